/*
 * Builds a plain-text server profile for one storage adapter: server and OS details, driver and
 * firmware versions, battery state, and tables of enclosures, physical drives, tape drives and
 * virtual drives. The constructor caches the adapter helper, the adapter device, its parent server
 * and the controller info. getSummaryServerProfile reads these while appending every section, in a
 * fixed order, to one buffer. On Windows each label and cell is padded or cut to a fixed
 * 25-character width by formatString. Elsewhere cells are separated by tabs, and NoOfTabsToBeAdded
 * picks how many tabs follow each cell from its length.
 */
package GUI.Dashboard;

import GUI.VivaldiStartupDialog;

import GUIHelper.AdapterHelper;
import GUIHelper.EnclosureHelper;
import GUIHelper.LogicalDriveHelper;
import GUIHelper.PhysicalDriveHelper;
import GUIHelper.TapeHelper;

import RalviNex.LibraryAPI.StoreLib.MR_CTRL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_DRV_DRIVER_VERSION;
import RalviNex.LibraryAPI.StoreLib.MR_FLASH_COMP_INFO;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASServer;

import Services.KernelConstants;

import Utils.Resource;

/**
 * Each summary call fetches the enclosure, drive, tape and virtual drive lists from the helper
 * again, but firmware versions and the battery flag come from the controller info object taken
 * once in the constructor.
 */
public class ServerProfileSummaryGenerator
{
	/**
	 * Runs of tabs that separate columns in the non-Windows layout; NoOfTabsToBeAdded also returns
	 * these.
	 */
	private static final String TABS_1 = "\t";
	private static final String TABS_2 = "\t\t";
	private static final String TABS_3 = "\t\t\t";
	/**
	 * Every line ends with a carriage return and line feed, whichever platform the client runs on.
	 */
	private static final String NEW_LINE = "\r\n";
	/**
	 * Fixed cell width shared by both helpers: formatString pads or cuts to exactly this many
	 * characters, and NoOfTabsToBeAdded adds no tab after a value this long.
	 */
	private static final int STR_LEN = 25;
	private AdapterHelper m_adapterHelper = null;
	/**
	 * Parent of the adapter; supplies the IP, host name and OS rows.
	 */
	private SASServer m_sasServer = null;
	private SASAdapter m_Adapter = null;
	/**
	 * Controller info fetched in the constructor; the firmware package version, the APP image
	 * version and the battery presence bit are all read from this object.
	 */
	private MR_CTRL_INFO m_adapterInfo = null;

	public ServerProfileSummaryGenerator(AdapterHelper _adapterHelper)
	{
		m_adapterHelper = _adapterHelper;
		// The helper's device object must be a SASAdapter and its parent a SASServer; otherwise
		// these casts throw ClassCastException and no instance is built.
		m_Adapter = (SASAdapter)m_adapterHelper.getDeviceObject();
		// Relies on m_Adapter having been set on the line above.
		m_sasServer = (SASServer)m_Adapter.parent();
		m_adapterInfo = m_adapterHelper.getAdapterInfo();
	}

	/**
	 * Returns the whole report as one string. The battery, enclosure, drive, tape and virtual
	 * drive sections each appear only when there is something to show, so an adapter with nothing
	 * attached yields just the server and hardware blocks.
	 */
	public String getSummaryServerProfile()
	{
		StringBuffer summary = null;
		// Both layouts carry the same rows and columns, so a row or column added to one branch
		// must also be added to the other to keep them in step.
		if (VivaldiStartupDialog.isWindows)
		{
			//
			//If the Client application is launched on the Windows OS, then generate the
			//Server profile summary in Left Aligned format.
			//
			summary = new StringBuffer();
			summary.append(Resource.getString("", "SERVER---"));
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			// Padding the label to 25 characters makes the value start in the same column on every
			// row; for example, the 10-character default Server IP: gets 15 trailing spaces.
			summary.append(formatString(Resource.getString("SERVER_IP", "Server IP:")));
			summary.append( m_sasServer.getInformation().getIP());
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(formatString(Resource.getString("SERVER_NAME", "Server Name:")));
			summary.append( m_sasServer.getInformation().getHostName());
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(formatString(Resource.getString("OS_NAME", "OS name:")));
			summary.append( m_sasServer.getInformation().OperatingSystemName());
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(formatString(Resource.getString("OS_VERSION", "OS Version:")));
			summary.append( m_sasServer.getInformation().OperatingSystemVersion());
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(formatString(Resource.getString("OS_ARCH", "OS Architechture:")));
			summary.append( m_sasServer.getInformation().OperatingSystemArch());
			summary.append(NEW_LINE);
			//
			//Add the Driver name and Driver Version information from MR_DRV_DRIVER_VERSION. 
			//
			MR_DRV_DRIVER_VERSION mrDrvDriverVersion = m_adapterHelper.getMrDrvDriverVersion();
			// When the helper has no driver version record, both driver rows are left out rather
			// than printed empty.
			if ( mrDrvDriverVersion != null )
			{
				summary.append(TABS_1);
				summary.append(formatString(Resource.getString("DRIVER_NAME", "Driver Name:")));
				// trim removes leading and trailing characters at or below a space, which includes
				// NUL characters, from the text built from the raw field.
				summary.append( new String(mrDrvDriverVersion.getdriverName()).trim() );
				summary.append(NEW_LINE);
				summary.append(TABS_1);
				summary.append(formatString(Resource.getString("DRIVER_VERSION", "Driver Version:")));
				summary.append( new String(mrDrvDriverVersion.getdriverVersion()).trim() );
				summary.append(NEW_LINE);	
			}
			
			summary.append(TABS_1);
			summary.append(formatString(Resource.getString("APP_VER", "Application Version:")));
			// The application version printed is the main window title constant.
			summary.append(VivaldiStartupDialog.FRAME_TITLE);
			summary.append(NEW_LINE);
			summary.append(NEW_LINE);
			// Unlike the other section headers, this one goes through formatString, so it is
			// padded to 25 characters.
			summary.append(formatString(Resource.getString("HARDWARE_TEXT", "HARDWARE---")));
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(formatString(Resource.getString("CONTROLLER_TEXT", "Controller:")));
			summary.append(m_adapterHelper.getDescription());
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(formatString(Resource.getString("STATUS_TEXT", "Status:")));
			summary.append(( m_adapterHelper.getDashboardStatusString()));
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append( formatString( Resource.getString("FW_PACKAGE_VER","Firmware Package Version:")) );
			summary.append( Resource.zeroTrim(m_adapterInfo.getfwPackageVersion()) );
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(formatString(Resource.getString("FW_VER","Firmware Version:")));
			// Stays null when no image component is named APP; StringBuffer.append then writes the
			// four letters null into the Firmware Version row.
			String strFirmwareVer = null;
			MR_FLASH_COMP_INFO[] flashCompInfo = m_adapterInfo.getimageComponent_MR_CTRL_INFO();
			
			// Takes the version of the first image component whose trimmed name equals APP; the
			// break means any later match is ignored.
			for (int i = 0; i<flashCompInfo .length; ++i)
			{
				if ( (new String(flashCompInfo[i].getname())).trim().equals("APP"))
				{
					strFirmwareVer = (new String(flashCompInfo[i].getversion())).trim() ;
					break;
				}	
			}
			summary.append( strFirmwareVer); 
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(formatString(Resource.getString("BBU_TEXT","BBU:")));
			
			// The battery counts as present only when the hardware-present bbu field is exactly 1;
			// any other value prints NO and also hides the BBU section further down.
			boolean isBBUPresent = (m_adapterInfo.gethwPresent_MR_CTRL_INFO().getbbu()==1)?true:false;

			if(isBBUPresent)
				summary.append( "YES" );
			else
				summary.append( "NO" );

			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(formatString(Resource.getString("ENCL_TEXT","Enclosure(s):")));
			// Counts are the lengths of the helper's arrays; the enclosure count includes
			// enclosures with a null product name, which get no row in the table below.
			summary.append( ""+ m_adapterHelper.getEnclosures().length );
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(formatString(Resource.getString("DRIVE_TEXT","Drive(s):")));
			summary.append( ""+ m_adapterHelper.getPhysicalDrives().length );
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(formatString(Resource.getString("VIRTUAL_DRIVES_TEXT","Virtual Drive(s):")));
			summary.append(""+ m_adapterHelper.getLogicalDrives().length );
			summary.append(NEW_LINE);

			// The battery section is governed by the same flag as the YES/NO row above.
			if(isBBUPresent)
			{
				summary.append(NEW_LINE);
				summary.append(Resource.getString("BBU_HEAD", "BBU---"));
				summary.append(NEW_LINE);
				summary.append(TABS_1);
				summary.append(formatString(Resource.getString("BBU_TYPE", "BBU Type:") ));
				// If the flag says present but the helper returns no battery object, the type and
				// status labels are still written with nothing after them.
				if ( m_adapterHelper.getBBU() != null)
					summary.append( m_adapterHelper.getBBU().getBatteryType());
				summary.append(NEW_LINE);
				summary.append(TABS_1);
				summary.append(formatString(Resource.getString("BBU_STATUS", "BBU Status:") ));
				if ( m_adapterHelper.getBBU() != null)
					summary.append(m_adapterHelper.getBBU().getBatteryStatus());
				summary.append(NEW_LINE);
			}
			
			/**************************************************************
			 * Enclosures minifill...
			 **************************************************************/
			EnclosureHelper[] encHelper= m_adapterHelper.getEnclosures();

			// The enclosure table, header included, is written only when at least one enclosure
			// exists.
			if (encHelper.length> 0)
			{
				summary.append(NEW_LINE);
				summary.append(Resource.getString("ENCL_HEAD_TEXT", "Enclosures---"));
				summary.append(NEW_LINE);
				summary.append(TABS_1);	

				// Header and data cells share the 25-character width, so columns line up when
				// shown in a fixed-width font.
				summary.append(formatString(Resource.getString("PROD_NAME","PRODUCT NAME")));
				summary.append(formatString(Resource.getString("TYPE_TEXT","TYPE")));
				summary.append(formatString(Resource.getString("STATUS_HEAD","STATUS")));
				summary.append(NEW_LINE);

				for (short i =0; i<encHelper.length; i++)
				{
					// Enclosures without a product name are skipped entirely.
					if ( encHelper[i].getEnclosureProductName() != null )
					{
						summary.append(TABS_1);

						// A null type or status passed to formatString becomes 25 spaces, which
						// keeps the later columns aligned.
						summary.append(formatString (encHelper[i].getEnclosureProductName()));
						summary.append(formatString (encHelper[i].getEnclosureType()));
						summary.append(formatString (encHelper[i].getEnclosureStatusFault()));

						summary.append(NEW_LINE);
					}
				}				
			}

			/**************************************************************
			 * Drives minifill...
			 **************************************************************/
			PhysicalDriveHelper[] phyDrvHelper= m_adapterHelper.getPhysicalDrives();

			if (phyDrvHelper.length > 0)
			{
				summary.append(NEW_LINE);
				summary.append( Resource.getString("DRIVES_HEAD", "Drives---"));
				summary.append(NEW_LINE);
				summary.append(TABS_1);

				summary.append( formatString(Resource.getString("CONNECTOR_HEAD", "CONNECTOR")));
				summary.append(formatString(Resource.getString("PROD_HEAD","PRODUCT ID")));
				summary.append( formatString(Resource.getString("VENDOR_ID_HEAD", "VENDOR ID")));
				summary.append(formatString(Resource.getString("STATE_HEAD","STATE")));
				summary.append( formatString(Resource.getString("DISK_TYPE_HEAD", "DISK TYPE")));
				summary.append(formatString(Resource.getString("CAPACITY_HEAD", "CAPACITY")));
				summary.append(formatString(Resource.getString("POWER_STATE_HEAD","POWER STATE")));
				//
				//Check if any of the Drive is undergoing "Operation progress" activity
				//
				boolean displayOperationProgressHeader = false;
				// First pass over the drives: the OPERATION PROGRESS header column is added as
				// soon as any drive reports a non-zero copyback, rebuild or patrol flag.
				for ( short i=0; i <phyDrvHelper.length; i++ )
				{
					if ( ((SASPhysicalDrive)phyDrvHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getCopyBack() != 0 ||
							((SASPhysicalDrive)phyDrvHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getrbld() != 0 ||
							((SASPhysicalDrive)phyDrvHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol() != 0 )
					{
						//display the operation progress header
						displayOperationProgressHeader = true;
						break;
					}
				}
				if ( displayOperationProgressHeader )
					summary.append(formatString(Resource.getString("OPERATION_PROG_HEAD", "OPERATION PROGRESS")));

				summary.append(NEW_LINE);
				// Second pass writes one row per drive; a progress cell is appended on every row,
				// whichever branch below runs.
				for (int i =0; i<phyDrvHelper.length; i++)
				{
					summary.append(TABS_1);
					summary.append(formatString (phyDrvHelper[i].getConnectorname()));
					summary.append(formatString (phyDrvHelper[i].getProductID()));
					summary.append(formatString (phyDrvHelper[i].getVendorID()));
					summary.append(formatString (phyDrvHelper[i].getState()));
					summary.append(formatString (phyDrvHelper[i].getPDDriveType()));
					// The raw size goes through KernelConstants.getConvertedSize and is turned
					// into text by concatenation before padding.
					summary.append(formatString (""+KernelConstants.getConvertedSize(phyDrvHelper[i].getSize())));
					summary.append(formatString (phyDrvHelper[i].getPDPowerState()));
					// Only one operation is shown per drive, checked in the order copyback,
					// rebuild, patrol read; for example, a drive with both the rebuild and patrol
					// flags set shows Rebuild.
					if( ((SASPhysicalDrive)phyDrvHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getCopyBack() != 0)
						summary.append(formatString(Resource.getString("COPYBACK_TEXT", "Copyback")));
					else if( ((SASPhysicalDrive)phyDrvHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getrbld() != 0)
						summary.append(formatString(Resource.getString("REBUILD_TEXT", "Rebuild")));
					else if( ((SASPhysicalDrive)phyDrvHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol() != 0)
						summary.append(formatString(Resource.getString("OPERATION_PATROLREAD_TEXT", "Patrol Read")));
					else
						summary.append(formatString(Resource.getString("", "")));
					summary.append(NEW_LINE);
				}
			}

			/**************************************************************
			 * Tapes minifill...
			 **************************************************************/
			TapeHelper[] tapeHelper= m_adapterHelper.getTapes();

			// The tape table is written only when the helper returns at least one tape.
			if (tapeHelper.length > 0)
			{
				summary.append(NEW_LINE);
				summary.append( Resource.getString("TAPE_HEAD", "Tape Drives---"));
				summary.append(NEW_LINE);
				summary.append(TABS_1);

				summary.append(formatString(Resource.getString("PROPERTY_PRODUCTINFO_TEXT_HEAD", "PRODUCT INFO")));		
				summary.append(formatString(Resource.getString("PROPERTY_DEVICEID_TEXT_HEAD", "DEVICE ID")));		
				summary.append(formatString(Resource.getString("VENDOR_ID_HEAD", "VENDOR ID")));		
				summary.append(formatString(Resource.getString("PROP_SCSIDEVTYPE_TEXT_HEAD", "SCSI DEVICE TYPE")));		
				summary.append(formatString(Resource.getString("PROPERTY_REVLEVEL_TEXT_HEAD", "REVISION LEVEL")));
				summary.append(NEW_LINE);

				for (int i =0; i<tapeHelper.length; i++)
				{
					summary.append(TABS_1);
					summary.append(formatString(tapeHelper[i].getProductInfo()));
					// getDeviceID is dereferenced here, so a tape with a null device ID throws
					// NullPointerException.
					summary.append(formatString(tapeHelper[i].getDeviceID().toString()));
					summary.append(formatString(tapeHelper[i].getVendorID()));
					summary.append(formatString(tapeHelper[i].getScsiDeviceType()));
					summary.append(formatString(tapeHelper[i].getRevisionLevel()));
					summary.append(NEW_LINE);
				}
			}

			/**************************************************************
			 * LogicalDrives minifill...
			 **************************************************************/
			LogicalDriveHelper[] VDHelper= m_adapterHelper.getLogicalDrives();
			// The virtual drive table is written only when the helper returns at least one logical
			// drive.
			if (VDHelper.length > 0)
			{
				summary.append(NEW_LINE);
				summary.append(Resource.getString("VIRTUAL_DRIVES_TEXT_HEAD", "Virtual Drives---"));
				summary.append(NEW_LINE);
				summary.append(TABS_1);

				summary.append( formatString(Resource.getString("TARGET_ID_HEAD", "TARGET ID")));
				summary.append( formatString(Resource.getString("NAME_HEAD","NAME")));
				summary.append( formatString(Resource.getString("CAPACITY_HEAD", "CAPACITY")));
				summary.append( formatString(Resource.getString("STATE_HEAD" , "STATE")));
				summary.append( formatString(Resource.getString("RAID_LEVEL_HEAD", "RAID LEVEL")));
				summary.append(formatString(Resource.getString("MEGARAID_RECOVERY_TEXT" , "MegaRAID RECOVERY")));
				//
				//Check if any of the logical drive is undergoing "Operation progress" activity
				//
				boolean displayOperationProgressHeader = false;
				// Any consistency check, reconstruction, background initialization or foreground
				// initialization on any virtual drive adds the progress header.
				for ( short i=0; i <VDHelper.length; i++ )
				{
					if ( 	((SASLogicalDrive)VDHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getcc() || 
							((SASLogicalDrive)VDHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon() || 
							((SASLogicalDrive)VDHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getbgi() || 
							((SASLogicalDrive)VDHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getfgi() )
					{
						//display the operation progress header
						displayOperationProgressHeader = true;
						break;
					}
				}
				if ( displayOperationProgressHeader )
					summary.append(formatString(Resource.getString("OPERATION_PROG_HEAD", "OPERATION PROGRESS")));
				
				summary.append(NEW_LINE);
				for (int i =0; i<VDHelper.length; i++)
				{
					summary.append(TABS_1);
					summary.append( formatString(""+VDHelper[i].getDeviceObject().getID() ));
					// A virtual drive with an empty name shows a dash so the name column is not
					// left blank.
					if (VDHelper[i].getVDname().length() == 0)
					{
						summary.append( formatString("-") );
					
					}
					else
					{
						summary.append(formatString(VDHelper[i].getVDname() ));	
					}
					summary.append(formatString(VDHelper[i].getVDsize()));
					summary.append(formatString(VDHelper[i].getState()));
					summary.append(formatString(VDHelper[i].getRaidLevelString()));
					// The MegaRAID RECOVERY column is filled from getSnapshotEnabled.
					summary.append(formatString(VDHelper[i].getSnapshotEnabled()));					
					// Checked in the order consistency check, reconstruction, background
					// initialization, foreground initialization; both initialization kinds print
					// the same Initialization text.
					if( ((SASLogicalDrive)VDHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getcc())
						summary.append(formatString(Resource.getString("CONSISTENCY_CHECK_TEXT", "Consistency Check")));
					else if( ((SASLogicalDrive)VDHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon())
						summary.append(formatString(Resource.getString("RECONSTRUCTION_TEXT", "Reconstruction")));
					else if( ((SASLogicalDrive)VDHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getbgi())
						summary.append(formatString(Resource.getString("INITIALIZATION_TEXT", "Initialization")));
					else if( ((SASLogicalDrive)VDHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getfgi())
						summary.append(formatString(Resource.getString("INITIALIZATION_TEXT", "Initialization")));
					else
						summary.append(formatString(Resource.getString("", "")));
					
					summary.append(NEW_LINE);
				}
			}
		}
		else
		{
			//
			//Else generate the summary with tab separated columns.
			//
			summary = new StringBuffer();
			summary.append(Resource.getString("", "SERVER---"));
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			// In this layout labels are written unpadded and followed by two tabs, so alignment
			// depends on the viewer's tab stops.
			summary.append(Resource.getString("SERVER_IP", "Server IP:"));
			summary.append(TABS_2);
			summary.append( m_sasServer.getInformation().getIP());
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(Resource.getString("SERVER_NAME", "Server Name:"));
			summary.append(TABS_2);
			summary.append( m_sasServer.getInformation().getHostName());
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(Resource.getString("OS_NAME", "OS name:"));
			summary.append(TABS_2);
			summary.append( m_sasServer.getInformation().OperatingSystemName());
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(Resource.getString("OS_VERSION", "OS Version:"));
			summary.append(TABS_2);
			summary.append( m_sasServer.getInformation().OperatingSystemVersion());
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(Resource.getString("OS_ARCH", "OS Architechture:"));
			// This row has one tab after its label instead of two, as do the application version,
			// firmware version and virtual drive count rows.
			summary.append(TABS_1);
			summary.append( m_sasServer.getInformation().OperatingSystemArch());
			summary.append(NEW_LINE);
			//
			//Add the Driver name and Driver Version information from MR_DRV_DRIVER_VERSION. 
			//
			MR_DRV_DRIVER_VERSION mrDrvDriverVersion = m_adapterHelper.getMrDrvDriverVersion();
			if ( mrDrvDriverVersion != null )
			{
				summary.append(TABS_1);
				summary.append(Resource.getString("DRIVER_NAME", "Driver Name:"));
				summary.append(TABS_2);
				summary.append( new String(mrDrvDriverVersion.getdriverName()).trim() );
				summary.append(NEW_LINE);
				summary.append(TABS_1);
				summary.append(Resource.getString("DRIVER_VERSION", "Driver Version:"));
				summary.append(TABS_2);
				summary.append( new String(mrDrvDriverVersion.getdriverVersion()).trim() );
				summary.append(NEW_LINE);
			}
			
			summary.append(TABS_1);
			summary.append(Resource.getString("APP_VER", "Application Version:"));
			summary.append(TABS_1);
			summary.append(VivaldiStartupDialog.FRAME_TITLE);
			summary.append(NEW_LINE);
			summary.append(NEW_LINE);
			// This layout also pads the hardware header with formatString.
			summary.append(formatString(Resource.getString("HARDWARE_TEXT", "HARDWARE---")));
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(Resource.getString("CONTROLLER_TEXT", "Controller:"));
			summary.append(TABS_2);
			summary.append(m_adapterHelper.getDescription());
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(Resource.getString("STATUS_TEXT", "Status:"));
			summary.append(TABS_2);
			summary.append(( m_adapterHelper.getDashboardStatusString()));
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			// The firmware package label is padded to 25 characters and then followed by a tab.
			summary.append( formatString( Resource.getString("FW_PACKAGE_VER","Firmware Package Version:")) );
			summary.append(TABS_1);
			summary.append( Resource.zeroTrim(m_adapterInfo.getfwPackageVersion()) );
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(Resource.getString("FW_VER","Firmware Version:"));
			summary.append(TABS_1);
			String strFirmwareVer = null;
			// Same APP lookup as in the Windows branch; if no component is named APP, the row
			// again shows null.
			MR_FLASH_COMP_INFO[] flashCompInfo = m_adapterInfo.getimageComponent_MR_CTRL_INFO();
			
			for (int i = 0; i<flashCompInfo .length; ++i)
			{
				if ( (new String(flashCompInfo[i].getname())).trim().equals("APP"))
				{
					strFirmwareVer = (new String(flashCompInfo[i].getversion())).trim() ;
					break;
				}	
			}
			summary.append( strFirmwareVer); 
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(Resource.getString("BBU_TEXT","BBU:"));
			summary.append(TABS_2);
			
			// Same presence rule as above: the bbu field must equal 1.
			boolean isBBUPresent = (m_adapterInfo.gethwPresent_MR_CTRL_INFO().getbbu()==1)?true:false;

			if(isBBUPresent)
				summary.append( "YES" );
			else
				summary.append( "NO" );

			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(Resource.getString("ENCL_TEXT","Enclosure(s):"));
			summary.append(TABS_2);
			summary.append( ""+ m_adapterHelper.getEnclosures().length );
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(Resource.getString("DRIVE_TEXT","Drive(s):"));
			summary.append(TABS_2);
			summary.append( ""+ m_adapterHelper.getPhysicalDrives().length );
			summary.append(NEW_LINE);
			summary.append(TABS_1);
			summary.append(Resource.getString("VIRTUAL_DRIVES_TEXT","Virtual Drive(s):"));
			summary.append(TABS_1);
			summary.append(""+ m_adapterHelper.getLogicalDrives().length );
			summary.append(NEW_LINE);

			if(isBBUPresent)
			{
				summary.append(NEW_LINE);
				summary.append(Resource.getString("BBU_HEAD", "BBU---"));
				summary.append(NEW_LINE);
				summary.append(TABS_1);
				summary.append(Resource.getString("BBU_TYPE", "BBU Type:") );
				summary.append(TABS_2);
				if ( m_adapterHelper.getBBU() != null)
					summary.append( m_adapterHelper.getBBU().getBatteryType());
				summary.append(NEW_LINE);
				summary.append(TABS_1);
				summary.append(Resource.getString("BBU_STATUS", "BBU Status:") );
				summary.append(TABS_2);
				if ( m_adapterHelper.getBBU() != null)
					summary.append(m_adapterHelper.getBBU().getBatteryStatus());
				summary.append(NEW_LINE);
			}
			
			/**************************************************************
			 * Enclosures minifill...
			 **************************************************************/
			EnclosureHelper[] encHelper= m_adapterHelper.getEnclosures();

			if (encHelper.length> 0)
			{
				summary.append(NEW_LINE);
				summary.append(Resource.getString("ENCL_HEAD_TEXT", "Enclosures---"));
				summary.append(NEW_LINE);
				summary.append(TABS_1);	

				// Header cells are separated by fixed runs of tabs, while the data rows below pick
				// their tab count from the length of each value.
				summary.append(Resource.getString("PROD_NAME","PRODUCT NAME"));
				summary.append(TABS_1);
				summary.append(Resource.getString("TYPE_TEXT","TYPE"));
				summary.append(TABS_2);
				summary.append(Resource.getString("STATUS_HEAD","STATUS"));
				summary.append(TABS_2);
				summary.append(NEW_LINE);

				for (short i =0; i<encHelper.length; i++)
				{
					if ( encHelper[i].getEnclosureProductName() != null )
					{
						summary.append(TABS_1);
						String enclProductName  = encHelper[i].getEnclosureProductName();

						if ( enclProductName != null )
						{
							// Values longer than 25 characters are cut to 25 by formatString;
							// shorter values are appended as they are, without padding.
							if ( enclProductName.length() > STR_LEN )
								enclProductName = formatString (enclProductName );
		
							summary.append(enclProductName);
						}
						
						// Tab count follows the value as appended. A null value gets three tabs,
						// under 16 characters two, 16 to 23 one, and 24 or more none. For example,
						// a 10-character name is followed by two tabs, while a 40-character name
						// is cut to 25 and followed by no tab.
						summary.append(NoOfTabsToBeAdded(enclProductName));

						String type = encHelper[i].getEnclosureType();
						if ( type != null )
						{
							if ( type.length() > STR_LEN )
								type = formatString (type ); 
							summary.append(type);
						}
						
						summary.append(NoOfTabsToBeAdded(type));

						String status = encHelper[i].getEnclosureStatusFault();
						if ( status != null )
						{
							if ( status.length() > STR_LEN )
								status = formatString (status);

							summary.append(status);
						}

						summary.append(NoOfTabsToBeAdded(status));

						summary.append(NEW_LINE);
					}
				}				
			}

			/**************************************************************
			 * Drives minifill...
			 **************************************************************/
			PhysicalDriveHelper[] phyDrvHelper= m_adapterHelper.getPhysicalDrives();

			if (phyDrvHelper.length > 0)
			{
				summary.append(NEW_LINE);
				summary.append( Resource.getString("DRIVES_HEAD", "Drives---"));
				summary.append(NEW_LINE);
				summary.append(TABS_1);

				summary.append( Resource.getString("CONNECTOR_HEAD", "CONNECTOR"));
				summary.append(TABS_2);
				summary.append(Resource.getString("PROD_HEAD","PRODUCT ID"));
				summary.append(TABS_2);
				summary.append( Resource.getString("VENDOR_ID_HEAD", "VENDOR ID"));
				summary.append(TABS_2);
				summary.append(Resource.getString("STATE_HEAD","STATE"));
				summary.append(TABS_2);
				summary.append( Resource.getString("DISK_TYPE_HEAD", "DISK TYPE"));
				summary.append(TABS_2);
				summary.append(Resource.getString("CAPACITY_HEAD", "CAPACITY"));
				summary.append(TABS_2);
				summary.append(Resource.getString("POWER_STATE_HEAD","POWER STATE"));
				summary.append(TABS_2);
				//
				//Check if any of the Drive is undergoing "Operation progress" activity
				//
				boolean displayOperationProgressHeader = false;
				// Same progress scan as in the Windows branch; here the header cell is followed by
				// a tab instead of being padded.
				for ( short i=0; i <phyDrvHelper.length; i++ )
				{
					if ( ((SASPhysicalDrive)phyDrvHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getCopyBack() != 0 ||
							((SASPhysicalDrive)phyDrvHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getrbld() != 0 ||
							((SASPhysicalDrive)phyDrvHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol() != 0 )
					{
						//display the operation progress header
						displayOperationProgressHeader = true;
						break;
					}
				}
				if ( displayOperationProgressHeader )
				{
					summary.append(Resource.getString("OPERATION_PROG_HEAD", "OPERATION PROGRESS"));
					summary.append(TABS_1);
				}

				summary.append(NEW_LINE);
				// Every drive column follows the same cut, append and tab pattern as the enclosure
				// rows.
				for (short i =0; i<phyDrvHelper.length; i++)
				{
					summary.append(TABS_1);

					String connectorName = phyDrvHelper[i].getConnectorname();
					if ( connectorName != null )
					{
						if ( connectorName.length() > STR_LEN )
							connectorName = formatString(connectorName);

						summary.append(connectorName);
					}

					summary.append(NoOfTabsToBeAdded(connectorName));

					String productID = phyDrvHelper[i].getProductID ();
					if ( productID != null )
					{
						if (productID.length() > STR_LEN )
							productID = formatString(productID);

						summary.append(productID);
					}

					summary.append(NoOfTabsToBeAdded(productID));

					String vendorID = phyDrvHelper[i].getVendorID ();
					if ( vendorID != null )
					{
						if (vendorID.length() > STR_LEN )
							vendorID = formatString(vendorID);

						summary.append(vendorID);
					}

					summary.append(NoOfTabsToBeAdded(vendorID));

					String state = phyDrvHelper[i].getState ();
					if ( state != null )
					{
						if ( state.length() > STR_LEN )
							state = formatString(state);

						summary.append(state);
					}

					summary.append(NoOfTabsToBeAdded(state));

					String driveType = phyDrvHelper[i].getPDDriveType ();
					if ( driveType != null )
					{
						if ( driveType.length() > STR_LEN )
							driveType = formatString(driveType );

						summary.append(driveType); 
					}

					summary.append(NoOfTabsToBeAdded(driveType));

					// Converted size as text; it goes through the same width rule as the other
					// columns.
					String phyDrvSize = ""+KernelConstants.getConvertedSize(phyDrvHelper[i].getSize()) ;

					if ( phyDrvSize != null )
					{
						if ( phyDrvSize.length() > STR_LEN )
							phyDrvSize = formatString (phyDrvSize);

						summary.append(phyDrvSize); 
					}

					summary.append(NoOfTabsToBeAdded(phyDrvSize));

					String pwrState = phyDrvHelper[i].getPDPowerState ();
					if ( pwrState != null )
					{
						if ( pwrState.length() > STR_LEN )
							pwrState = formatString(pwrState);

						summary.append(pwrState);
					}
					
					summary.append(NoOfTabsToBeAdded(pwrState));

					// The progress cell is padded by formatString, unlike the other cells in this
					// row, and no tab follows it.
					if( ((SASPhysicalDrive)phyDrvHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getCopyBack() != 0)
						summary.append(formatString(Resource.getString("COPYBACK_TEXT", "Copyback")));
					else if( ((SASPhysicalDrive)phyDrvHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getrbld() != 0)
						summary.append(formatString(Resource.getString("REBUILD_TEXT", "Rebuild")));
					else if( ((SASPhysicalDrive)phyDrvHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_PD_PROGRESS1().getpatrol() != 0)
						summary.append(formatString(Resource.getString("OPERATION_PATROLREAD_TEXT", "Patrol Read")));
					else
						summary.append(formatString(Resource.getString("", "")));
					summary.append(NEW_LINE);
				}
			}

			/**************************************************************
			 * Tapes minifill...
			 **************************************************************/
			TapeHelper[] tapeHelper= m_adapterHelper.getTapes();

			if (tapeHelper.length > 0)
			{
				summary.append(NEW_LINE);
				summary.append( Resource.getString("TAPE_HEAD", "Tape Drives---"));
				summary.append(NEW_LINE);
				summary.append(TABS_1);

				// Tape headers and cells are each padded to 25 characters and then followed by a
				// tab, unlike the other tables in this layout.
				summary.append(formatString(Resource.getString("PROPERTY_PRODUCTINFO_TEXT_HEAD", "PRODUCT INFO")));	
				summary.append(TABS_1);	
				summary.append(formatString(Resource.getString("PROPERTY_DEVICEID_TEXT_HEAD", "DEVICE ID")));	
				summary.append(TABS_1);	
				summary.append(formatString(Resource.getString("VENDOR_ID_HEAD", "VENDOR ID")));	
				summary.append(TABS_1);	
				summary.append(formatString(Resource.getString("PROP_SCSIDEVTYPE_TEXT_HEAD", "SCSI DEVICE TYPE")));	
				summary.append(TABS_1);	
				summary.append(formatString(Resource.getString("PROPERTY_REVLEVEL_TEXT_HEAD", "REVISION LEVEL")));
				summary.append(TABS_1);
				summary.append(NEW_LINE);

				for (int i =0; i<tapeHelper.length; i++)
				{
					summary.append(TABS_1);
					summary.append(formatString(tapeHelper[i].getProductInfo()));
					summary.append(TABS_1);
					summary.append(formatString(tapeHelper[i].getDeviceID().toString()));
					
					// On Solaris two tabs follow the device ID; on other non-Windows systems one
					// does.
					if (VivaldiStartupDialog.isSolaris == false)
						summary.append(TABS_1);
					else
						summary.append(TABS_2);
					
					summary.append(formatString(tapeHelper[i].getVendorID()));
					summary.append(TABS_1);
					summary.append(formatString(tapeHelper[i].getScsiDeviceType()));
					summary.append(TABS_1);
					summary.append(formatString(tapeHelper[i].getRevisionLevel()));
					summary.append(NEW_LINE);
				}
			}

			/**************************************************************
			 * LogicalDrives minifill...
			 **************************************************************/
			LogicalDriveHelper[] VDHelper= m_adapterHelper.getLogicalDrives();

			if (VDHelper.length > 0)
			{
				summary.append(NEW_LINE);
				summary.append(Resource.getString("VIRTUAL_DRIVES_TEXT_HEAD", "Virtual Drives---"));
				summary.append(NEW_LINE);
				summary.append(TABS_1);

				summary.append( Resource.getString("TARGET_ID_HEAD", "TARGET ID"));
				summary.append(TABS_2);
				summary.append( Resource.getString("NAME_HEAD","NAME"));
				summary.append(TABS_2);
				summary.append( Resource.getString("CAPACITY_HEAD", "CAPACITY"));
				summary.append(TABS_2);
				summary.append( Resource.getString("STATE_HEAD" , "STATE"));
				summary.append(TABS_2);
				summary.append( Resource.getString("RAID_LEVEL_HEAD", "RAID LEVEL"));
				summary.append(TABS_2);
				summary.append(Resource.getString("MEGARAID_RECOVERY_TEXT" , "MegaRAID RECOVERY"));
				summary.append(TABS_1);
				//
				//Check if any of the logical drive is undergoing "Operation progress" activity
				//
				boolean displayOperationProgressHeader = false;
				
				// Same progress scan over virtual drives as in the Windows branch.
				for ( short i=0; i <VDHelper.length; i++ )
				{
					if ( 	((SASLogicalDrive)VDHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getcc() || 
							((SASLogicalDrive)VDHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon() || 
							((SASLogicalDrive)VDHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getbgi() || 
							((SASLogicalDrive)VDHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getfgi() )
					{
						//display the operation progress header
						displayOperationProgressHeader = true;
						break;
					}
				}
				if ( displayOperationProgressHeader )
				{
					summary.append(Resource.getString("OPERATION_PROG_HEAD", "OPERATION PROGRESS"));
					summary.append(TABS_1);
				}
				
				summary.append(NEW_LINE);
				for (short i =0; i<VDHelper.length; i++)
				{
					summary.append(TABS_1);
					
					// The target ID is the device object's ID turned into text by concatenation.
					String targetID = ""+VDHelper[i].getDeviceObject().getID() ;
					
					if ( targetID != null )
					{
						if (targetID.length() > STR_LEN )
							targetID = formatString(targetID);

						summary.append(targetID);
					}

					summary.append(NoOfTabsToBeAdded(targetID));

					// An empty name is replaced by a dash; at one character, the dash gets two
					// tabs after it.
					if (VDHelper[i].getVDname().length() == 0)
					{
						String emptyName = "-";
						
						if ( emptyName != null )
						{
							if ( emptyName.length() > STR_LEN )
								emptyName = formatString (emptyName);

							summary.append(emptyName);
						}

						summary.append(NoOfTabsToBeAdded(emptyName));
					}
					else
					{
						String vDName = VDHelper[i].getVDname();
						
						if ( vDName != null )
						{
							if ( vDName.length() > STR_LEN )
								vDName = formatString (vDName);

							summary.append(vDName);
						}

						summary.append(NoOfTabsToBeAdded(vDName));
					}
		
					String vDSize = VDHelper[i].getVDsize();
					
					if ( vDSize != null )
					{
						if ( vDSize.length() > STR_LEN )
							vDSize = formatString (vDSize );
						
						summary.append(vDSize);
					}

					summary.append(NoOfTabsToBeAdded(vDSize));
					
					String state = VDHelper[i].getState();
					if ( state != null )
					{
						if ( state.length() > STR_LEN )
							state = formatString (state );
						
						summary.append(state);
					}

					summary.append(NoOfTabsToBeAdded(state));
					
					String raidLevel = VDHelper[i].getRaidLevelString();
					
					if ( raidLevel != null )
					{
						if ( raidLevel.length() > STR_LEN )
							raidLevel = formatString (raidLevel);
						
						summary.append(raidLevel);
					}

					summary.append(NoOfTabsToBeAdded(raidLevel));
					
					// This value fills the MegaRAID RECOVERY column.
					String snapshotEnabled = VDHelper[i].getSnapshotEnabled();
					if ( snapshotEnabled != null )
					{
						if ( snapshotEnabled.length() > STR_LEN )
							snapshotEnabled = formatString (snapshotEnabled);
						
						summary.append(snapshotEnabled);						
					}

					summary.append(NoOfTabsToBeAdded(snapshotEnabled));
					
					// Same order as the Windows rows: consistency check first, and both
					// initialization kinds print Initialization.
					if( ((SASLogicalDrive)VDHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getcc())
						summary.append(formatString(Resource.getString("CONSISTENCY_CHECK_TEXT", "Consistency Check")));
					else if( ((SASLogicalDrive)VDHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getrecon())
						summary.append(formatString(Resource.getString("RECONSTRUCTION_TEXT", "Reconstruction")));
					else if( ((SASLogicalDrive)VDHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getbgi())
						summary.append(formatString(Resource.getString("INITIALIZATION_TEXT", "Initialization")));
					else if( ((SASLogicalDrive)VDHelper[i].getDeviceObject()).getInformation().getprogInfo().getactive_MR_LD_PROGRESS1().getfgi())
						summary.append(formatString(Resource.getString("INITIALIZATION_TEXT", "Initialization")));
					else
						summary.append(formatString(Resource.getString("", "")));
					
					summary.append(NEW_LINE);
				}
			}
		}
		// Both branches assign summary, so it is non-null here.
		return summary.toString();			
	}

	/**
	 * Returns exactly 25 characters: the input's first 25, padded on the right with spaces when
	 * shorter. A null input yields 25 spaces, Rebuild (7 characters) yields Rebuild plus 18
	 * spaces, and a 30-character input loses its last 5 characters.
	 */
	public String  formatString(String inStr)
	{
		// Every position starts as a space, so whatever the copy below does not reach stays as
		// padding.
		char[] newStrArray = new char[STR_LEN];
		for (short i =0 ; i<STR_LEN; i++ )
		{
			newStrArray[i] = ' ';
		}

		String str = inStr;

		if (inStr!= null)
		{
			str = inStr;

			int strLen = str.length();

			// Limits the copy length so longer input is cut instead of running past the end of the
			// array.
			if ( strLen > STR_LEN )
				strLen = STR_LEN;

			for (short i =0 ; i<strLen;i++ )
			{
				newStrArray[i] = str.charAt(i);
			}
		}
		return new String(newStrArray);
	}

	/**
	 * Maps a cell's length to the tabs that follow it in the non-Windows layout: shorter values
	 * get more tabs so the next column lands near the same tab stop. A null value gets the most
	 * tabs, three.
	 */
	public String NoOfTabsToBeAdded(String fieldData)
	{
		if ( fieldData == null )
			return TABS_3;
		
		int len = fieldData.length();
		// Ranges: 25 or more gives none, 0 to 15 gives two tabs, 16 to 23 gives one, and exactly
		// 24 falls to the final else and gets none. For example, length 18 returns one tab.
		if ( len >= STR_LEN )
			return "";		
		else if ( len < 16 )
			return TABS_2;
		else if ( len >= 16 && len < 24 )
			return TABS_1;
		else
			return "";
	}
}
