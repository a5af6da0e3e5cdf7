package GUIHelper;

import GUI.PreservedCache.PreservedCachePresent;
import GUI.VivaldiStartupDialog;

import RennoRel.VKOperationFailedException;

import LorvoTec.NotifyObject;

import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_BBU_FW_STATUS;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_LD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PARAMETERS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PIT_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_REPOSITORY_SPACE;
import RalviNex.LibraryAPI.StoreLib.MR_LD_TARGETID_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_RECON;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_EX_T;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.LibraryAPI.StoreLib.SL_PARTITION_DETAILS_T;
import RalviNex.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import RalviNex.LibraryAPI.StoreLib.freeInfo_SL_ARRAY_INFO_T;
import RalviNex.LibraryAPI.StoreLib.raidLevels_MR_CTRL_INFO;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASLogical.SASLogicalDriveOperationsAllowed;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASServer;

import Services.KernelConstants;

import Utils.CustomMsgBox;
import Utils.DoubleIcons;
import Utils.MenuItemObj;
import Utils.Parser;
import Utils.Resource;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class LogicalDriveHelper extends Observable implements GUIHelperInterface
{

	private GUIHelperInterface	parent;
	private SASLogicalDrive		ldrive;
	private MR_LD_INFO			ldInfo;
	private MR_LD_PROPERTIES	ldProp;
	private MR_LD_PARAMETERS	ldParam;
	private MR_LD_PIT_INFO[]	ldallPitInfo	= null;

	SASLogicalDriveOperationsAllowed	allowedOps;

	private String[]					mnemonics;
	private char						mnemonicChar	= ' ';
	private OperationDetails			tempOPD			= null;
	private int							m_numHoles		= 0;
	private int							m_totalHoleSize	= 0;

	private boolean						m_isLDCached	= false;

	private static String[][]			STRIPE_SIZE_ARR	= {
														{ "LD_STRIPE_SIZE_512", "512 Byte" },
														{ "LD_STRIPE_SIZE_1K", "1 KB" },
														{ "LD_STRIPE_SIZE_2K", "2 KB" },
														{ "LD_STRIPE_SIZE_4K", "4 KB" },
														{ "LD_STRIPE_SIZE_8K", "8 KB" },
														{ "LD_STRIPE_SIZE_16K", "16 KB" },
														{ "LD_STRIPE_SIZE_32K", "32 KB" },
														{ "LD_STRIPE_SIZE_64K", "64 KB" },
														{ "LD_STRIPE_SIZE_128K", "128 KB" },
														{ "LD_STRIPE_SIZE_256K", "256 KB" },
														{ "LD_STRIPE_SIZE_512K", "512 KB" },
														{ "LD_STRIPE_SIZE_1M", "1 MB" },
														{ "LD_STRIPE_SIZE_2M", "2 MB" },
														{ "LD_STRIPE_SIZE_4M", "4 MB" }						};

	private static ArrayList<MenuItemObj>	m_arrayMenuItem	= Parser.getInstance().getSubMenuList("Virtual Drive");

	public LogicalDriveHelper(SASLogicalDrive ld, GUIHelperInterface p)
	{
		ldrive = ld;
		ldInfo = ldrive.getInformation();
		ldProp = ldInfo.getldConfig().getproperties();
		ldParam = ldInfo.getldConfig().getparams();
		if (ldInfo.getldConfig().getparams().getSnapshotEnabled() == 1)
			ldallPitInfo = ldrive.getSnapshotInformation().getLdPitInfo();

		parent = p;
		m_isLDCached = getLdCached();
		ld.addObserver(this);
	}

	public ISASObject getDeviceObject()
	{
		return ldrive;
	}

	/*
	 * Since we have to take volume repository into account, we need this overridden function here.
	 */
	public String getText()
	{
		String ldName = ldrive.getName();
		if( ldInfo.getsnapshotRepository() == 1 )
		{
			if(ldName.length()>0 && Resource.isLocaleSupportedForOEM())
			return Resource.getString("REPOSITORY_VIRTUAL_DRIVE_TEXT", "Snapshot Repository")
					+ ": " + ldrive.getID() + ", " + ldName + ", "+KernelConstants.getConvertedSize(ldrive.getSize()) + ", " + getState();
			else
				return Resource.getString("REPOSITORY_VIRTUAL_DRIVE_TEXT", "Snapshot Repository")
				+ ": " + ldrive.getID() + ", " +KernelConstants.getConvertedSize(ldrive.getSize()) + ", " + getState();

		}
		else if(ldParam.getisSSCD() == 1) {
			if(ldName.length()>0 && Resource.isLocaleSupportedForOEM())
				return Resource.getString("SSCD_TEXT",
					"CacheCade\u2122 Virtual Drive")
					+ ": " + ldrive.getID() + ", " + ldName+ ", "+KernelConstants.getConvertedSize(ldrive.getSize()) +", " +getState();
			else
				return Resource.getString("SSCD_TEXT",
				"CacheCade\u2122 Virtual Drive")
					+ ": " + ldrive.getID() + ", " + KernelConstants.getConvertedSize(ldrive.getSize()) +", " +getState(); 
		}
		else if(isBlockedDueToSSCDOffline()) {
			if (ldName.length() > 0 && Resource.isLocaleSupportedForOEM())
				return Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive")
						+ ": " + ldrive.getID() + ", " + ldName+ ", "+KernelConstants.getConvertedSize(ldrive.getSize()) +", " +getState()
						+ " - " + Resource.getString("ACCESS_BLOCKED_TEXT", "Access Blocked");
			else
				return Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive")
				+ ": " + ldrive.getID() + ", " + KernelConstants.getConvertedSize(ldrive.getSize()) + ", " + getState()
				+ " - " + Resource.getString("ACCESS_BLOCKED_TEXT", "Access Blocked");

		}
		else
		{
			if(ldName.length()>0 && Resource.isLocaleSupportedForOEM())
					return Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive")
							+ ": " + ldrive.getID() + ", " + ldName+ ", "+KernelConstants.getConvertedSize(ldrive.getSize()) +", " +getState();
				else
					return Resource.getString("VIRTUAL_DRIVE_TEXT", "Virtual Drive")
					+ ": " + ldrive.getID() + ", " + KernelConstants.getConvertedSize(ldrive.getSize()) + ", " + getState(); 
		}
	}

	public String toString()
	{
		return getText();
	}

	public String getDescription()
	{
		return "<html>" + getText() + "</html>";
	}

	public MR_LD_PARAMETERS getLdParameters()
	{
		return ldParam;
	}

	public String getState()
	{
		char cState = ldParam.getstate();

		if( cState == 2 )
			return Resource.getString("LDRIVE_STATE_DEGRADED", "Degraded");
		else if( cState == 0 )
			return Resource.getString("LDRIVE_STATE_OFFLINE", "Offline");
		else if( cState == 1 )
			return Resource.getString("LDRIVE_STATE_PARTDERGRADED", "Partially Degraded");
		else if( cState == 3 )
			return Resource.getString("LDRIVE_STATE_OPTIMAL", "Optimal");

		return null;
	}

	public byte getType()
	{
		return 3;
	}

	public ImageIcon getIcon()
	{
		ImageIcon icon = null;
		ImageIcon tempIcon;
		if( ldInfo.getsnapshotRepository() == 1 )
		{
			tempIcon = getImageIcon(Resource.getString("VOLUME_REPOSITORY_IMAGE", "volume_snapshot.png"));
			icon = tempIcon;
		}
		else if( isSSCD() )	// is SSC Drive
		{
			tempIcon = getImageIcon(Resource.getString("SSCD_VD_IMAGE", "sscd_vd.png"));
			icon = tempIcon;
		}
		else if(isBlockedDueToSSCDOffline()) {
			tempIcon = getImageIcon(Resource.getString("VOLUME_IMAGE", "volume.png"));
			icon = new DoubleIcons(tempIcon,getImageIcon(Resource.getString(
					"NEEDS_ATTENTION_ICON", "NeedAtten.png")),
					1);
		}
		else {
			tempIcon = getImageIcon(Resource.getString("VOLUME_IMAGE", "volume.png"));
			icon = tempIcon;
		}

		if( isVDinTransitioningState() )
		{
			ImageIcon powerIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
					ClassLoader.getSystemResource(Resource.getString(
							"POWER_STATE_TRANSITIONING_IMAGE", "transitioning_icon.gif"))));
			return new DoubleIcons(icon, powerIcon, 1);
		}

		else if( ldInfo.getPowerState() != 0 )
		{

			ImageIcon powerIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
					ClassLoader.getSystemResource(Resource.getString("POWER_SAVE_IMAGE", "psave.png"))));
			return new DoubleIcons(icon, powerIcon, 1);
		}

		return icon;
	}

	public ArrayList<OperationDetails> getOperationList()
	{
		ArrayList list = new ArrayList();
		try
		{
			allowedOps = ldrive.getAllAllowedOperations();
		}
		catch (Exception ex)
		{
			System.out.println("Allowed Operation is not available !");
			ex.printStackTrace();
			return list;
		}
		if (m_arrayMenuItem == null)
		{
			System.out.println("/**********Xml is not populated correctly****************/");
			return null;
		}
		MenuItemObj tempMenuItemObj = new MenuItemObj();
		for (MenuItemObj loc_menuItemObj : m_arrayMenuItem)
		{
			String menuItemText = loc_menuItemObj.getMenuItemName();
			String descText = loc_menuItemObj.getDescKey();
			String[] mnem = null;
			OperationDetails tempOPD;

			if (menuItemText.equals("---"))
			{
				list.add(new OperationDetails(0, "---", "separator", null));
				continue;
			}
			else
			{
				menuItemText = Resource.getString(menuItemText, menuItemText);
				descText = Resource.getString(descText, descText);
				mnem = Resource.getResourceMnemonic(menuItemText);
				Boolean state = null;
				if (loc_menuItemObj.getParamKey().equals("NOVALUE"))
					state = null;
				else
					state = Boolean.TRUE;

				tempOPD = new OperationDetails(loc_menuItemObj.getSLCmdInt(), mnem[0], descText, state);

			}
			if (loc_menuItemObj.isSLCmd())
			{
				addOperation(list, tempOPD);
			}
			else
			// SSC associate/disassociate and restore are dummy commands that still need filtering.
			if (tempOPD.getOpcode() == 1162 || tempOPD.getOpcode() == 1163
					|| tempOPD.getOpcode() == 1165)
			{
				tempOPD.setDummyCmd(true);
				addOperation(list, tempOPD);
			}
			else
			{
				tempOPD.setDummyCmd(true);
				list.add(tempOPD);
			}

			if (mnem.length == 2)
			{
				tempOPD.setMnemonics(mnem[1].charAt(0));
			}
		}
		return list;

	}

	private void addOperation(ArrayList list, OperationDetails tempOPD)
	{
		if (tempOPD.getOpcode() == 51249152)
		{
			if (ldrive.getSupportLDBBM() == 1 && badBlocksExistMethod() == 1)
			{
				checkAndAddSystemAllowedOperation(list, tempOPD);
			}
		}
		else if (tempOPD.getOpcode() == 12)
		{
			if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 3)
				checkAndAddSystemAllowedOperation(list, tempOPD);
		}
		else if (tempOPD.getOpcode() == 2 && tempOPD.getDescription() == Resource.getString("TEXT_RENAME_VD"))
		{
			if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 2
					|| ((SASAdapter) parent.getDeviceObject()).getAdapterType() == 3)
			{
				return;
			}
			else
				checkAndAddSystemAllowedOperation(list, tempOPD);
		}
		else if (tempOPD.getOpcode() == 1162)
		{
			if (((AdapterHelper) parent).getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCWriteBack())
			{
				if (allowedOps.isSSCCacheable() && !isLdCached())
				{
					list.add(tempOPD);
				}
			}
		}
		else if (tempOPD.getOpcode() == 1163)
		{
			if (((AdapterHelper) parent).getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCWriteBack())
			{
				if (isLdCached())
					list.add(tempOPD);
			}
		}
		else if (tempOPD.getOpcode() == 1165)
		{
			if(!isBlockedDueToSSCDOffline())
			{
				return;
			}
			list.add(tempOPD);
		}
		else
		{
			checkAndAddSystemAllowedOperation(list, tempOPD);
		}
	}

	public void checkAndAddSystemAllowedOperation(ArrayList<OperationDetails> list, OperationDetails opd)
	{
		try
		{
			if (allowedOps.isOperationAllowed((short) opd.getOpcode()))
			{
				list.add(opd);
			}
		}
		catch (Exception sas)
		{
			// ignored, the operation is simply not listed
		}
	}

	public boolean isOperationAllowed(int opCode)
	{
		if (opCode == 3)
		{
			if (ldParam.getSnapshotEnabled() == 1)
			{
				StringBuffer sBuff = new StringBuffer(Resource.getString("MSG_SNAP_ENABLED_LD") + " ");
				sBuff.append(ldrive.getName() + " ");
				sBuff.append(Resource.getString("MSG_SNAP_ENABLED_CONT"));
				new CustomMsgBox(sBuff.toString());
				return false;
			}
			else
			{
				String title;
				StringBuffer sBuff;
				if (isSSCD())
				{

					sBuff = new StringBuffer(Resource.getString("MSG_DELETESSCD_TEXT1", "<html>You have chosen to delete CacheCade\u2122 Virtual Drive"));
					sBuff.append(" " + ldrive.getID() + ".  ");
					sBuff.append(Resource.getString("MSG_DELETESSCD_TEXT2", "All data<br> on the CacheCade\u2122 Virtual Drive will be lost"));
					if (ldParam.getPinnedCacheState() != 0)
					{
						sBuff
								.append(" "
										+ Resource
												.getString(
														"MSG_DELETESSCD_TEXT3",
														"and the preserved<br> cache for this CacheCade\u2122 Virtual Drive will be discarded"));
					}
					sBuff.append(".<br><br>"
							+ Resource.getString("MSG_DELETESSCD_TEXT4", "Are you sure you want to delete CacheCade\u2122 Virtual Drive") + " "
							+ ldrive.getID() + "?</html>");
					title = Resource.getString("MSG_DELETESSCD_CONFIRM_TITLE", "Confirm Delete CacheCade\u2122 Virtual Drive");
				}
				else
				{
					sBuff = new StringBuffer(Resource.getString("MSG_DELETELD_TEXT1", "<html>You have chosen to delete Virtual Disk"));
					sBuff.append(" " + ldrive.getID() + ".  ");
					sBuff.append(Resource.getString("MSG_DELETELD_TEXT2", "All data<br> on the virtual disk will be lost"));
					if (ldParam.getPinnedCacheState() != 0)
					{
						sBuff
								.append(" "
										+ Resource
												.getString("MSG_DELETELD_TEXT3",
														"and the preserved<br> cache for this virtual disk will be discarded"));
					}
					sBuff
							.append(".<br><br>" + Resource.getString("MSG_DELETELD_TEXT4", "Are you sure you want to delete Virtual Disk") + " "
									+ ldrive.getID() + "?</html>");
					title = Resource.getString("MSG_DELETELD_CONFIRM_TITLE", "Confirm Delete Virtual Disk");
				}

				if (!CustomMsgBox.confirmWithCheck(VivaldiStartupDialog.mainScreen, title, sBuff.toString()))
					return false;
				if (!isSSCD())
				{
					if (isOSDrive())
					{
						new CustomMsgBox(Resource.getString("MSG_OS_LD",
								"This is an OS drive. This virtual drive cannot be deleted."));
						return false;
					}
				}
			}
		}
		else if (opCode == 2)
		{
			if (!CustomMsgBox
					.confirmWithCheck(Resource.getString("MSG_SETLDPROP_CONFIRM", "Warning : This will set Virtual Disk properties ! Are you sure ?")))
				return false;
		}
		else if (opCode == 9)
		{
			if (!CustomMsgBox
					.confirmWithCheck(Resource.getString("MSG_LDINIT_DATA_LOST",
							"Initialization will result in data loss on the selected Virtual Disk(s). Proceed ?")))
			{
				return false;
			}

			// An OS drive must not be initialized.
			if (isOSDrive())
			{
				new CustomMsgBox(Resource.getString("MSG_OS_LD_INIT", "This is an OS drive. This virtual drive cannot be initialized."));
				return false;
			}
		} 
		else if (opCode == 12)
		{
			if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 3)
			{
				if (!CustomMsgBox.confirmWithCheck(Resource.getString("MSG_VOLUME_EXPANSION_WARNING")))
				{
					return false;
				}
			}
		}
								

		return true;
	}

	public void issueOperation(OperationDetails operation)
	{
		try
		{
			VivaldiStartupDialog.mainScreen.busy();

			if (ldParam.getPinnedCacheState() != 0
					&& (operation.getOpcode() == 6
							|| operation.getOpcode() == 9 || operation.getOpcode() == 12))
			{
				new PreservedCachePresent();
				return;
			}

			if (operation.getOpcode() == 6)
			{
				if (((SASLogicalDrive) getDeviceObject()).getInformation().getldConfig().getparams().getISConsistent() == '\0'
						&& ((SASAdapter) parent.getDeviceObject()).getAdapterType() == 1)
				{
					if (CustomMsgBox
							.confirm(Resource.getString(
									"MSG_LDCC_NOT_INIT",
									"<html>The virtual disk has not been initialized.  Running a consistency check may result in<br> inconsistent messages in the log.  Are you sure you want to continue?<html>")))
					{
						ldrive.fireOperation(operation);

					}
				}
				else
				{
					ldrive.fireOperation(operation);

				}

			}
			else if (operation.getOpcode() == 12 && ((SASAdapter) parent.getDeviceObject()).getAdapterType() == 3)
			{
				SASLogicalDrive ld = (SASLogicalDrive) this.getDeviceObject();
				MR_RECON mrRecon = new MR_RECON();
				mrRecon.setldRef(ld.getInformation().getldConfig().getproperties().getldRef());
				mrRecon.setoperation((byte) 0x00);
				operation.setParameter(mrRecon);
				ldrive.fireOperation(operation);
			}
			else if (operation.getOpcode() == 3 && !isSSCD() && ldrive.getAllAllowedOperations().isForceDeleteLD())
			{
				ldrive.deleteLD(operation.isForceClear() ? 1 : 0);
			}
			else
			{
				ldrive.fireOperation(operation);
			}
		}
		catch (VKOperationFailedException vkEx)
		{
			CustomMsgBox.errorMsg(vkEx);
			vkEx.printStackTrace();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		finally
		{
			VivaldiStartupDialog.mainScreen.ready();
		}

	}

	public ProgressInfo getProgressInfo()
	{
		MR_LD_PROGRESS progInfo = ldInfo.getprogInfo();
		ProgressInfo pInfo = new ProgressInfo();
		if (progInfo.getactive_MR_LD_PROGRESS1().getbgi())
		{
			pInfo.opCode = 9;
			pInfo.value = progInfo.getbgi().getprogress();
			pInfo.text = Resource.getString("OPERATION_BGI_TEXT", "Background Initialize");
			pInfo.abortOpCode = 7;
			pInfo.elapsedSecs = progInfo.getbgi().getelapsedSecs();
			pInfo.estimatedSecs = progInfo.getbgi().getEstimatedSecs();
			return pInfo;
		}
		else if (progInfo.getactive_MR_LD_PROGRESS1().getcc())
		{
			pInfo.opCode = 6;
			pInfo.value = progInfo.getcc().getprogress();
			pInfo.text = Resource.getString("OPERATION_CC_TEXT", "Check Consistency");
			pInfo.abortOpCode = 7;
			pInfo.elapsedSecs = progInfo.getcc().getelapsedSecs();
			pInfo.estimatedSecs = progInfo.getcc().getEstimatedSecs();
			return pInfo;
		}

		else if (progInfo.getactive_MR_LD_PROGRESS1().getrecon())
		{
			pInfo.opCode = 12;
			pInfo.value = progInfo.getrecon().getprogress();
			pInfo.text = Resource.getString("OPERATION_RECON_TEXT", "Reconstruction");
			pInfo.abortOpCode = -1;
			pInfo.elapsedSecs = progInfo.getrecon().getelapsedSecs();
			pInfo.estimatedSecs = progInfo.getrecon().getEstimatedSecs();
			if (((SASAdapter) parent.getDeviceObject()).getAdapterType() == 3)
				pInfo.text = Resource.getString("OPERATION_OCE_TEXT");
			else
				pInfo.text = Resource.getString("OPERATION_RECON_TEXT", "Reconstruction");
			return pInfo;
		}

		else if (progInfo.getactive_MR_LD_PROGRESS1().getfgi())
		{
			pInfo.opCode = 9;
			pInfo.value = progInfo.getfgi().getprogress();
			pInfo.text = Resource.getString("OPERATION_FGI_TEXT", "Foreground Initialize");
			pInfo.abortOpCode = 10;
			pInfo.elapsedSecs = progInfo.getfgi().getelapsedSecs();
			pInfo.estimatedSecs = progInfo.getfgi().getEstimatedSecs();
			return pInfo;
		}
		else if( progInfo.getactive_MR_LD_PROGRESS1().getdisassociate() )
		{
			pInfo.value = progInfo.getdisassociate().getprogress();
			pInfo.text = Resource.getString("OPERATION_DISASSOCIATE_TEXT", "Removing associations");
			pInfo.abortOpCode = -1;
			pInfo.elapsedSecs = progInfo.getdisassociate().getelapsedSecs();
			pInfo.estimatedSecs = progInfo.getdisassociate().getEstimatedSecs();
			return pInfo;
		}
		return null;
	}

	public String getRAIDLevel()
	{
		char numDrives = ldParam.getnumDrives();
		SASAdapter m_adapter = (SASAdapter) parent.getDeviceObject();

		if (m_adapter.getAdapterType() == 3)
		{
			if (ldParam.getPRL() == 17)
			{
				if (ldParam.getRLQ() == 1)	// R1E =>RLQ =1
					return "1E";
				else
					try
					{
						int retVal = m_adapter.getMFCDefaults().gettreatR1EAsR10();
						if (retVal == 1)
							return "10";
						else
							return "1";
					}
					catch (Exception e)
					{
						e.printStackTrace();
						return "10";
					}
			}
			else
				return ldParam.getPRL() + "";
		}
		raidLevels_MR_CTRL_INFO raidLevels = m_adapter.getInformation().getraidLevels_MR_CTRL_INFO();
		if (ldParam.getPRL() == 1 && numDrives > (char) 2)
		{
			return "1E";
		}
		else if (ldParam.getPRL() == 0 && ldrive.getArrayCount() > 1)
			return ldParam.getPRL() + "0";
		else if (ldParam.getPRL() == 0)
			return ldParam.getPRL() + "";
		else if (raidLevels.getSRL_03() != 0 && ldrive.getArrayCount() > 1)	// RAID30/RAID40/RAID 50/RAID60
		{
			if (ldParam.getPRL() == 17)
				return "10";
			return ldParam.getPRL() + "0";
		}
		else if (raidLevels.getSRL_03() == 0 && ldrive.getArrayCount() > 1)	// RAID10/RAID 20
		{
			if (ldParam.getPRL() == 17)
				return "10";
			return ldParam.getPRL() + "0";
		}
		else if (ldParam.getSRL() == 1)
		{
			return ldParam.getPRL() + "" + "1";
		}
		else
		{
			if (ldParam.getPRL() == 17)
			{				
					try
					{
						int retVal = m_adapter.getMFCDefaults().gettreatR1EAsR10();
						if (retVal == 1)
							return "10";
						else
							return "1";
					}
					catch (Exception e)
					{
						e.printStackTrace();
						return "1";
					}
			}
			else
				return ldParam.getPRL() + "";
		}

	}

	public String getRaidLevelString()
	{
		return Resource.getString("RAID_LEVEL_TEXT", "RAID") + " " + getRAIDLevel();
	}

	public ArrayList getPropertyList()
	{

		if( isSSCD() )
			return getSSCDPropertyList();
		ArrayList list = new ArrayList();
		PropertyInfo info;

		// General Properties
		info = new PropertyInfo();
		info.name = Resource.getString("PROP_GENERAL", "<html><b>General:</b></html>");
		list.add(info);

		info = new PropertyInfo();
		info.name = Resource.getString("PROPERTY_RAIDLEVEL_TEXT", "RAID Level");
		info.value = getRaidLevelString();
		info.description = Resource.getString("PROPERTY_RAIDLEVEL_TEXT", "RAID Level");
		list.add(info);

		String ldName = ldrive.getName();
		if (ldName.length() > 0)
		{
			info = new PropertyInfo();
			info.name = Resource.getString("PROPERTY_LDRIVENAME_TEXT", "Name");
			info.value = ldrive.getName();
			info.description = Resource.getString("PROPERTY_LDRIVENAME_TEXT", "Name");
			list.add(info);
		}

		info = new PropertyInfo();
		info.name = Resource.getString("PROPERTY_LDRIVESIZE_TEXT", "Size");
		info.value = KernelConstants.getConvertedSize(ldInfo.getsize());
		info.description = Resource.getString("PROPERTY_LDRIVESIZE_TEXT", "Size");
		list.add(info);

		info = new PropertyInfo();
		info.name = Resource.getString("PROPERTY_STRIPESIZE_TEXT", "Stripe Size");

		info.value = getFormattedStripeSize((byte) ldParam.getstripeSize());

		info.description = Resource.getString("PROPERTY_STRIPESIZE_TEXT", "Stripe Size");
		list.add(info);

		info = new PropertyInfo();
		info.name = Resource.getString("PROPERTY_LDSTATE_TEXT", "Virtual Disk State");
		info.value = getState();
		info.description = Resource.getString("PROPERTY_LDSTATE_TEXT", "Virtual Disk State");
		list.add(info);
		if (ldrive.getSupportLDBBM() == 1)
		{
			info = new PropertyInfo();
			info.name = Resource.getString("PROPERTY_BAD_BLOCKS_EXIST_METHOD_TEXT", "Bad Blocks");
			info.description = info.name;
			if (badBlocksExistMethod() == 1)
				info.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
			else
				info.value = Resource.getString("PROPERTY_NO_TEXT", "No");
			list.add(info);
		}

		// I/O & Cache Properties
		info = new PropertyInfo();
		info.name = Resource.getString("PROP_IOC", "<html><b>IO and Cache Policies:</b></html>");
		list.add(info);

		info = new PropertyInfo();
		info.name = Resource.getString("PROPERTY_DISKCACHEPOLICY_TEXT", "Disk Cache Policy");

		if( ((SASAdapter) ldrive.parent()).getAdapterType() == 2 )
		{
			if( isVDCompriseOfSASDrives() )
			{
				switch( ldProp.getdiskCachePolicy() )
				{
					case 1:
						info.value = Resource.getString("PD_CACHE_ENABLE", "Enable");
						break;
					case 2:
						info.value = Resource.getString("PD_CACHE_DISABLE", "Disable");
						break;
					default:
						info.value = "";
						break;
				}
			}
			else if( isVDCompriseOfSATADrives() )
			{
				switch( ldProp.getdiskCachePolicy() )
				{
					case 1:
						info.value = Resource.getString("PD_CACHE_ENABLE", "Enable");
						break;
					case 2:
						info.value = Resource.getString("PD_CACHE_DISABLE", "Disable");
						break;
					default:
						info.value = "";
						break;

				}
			}

		}
		else
		{
			switch( ldProp.getdiskCachePolicy() )
			{
				case 0:
					info.value = Resource.getString("PD_CACHE_UNCHANGED", "Unchanged");
					break;
				case 1:
					info.value = Resource.getString("PD_CACHE_ENABLE", "Enable");
					break;
				case 2:
					info.value = Resource.getString("PD_CACHE_DISABLE", "Disable");
					break;
				default:
					info.value = "";
					break;
			}
		}

		info.description = info.name;
		list.add(info);

		info = new PropertyInfo();
		info.name = Resource.getString("PROPERTY_READPOLICY_TEXT", "Read Policy");

		switch( ldrive.getReadPolicy() )
		{
			case 4:
				info.value = Resource.getString("READ_AHEAD_ALWAYS", "Read Ahead Always");
				break;
			case 12:
				info.value = Resource.getString("READ_AHEAD_ALWAYS", "Read Ahead Always");
				break;
			default:
				info.value = Resource.getString("READ_AHEAD_NONE", "No Read Ahead");
				break;
		}

		info.description = Resource.getString("PROPERTY_READPOLICY_TEXT", "Read Policy");
		list.add(info);

		info = new PropertyInfo();
		info.name = Resource.getString("PROPERTY_IOPOLICY_TEXT_2", "IO Policy");
		switch( ldrive.getIOCachePolicy() )
		{
			case 0:
				info.value = Resource.getString("IOPOLICY_DIRECT", "Direct IO");
				break;
			case 96:
				info.value = Resource.getString("IOPOLICY_CACHED", "Cached IO");
				break;
			default:
				info.value = "";
				break;
		}

		info.description = Resource.getString("PROPERTY_IOPOLICY_TEXT_2", "IO Policy");
		list.add(info);

		// Write Policy Properties
		info = new PropertyInfo();
		info.name = Resource.getString("PROP_WPOLICY", "<html><b>Write Policy:</b></html>");
		list.add(info);

		boolean controllerIntegratedRaidType = isControllerIntegratedRaidType();
		if( !controllerIntegratedRaidType )
		{

			info = new PropertyInfo();
			info.name = Resource.getString("PROPERTY_CURWRITEPOLICY_TEXT", "Current Write Policy");

			switch( ldrive.getWritePolicy() )
			{
				case 0:
					info.value = Resource.getString("WRITEPOLICY_WRITE_THROUGH", "Write Through");
					break;
				case 1:
					info.value = Resource.getString("WRITEPOLICY_WRITE_BACK", "Write Back");
					break;
				case 2:
					info.value = Resource.getString("WRITEPOLICY_WRITE_ADAPTIVE", "Write Adaptive");
					break;
				case 16:
					info.value = Resource.getString("WRITEPOLICY_WRITE_BACK", "Write Back");
					break;
				default:
					info.value = "";
					break;
			}

			info.description = Resource.getString("PROPERTY_CURWRITEPOLICY_TEXT", "Current Write Policy");
			list.add(info);

		}

		info = new PropertyInfo();
		if( controllerIntegratedRaidType )
		{
			info.name = Resource.getString("PROPERTY_WRITEPOLICY_TEXT", "Write Policy");
		}
		else
		{
			info.name = Resource.getString("PROPERTY_DEFWRITEPOLICY_TEXT", "Default Write Policy");
		}

		switch( ldrive.getDefaultWritePolicy() )
		{
			case 0:
				info.value = Resource.getString("WRITEPOLICY_WRITE_THROUGH", "Write Through");
				break;
			case 1:
				info.value = Resource.getString("WRITEPOLICY_WRITE_BACK_WITH_BBU", "Write Back with BBU");
				break;
			case 2:
				info.value = Resource.getString("WRITEPOLICY_WRITE_ADAPTIVE", "Write Adaptive");
				break;
			case 17:
				info.value = Resource.getString("WRITEPOLICY_ALWAYS_WRITE_BACK");
				break;
			default:
				info.value = "";
				break;
		}

		info.description = Resource.getString("PROPERTY_WRITEPOLICY_TEXT", "Default Write Policy");
		list.add(info);
		// default policy is "Write Back with BBU" but the drive currently writes through
		if( ldrive.getDefaultWritePolicy() == 1
				&& ldrive.getWritePolicy() == 0 )
		{
			info = new PropertyInfo();
			AdapterHelper adaptHelp = (AdapterHelper) getParent();
			char batType = 5;
			String batStatus = null;
			info.name = Resource.getString("REASON_FOR_DIFFERENCE_IN_WRITE_POLICY");
			if( adaptHelp.getAdapterInfo().gethwPresent_MR_CTRL_INFO().getbbu() != 0
					&& adaptHelp.getBBU() != null )
			{
				SASAdapter adapt = (SASAdapter) adaptHelp.getDeviceObject();
				MR_BBU_FW_STATUS bbuInfo = null;
				try
				{
					batType = adapt.getBBUObject().getInformation().getStatus().getbatteryType();
					bbuInfo = adapt.getBBUObject().getStatus().getMrbbufwStatus();
				}
				catch( Exception e )
				{
					e.printStackTrace();
				}
				if( bbuInfo != null )
				{
					if( bbuInfo.getreplacePack() )
						batStatus = Resource.getString("BBU_IS_FAILED");
					if( bbuInfo.getremainingCapacityLow() )
						batStatus = Resource.getString("BBU_IS_DISCHARGED");
					if( batType == 1
							&& (bbuInfo.getlearnCycleRequested() || bbuInfo.getlearnCycleActive() || bbuInfo
									.getdischargeActive()) )
						batStatus = Resource.getString("BBU_IN_RE-LEARN_CYCLE");
					if( batType == 6 )
					{
						if( bbuInfo.getpremiumFeatureReqd() )
							batStatus = Resource.getString(
									"TMMC_CACHE_VAULT_DEACTIVATED", "CacheVault option is deactivated");
						if( bbuInfo.getpackMissing() )
							batStatus = Resource.getString(
									"TMMC_BBU_NOT_INSTALLED", "BBU is not installed");
						if( bbuInfo.getreplacePack() || bbuInfo.getremainingCapacityLow()
								|| bbuInfo.getvoltageLow() )
							batStatus = Resource.getString(
									"TMMC_BBU_FAILED", "BBU has failed");
						if( bbuInfo.getlearnCycleActive() || bbuInfo.getlearnCycleRequested()
								|| bbuInfo.getdischargeActive() )
							batStatus = Resource.getString(
									"TMMC_BBU_RELEARN_CYCLE", "BBU is in re-learn cycle");
						if( bbuInfo.geti2cErrorsDetected() )
							batStatus = Resource.getString(
									"TMMC_COMMUNICATION_FAULT", "Communication Fault");
						if( bbuInfo.getnoSpace() )
							batStatus = Resource.getString(
									"TMMC_NO_SPACE", "No space on flash for CacheVault");
						if( bbuInfo.getmicrocodeUpdateReqd() )
							batStatus = Resource
									.getString(
											"TMMC_MODULE_MICROCODE_UPDATE",
											"Module Microcode update is required");
					}
				}
				if( adaptHelp.isAnyReconInProgress() )
					batStatus = Resource.getString("RECONSTRUCTION_IS_IN_PROGRESS");
			}
			else
			{
				batStatus = Resource.getString("BBU_NOT_INSTALLED");
			}
			if( adaptHelp.getAdapterInfo().getCacheIsPinned() != 0 )
			{
				batStatus = Resource.getString(
						"PINNED_CACHE_IS_PRESENT_ON_THE_CONTROLLER",
						"Pinned cache is present on the controller");
			}
			info.value = batStatus;
			list.add(info);
		}

		// Access Policy
		info = new PropertyInfo();
		info.name = Resource.getString("PROP_APOLICY", "<html><b>Access Policy:</b></html>");
		list.add(info);

		if( !controllerIntegratedRaidType )
		{
			info = new PropertyInfo();
			info.name = Resource.getString("PROPERTY_CURACCESSPOLICY_TEXT", "Current Access Policy");

			switch( ldParam.getCurrentAccessPolicy() )
			{
				case 0:
					info.value = Resource.getString("LD_ACCESS_RDWRITE", "Read Write");
					break;
				case 2:
					info.value = Resource.getString("LD_ACCESS_RDONLY", "Read Only");
					break;
				case 3:
					info.value = Resource.getString("LD_ACCESS_BLOCKED", "Blocked");
					break;
				default:
					info.value = "";
					break;
			}

			info.description = Resource.getString("PROPERTY_CURACCESSPOLICY_TEXT", "Current Access Policy");
			list.add(info);
		}

		info = new PropertyInfo();
		if( controllerIntegratedRaidType )
		{
			info.name = Resource.getString("PROPERTY_ACCESSPOLICY_TEXT", "Access Policy");
			info.description = Resource.getString("PROPERTY_ACCESSPOLICY_TEXT", "Access Policy");
		}
		else
		{
			info.name = Resource.getString("PROPERTY_DEFACCESSPOLICY_TEXT", "Default Access Policy");
			info.description = Resource.getString("PROPERTY_DEFACCESSPOLICY_TEXT",
					"Default Access Policy");
		}

		switch( ldProp.getaccessPolicy() )
		{
			case '\0':
				info.value = Resource.getString("LD_ACCESS_RDWRITE", "Read Write");
				break;
			case '\u0002':
				info.value = Resource.getString("LD_ACCESS_RDONLY", "Read Only");
				break;
			case '\u0003':
				info.value = Resource.getString("LD_ACCESS_BLOCKED", "Blocked");
				break;
			default:
				info.value = "";
				break;
		}

		list.add(info);

		if( isBlockedDueToSSCDOffline() )
		{
			info = new PropertyInfo();
			info.name = Resource.getString("REASON_FOR_DIFFERENCE_IN_ACCESS_POLICY",
					"Reason for difference in Access Policy");
			info.description = info.name;
			info.value = Resource.getString("CACHE_IS_OFFLINE",
					"Associated CacheCade\u2122 - SSD Caching virtual drive is offline");

			list.add(info);
		}

		AdapterHelper adapterHelp = (AdapterHelper) getParent();
		if( adapterHelp.isSecuritySupported() )
		{
			// DriveSecurity Properties
			info = new PropertyInfo();
			info.name = Resource
					.getString("PROP_DSPROP", "<html><b>Drive Security Properties:</b></html>");
			list.add(info);

			info = new PropertyInfo();
			info.name = Resource.getString("PROPERTY_SECURED_TEXT", "Secured");
			info.description = info.name;
			info.value = "";

			if( VivaldiStartupDialog.OEM_TYPE == 2561
					&& adapterHelp.isOnlyFDESupported() )
			{
				// Only FDE encryption is supported here.

				if( !isVDCompriseOfFDECapableDrives() )
				{
					// Drives are not FDE capable.
					info.value = Resource.getString("PROPERTY_N/A_TEXT");
				}
				else if( isEncrypted() )
				{
					info.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
				}
				else
				{
					info.value = Resource.getString("PROPERTY_NO_TEXT", "No");
				}
			}
			else
			{

				if( isEncrypted() )
				{
					info.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
				}
				else
				{
					info.value = Resource.getString("PROPERTY_NO_TEXT", "No");
				}
			}

			list.add(info);

			// Don't show encryption method, if it is only FDE.
			if( isEncrypted() && !adapterHelp.isOnlyFDESupported() )
			{
				info = new PropertyInfo();
				info.name = Resource.getString("PROPERTY_DRV_SECURITY_METHOD_TEXT",
						"Drive security method");
				info.description = info.name;
				info.value = getEncryptionMethod();
				list.add(info);
			}
		}

		// Power State Property
		if( ((AdapterHelper) parent).isPowerSaveSupportedOnConfiguredDrives() )
		{
			info = new PropertyInfo();
			info.name = Resource
					.getString("PROP_POWER_STATE_PROP", "<html><b>Power State Properties:</b></html>");
			list.add(info);

			info = new PropertyInfo();
			info.name = Resource.getString("", "Default Power save policy");
			info.value = getDefaultPowerState();
			info.description = info.name;
			list.add(info);

			info = new PropertyInfo();
			info.name = Resource.getString("", "Current Power save policy");
			info.value = getCurrentPowerState();
			info.description = info.name;
			list.add(info);
		}

		if( ((AdapterHelper) parent).isPIEnabledOnController() )
		{
			info = new PropertyInfo();
			info.name = Resource
					.getString("", "<html><b>Data Protection Properties:</b></html>");
			list.add(info);

			info = new PropertyInfo();
			info.name = Resource.getString("", "Data Protection");
			info.value = isLDPIEnabled() ? Resource.getString(
					"PROPERTY_HS_SPIN_DOWN_ENABLED", "Enabled") : Resource.getString(
					"PROPERTY_HS_SPIN_DOWN_DISABLED", "Disabled");
			info.description = info.name;
			list.add(info);
		}

		// Spin up in 1 min
		info = new PropertyInfo();
		info.name = Resource.getString("PROPERTY_SPIN_UP_IN_60_SEC_TEXT", "Spin up in 1 minute");
		info.value = "No";
		info.description = Resource.getString("PROPERTY_SPIN_UP_IN_60_SEC_TEXT",
				"Spin up in 1 minute");

		// Snapshot Properties
		if( ldParam.getSnapshotEnabled() == 1 )
		{

			info = new PropertyInfo();
			info.name = "<html><b>" + Resource.getString("SNAP_BASE_DETAILS", "Snapshot Base Details")
					+ ": " + "</b></html>";
			list.add(info);

			info = new PropertyInfo();
			info.name = Resource.getString("ASSOCIATED_REPOSITORY", "Associated Repository: ");
			info.description = info.name;
			LogicalDriveHelper repository = getRepository();
			info.value = (repository != null) ? repository.getText() : "";
			list.add(info);

			info = new PropertyInfo();
			info.name = Resource.getString("SNAPSHOT_STATE", "Snapshot State");
			info.description = info.name;
			if( this.ldrive.getSnapshotInformation().getState() == 0 )
				info.value = Resource.getString("SNAPSHOT_STATE_OPERATIONAL", "Operational");
			else
				info.value = Resource.getString("SNAPSHOT_STATE_NONOPERATIONAL", "Non Operational");

			list.add(info);

			info = new PropertyInfo();
			info.name = Resource.getString("CAPACITY_LEFT", "Capacity Left");
			info.description = info.name;
			double temp = ((this.ldrive.getSnapshotInformation().getCapacityLeft() * 100.0) / 65535);
			long sizeInMB = (this.ldrive.getSnapshotInformation().getParams().getSize() * (long) temp) / 100;
			info.value = KernelConstants.getConvertedSize(sizeInMB) + "";
			list.add(info);

			info = new PropertyInfo();
			info.name = Resource.getString("AUTO_SNAP", "Snapshot on Reboot");
			info.description = info.name;
			if( ldProp.getautoSnapshot() == 1 )
				info.value = Resource.getString("PROPERTY_ENABLED", "Enabled");
			else
				info.value = Resource.getString("PROPERTY_DISABLED", "Disabled");
			list.add(info);

			info = new PropertyInfo();
			info.name = Resource.getString("AUTO_DOS", "Auto Delection of oldest Snapshot");
			info.description = info.name;
			if( ldProp.getdisableAutoDeleteOldestPIT() == 0 )
				info.value = Resource.getString("PROPERTY_ENABLED", "Enabled");
			else
				info.value = Resource.getString("PROPERTY_DISABLED", "Disabled");
			list.add(info);

			info = new PropertyInfo();
			info.name = Resource.getString("PROPERTY_OS_DISK_NAME", "OS disk name");
			info.description = info.name;
			String osDiskName = " ";
			try
			{
				osDiskName = new String(getOSDiskName(ldrive.getID())).trim() + "";
			}
			catch( Exception e )
			{
				osDiskName = " ";
			}
			info.value = osDiskName;
			list.add(info);
		}

		if( ((AdapterHelper) parent).isSSCEnabled()
				&& ((AdapterHelper) parent).getAdapterInfo().getldOperations_MR_CTRL_INFO()
						.isSupportSSCWriteBack() )
		{
			info = new PropertyInfo();
			info.name = Resource
					.getString("PROP_CACHECADE_CACHING", "<html><b>CacheCade\u2122  Caching:</b></html>");
			list.add(info);

			info = new PropertyInfo();
			info.name = Resource.getString("PROP_SSD_CACHING", "SSD Caching");

			info.description = info.name;

			if( isLdCached() )
			{
				info.value = Resource.getString("PROPERTY_ENABLED", "Enabled");
				list.add(info);
				short tempVal = 0;
				tempVal = ((AdapterHelper) parent).getAdapterInfo().getcurrentSSCsize();

				info = new PropertyInfo();
				info.name = Resource.getString("PROP_CACHED", "Cached");
				info.description = info.name;

				if( tempVal == 0 )
				{
					info.value = Resource.getString("PROPERTY_NO_TEXT", "No");
					info.hasTooltip = true;
					info.tooltipValue = "?";
					info.tooltip = Resource.getString("PROP_CACHEPOOL_MISSING",
							"There are no available CacheCade\u2122"
									+ " SSD-Caching Virtual Drives in the Configuration.");
				}
				else
				{
					info.value = Resource.getString("PROPERTY_YES_TEXT", "Yes");
				}
				list.add(info);
				if( tempVal > 0 )
				{
					info = new PropertyInfo();
					info.name = Resource.getString("PROP_CACHECADE_TYPE",
							"CacheCade\u2122  Type");
					info.description = info.name;

					if( ((AdapterHelper) parent).getAdapterInfo().getAdapterStatus_MR_CTRL_INFO()
							.isSSCPolicyWB() )
						info.value = Resource.getString("PROP_READ_WRITE", "Read and Write");
					else
						info.value = Resource.getString("PROP_READ_ONLY", "Read only");
					list.add(info);
				}

			}
			else
			{
				info.value = Resource.getString("PROPERTY_DISABLED", "Disabled");
				list.add(info);
			}
		}
		return list;
	}

	public LogicalDriveHelper getRepository()
	{

		if (ldrive.getSnapshotInformation() == null )
			return null;
		byte idForSnapShot = ldrive.getSnapshotInformation().getParams().getTargetIDforSnapshot();
		LogicalDriveHelper[] lds = ((AdapterHelper) getParent()).getLogicalDrives();
		for (byte ii = 0; ii < lds.length; ii++)
			if (idForSnapShot == ((SASLogicalDrive) lds[ii].getDeviceObject()).getID() )
				return lds[ii];
		return null;
	}

	public void update(Observable o, Object obj)
	{
		Image image = Toolkit.getDefaultToolkit().getImage(Resource.getString("LSI_PROGRAM_ICON_16"));
		JDialog dialogBox = null;
		JOptionPane message = null;

		NotifyObject notifyObj = (NotifyObject) obj;
		int notifyCode = (notifyObj.getNotifyCode() - 1056768);
		MR_EVT_DETAIL eventDetail = (MR_EVT_DETAIL) notifyObj.getNotifyObject();
		if(eventDetail != null)
			System.out.println("LDHelper Received AEN : " + new String(eventDetail.getdescription()).trim());
		System.out.println("eventCode " + notifyCode);
		ldInfo = ldrive.getInformation();
		ldProp = ldInfo.getldConfig().getproperties();
		ldParam = ldInfo.getldConfig().getparams();
		if (ldInfo.getldConfig().getparams().getSnapshotEnabled() == 1)
			ldallPitInfo = ldrive.getSnapshotInformation().getLdPitInfo();
		float warningLevel = 0;
		float criticalLevel = 0;

		switch( notifyCode )
		{
			case 73:
			case 346:
			case 347:
				updateLogicalTrees();
				break;
			case 81:
				updateTrees();
				break;
			case 348:
				JOptionPane full = new JOptionPane(
						Resource.getString("NO_SPACE"), JOptionPane.ERROR_MESSAGE);
				dialogBox = full.createDialog(Resource.getString("SNAPSHOT_DISABLED_TITLE"));
				dialogBox.setModal(false);
				dialogBox.setIconImage(image);
				dialogBox.setVisible(true);
				break;

			case 357:
				warningLevel = (float) 80.0;
				StringBuffer warningMsg = new StringBuffer(Resource.getString("NO_REP_SPACE"));
				warningMsg.append(" " + warningLevel + "%");
				warningMsg.append(Resource.getString("NO_REP_SPACE_1"));
				message = new JOptionPane(warningMsg.toString(),
						JOptionPane.WARNING_MESSAGE);
				dialogBox = message.createDialog(Resource
						.getString("RUNNING_OUT_OF_SPACE_TITLE"));
				dialogBox.setModal(false);
				dialogBox.setIconImage(image);
				dialogBox.setVisible(true);
				break;

			case 358:
				criticalLevel = (float) 100.0;
				StringBuffer criticalMsg = new StringBuffer(Resource.getString("NO_REP_SPACE"));
				criticalMsg.append(" " + criticalLevel + "%");
				criticalMsg.append(Resource.getString("NO_REP_SPACE_1"));
				message = new JOptionPane(criticalMsg.toString(),
						JOptionPane.WARNING_MESSAGE);
				dialogBox = message.createDialog(Resource
						.getString("RUNNING_OUT_OF_SPACE_TITLE"));
				dialogBox.setModal(false);
				dialogBox.setIconImage(image);
				dialogBox.setVisible(true);
				break;

			case 359:
				warningLevel = (float) 80.0;
				StringBuffer warnMsg = new StringBuffer(Resource.getString("NO_REP_SPACE"));
				warnMsg.append(" " + warningLevel + "%");
				warnMsg.append(Resource.getString("NO_REP_SPACE_1"));
				message = new JOptionPane(warnMsg.toString(),
						JOptionPane.WARNING_MESSAGE);
				dialogBox = message.createDialog(Resource
						.getString("RUNNING_OUT_OF_SPACE_TITLE"));
				dialogBox.setModal(false);
				dialogBox.setIconImage(image);
				dialogBox.setVisible(true);
				break;

			case 360:
				criticalLevel = (float) 100.0;
				StringBuffer criticalMsg2 = new StringBuffer(Resource.getString("NO_REP_SPACE"));
				criticalMsg2.append(" " + criticalLevel + "%");
				criticalMsg2.append(Resource.getString("NO_REP_SPACE_1"));
				message = new JOptionPane(criticalMsg2.toString(),
						JOptionPane.WARNING_MESSAGE);
				dialogBox = message.createDialog(Resource
						.getString("RUNNING_OUT_OF_SPACE_TITLE"));
				dialogBox.setModal(false);
				dialogBox.setIconImage(image);
				dialogBox.setVisible(true);
				break;
			case 376:
				warningLevel = (float) 95.0;
				StringBuffer warnMsg3 = new StringBuffer(Resource.getString("NO_REP_SPACE"));
				warnMsg3.append(" " + warningLevel + "%");
				warnMsg3.append(Resource.getString("NO_REP_SPACE_1"));
				message = new JOptionPane(warnMsg3.toString(),
						JOptionPane.WARNING_MESSAGE);
				dialogBox = message.createDialog(Resource
						.getString("RUNNING_OUT_OF_SPACE_TITLE"));
				dialogBox.setModal(false);
				dialogBox.setIconImage(image);
				dialogBox.setVisible(true);
				break;
		}

		setChanged();
		notifyObservers(obj);
	}

	private void updateTrees()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				VivaldiStartupDialog.mainScreen.getPhysicalTree().updateUI();
				VivaldiStartupDialog.mainScreen.getLogicalTree().updateUI();
			}
		});
	}

	private void updateLogicalTrees()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				VivaldiStartupDialog.mainScreen.getLogicalTree().updateUI();
			}
		});

	}

	public GUIHelperInterface getParent()
	{
		return parent;
	}

	/**
	 * Returns array of ArrayHelper's that contain PDs of this logical drive. Returns an empty
	 * array if there are no drives in the logical drive.
	 * 
	 * @return ArrayHelper[]
	 */
	public ArrayHelper[] getArrays()
	{
		ArrayList sasArrays = ldrive.getSASArrayList();
		ArrayHelper[] arrays = new ArrayHelper[sasArrays.size()];

		int count = 0;
		ArrayHelper[] adaptArrays = ((AdapterHelper) parent).getArrays();
		for (int jj = 0; jj < adaptArrays.length; jj++)
		{
			if (sasArrays.contains(adaptArrays[jj].getDeviceObject()))
				arrays[count++] = adaptArrays[jj];

		}
		return arrays;
	}

	public Vector getDiskDetails()
	{
		return ldrive.getGraphicalLayoutInformation();
	}

	public ImageIcon getStatusIcon()
	{
		char cState = ldParam.getstate();

		if( cState == 2 )
			return getImageIcon(Resource.getString("DEGRADED_IMAGE", "degraded.png"));
		else if( cState == 0 )
			return getImageIcon(Resource.getString("FAILED_IMAGE", "failed.png"));
		else if( cState == 1 )
			return getImageIcon(Resource.getString("PARTIAL_DEGRADED_IMAGE", "partialdegraded.png"));
		return null;
	}

	public int getStatus()
	{
		return ldParam.getstate();
	}

	public void setStatus(int status)
	{

	}

	public SASLogicalDriveOperationsAllowed getAllowedOperations()
	{
		if (allowedOps == null)
			allowedOps = ldrive.getLDAllowedOps();
		return allowedOps;
	}

	public static String getFormattedStripeSize(byte stripeSize)
	{
		return Resource.getString(STRIPE_SIZE_ARR[stripeSize][0], STRIPE_SIZE_ARR[stripeSize][1]);
	}

	// vd isOSdrive check.
	public boolean isOSDrive()
	{
		boolean isOSDrive = false;

		if (ldInfo.getsnapshotRepository() == 1)
		{
			return false;
		}
		try
		{
			SL_PARTITION_INFO_T info = ldrive.getPartitionInfo();
			SL_PARTITION_DETAILS_T[] details = info.getPartitionDetails();

			for (int i = 0; i < info.getPartitionCount(); i++)
			{
				if (details[i].getBootIndicator() == 1)
				{
					isOSDrive = true;
					break;
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return isOSDrive;

	}

	public boolean isOSDrive(SL_DRIVE_DISTRIBUTION_T mappingInfo)
	{
		int osDriveNo = 0;
		for (int i = 0; i < mappingInfo.getmappedDevicesCount(); i++)
		{
			if (mappingInfo.getmappedDriveInfo()[i].getdriveId() == this.ldrive.getID())
			{
				osDriveNo = mappingInfo.getmappedDriveInfo()[i].getosDriveNumber();
				try
				{
					SL_PARTITION_INFO_T info = ((SASServer) ldrive.parent().parent())
							.getPartitionInfo(((SASAdapter) ldrive.parent()).getReceiverWWN(),
									osDriveNo, ldrive.getID(),
									((SASAdapter) ldrive.parent()).getCtrlID());
					SL_PARTITION_DETAILS_T[] details = info.getPartitionDetails();

					for (int j = 0; j < info.getPartitionCount(); j++)
					{
						if (details[j].getBootIndicator() == 0x1)
						{
							return true;
						}
					}
				}
				catch (Exception e)
				{
				}
			}
		}
		return false;
	}

	public boolean isOSDrive(SL_DRIVE_DISTRIBUTION_EX_T mappingInfo)
	{
		int osDriveNo = 0;
		for (int i = 0; i < mappingInfo.getmappedDevicesCount(); i++)
		{
			if (mappingInfo.getmappedDriveInfo()[i].getdriveId() == this.ldrive.getID())
			{
				osDriveNo = mappingInfo.getmappedDriveInfo()[i].getosDriveNumber();
				try
				{
					SL_PARTITION_INFO_T info = ((SASServer) ldrive.parent().parent())
							.getPartitionInfo(((SASAdapter) ldrive.parent()).getReceiverWWN(),
									osDriveNo, ldrive.getID(),
									((SASAdapter) ldrive.parent()).getCtrlID());
					SL_PARTITION_DETAILS_T[] details = info.getPartitionDetails();

					for (int j = 0; j < info.getPartitionCount(); j++)
					{
						if (details[j].getBootIndicator() == 0x1)
						{
							return true;
						}
					}
				}
				catch (Exception e)
				{
				}
			}
		}
		return false;
	}

	/**
	 * Checks whether logical drive is comprised of SAS/SATA drives supporting encryption.
	 * 
	 * @return true/false
	 */
	private boolean isVDCompriseOfFDECapableDrives()
	{
		boolean retVal = true;

		PhysicalDriveHelper[] arrayPDs = getPDListInLd();
		for( int i = 0; i < arrayPDs.length; i++ )
		{
			SASPhysicalDrive sasPD = (SASPhysicalDrive) arrayPDs[i].getDeviceObject();
			retVal = sasPD.getInformation().getSecurity_MR_PD_INFO().getFDECapable();
			if( retVal == false )
			{
				break;
			}
		}

		return retVal;
	}

	/**
	 * Checks whether logical drive is comprised of SAS drives.
	 * 
	 * @return
	 */
	private boolean isVDCompriseOfSASDrives()
	{
		boolean retVal = true;
		SASPhysicalDrive tempPD = null;

		ArrayList list = ldrive.getConstituentPDList();
		if( list != null && list.size() > 0 )
		{
			for( int index = 0; index < list.size(); index++ )
			{
				tempPD = (SASPhysicalDrive) list.get(index);
				if( tempPD != null )
				{
					if( tempPD.getDriveType() == 2 )
					{
						retVal = true;
					}
					else
					// Not a SAS drive.
					{
						retVal = false;
						break;
					}
				}
			}
		}
		else
		{
			retVal = false;
		}

		return (retVal);
	}

	/**
	 * Checks whether logical drive is comprised of SATA drives.
	 * 
	 * @return
	 */
	private boolean isVDCompriseOfSATADrives()
	{
		boolean retVal = true;
		SASPhysicalDrive tempPD = null;

		ArrayList list = ldrive.getConstituentPDList();
		if( list != null && list.size() > 0 )
		{
			for( int index = 0; index < list.size(); index++ )
			{
				tempPD = (SASPhysicalDrive) list.get(index);
				if( tempPD != null )
				{
					if( tempPD.getDriveType() == 3 )
					{
						retVal = true;
					}
					else
					// Not a SATA drive.
					{
						retVal = false;
						break;
					}
				}
			}
		}
		else
		{
			retVal = false;
		}

		return (retVal);
	}

	public byte getEncryptionType()
	{
		return this.ldParam.getEncryptionType();
	}

	public boolean isEncrypted()
	{
		if( getEncryptionType() == 0 )
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	private String getEncryptionMethod()
	{
		byte encryptionType = getEncryptionType();

		String res = "";
		if( encryptionType == 2 )
		{
			res = Resource.getString("DESC_ENCRYPTION_METHOD_CTRL",
					"Controller-based encryption");
		}
		else if( encryptionType == 1 )
		{
			res = Resource.getString("DESC_ENCRYPTION_METHOD_FDE", "Full disk encryption");
		}

		return res;
	}

	/**
	 * It returns the list of PD's in Logical Drive.
	 * 
	 * @return PhysicalDriveHelper[]
	 */
	public PhysicalDriveHelper[] getPDListInLd()
	{
		ArrayList temp = new ArrayList();
		PhysicalDriveHelper[] drives;

		ArrayHelper[] arrays = getArrays();
		int arrayCount = arrays.length;
		for( short ii = 0; ii < arrayCount; ii++ )
		{
			drives = arrays[ii].getPhysicalDrives();
			for( short jj = 0; jj < drives.length; jj++ )
			{
				if( drives[jj] != null )
					temp.add(drives[jj]);
			}
		}

		drives = new PhysicalDriveHelper[temp.size()];
		temp.toArray(drives);
		return drives;
	}

	private int badBlocksExistMethod()
	{
		return ldParam.getBadBlocksExist();
	}

	public ArrayList getSnapshotPropertyList()
	{
		ArrayList list = new ArrayList();
		PropertyInfo info;

		ArrayList ldsForRep = getLDsInRepository();

		boolean isPossible = isDriveCleanUpPossible();

		info = new PropertyInfo();
		info.name = Resource.getString("PROP_GENERAL", "<html><b>General:</b></html>");
		info.description = Resource.getString("PROP_GENERAL", "<html><b>General</b></html>");
		list.add(info);

		info = new PropertyInfo();
		info.name = Resource.getString("PROPERTY_REPOSITORY_TEXT", "Repository");
		info.value = getSnapshotText(this);
		info.description = Resource.getString("PROPERTY_REPOSITORY_TEXT", "Repository");
		list.add(info);

		info = new PropertyInfo();
		info.name = Resource.getString("PROPERTY_TOTAL_CAPACITY_TEXT", "Total capacity");
		info.value = KernelConstants.getConvertedSize(ldrive.getSize());
		info.description = Resource.getString("PROPERTY_TOTAL_CAPACITY_TEXT", "Total capacity");
		list.add(info);

		info = new PropertyInfo();
		info.name = Resource.getString("CAPACITY_USED", "Capacity used");
		info.value = KernelConstants.getConvertedSize(getCapacityUsed()) + "("
				+ String.format("%.5g%n", getPercentCapacityUsed()) + "%)";
		info.description = Resource.getString("CAPACITY_USED", "Capacity used");
		list.add(info);

		info = new PropertyInfo();
		info.name = Resource.getString("CAPACITY_REMAINING", "Capacity remaining");
		info.value = KernelConstants.getConvertedSize((this.ldrive.getSize() - getCapacityUsed()))
				+ "(" + String.format("%.5g%n", 100 - getPercentCapacityUsed()) + "%)";
		info.description = Resource.getString("CAPACITY_REMAINING", "Capacity remaining");
		list.add(info);

		info = new PropertyInfo();
		info.name = Resource.getString("PROPERTY_DRIVE_CLEAN_UP_TEXT",
				"Drive clean up(Garbage collection)");
		if (isPossible)
		{
			info.value = Resource.getString("TEXT_POSSIBLE", "Possible") + "";
		}
		else
		{
			info.value = Resource.getString("TEXT_NOT_POSSIBLE", "NOT Possible") + "";
		}
		info.description = Resource.getString("PROPERTY_DRIVE_CLEAN_UP_TEXT",
				"Drive clean up(Garbage collection)");
		list.add(info);

		PropertyInfo holes = new PropertyInfo();
		holes.name = Resource.getString("PROPERTY_NUM_HOLES_TEXT", "Number of Holes");
		holes.value = m_numHoles + "";
		holes.description = Resource.getString("PROPERTY_NUM_HOLES_TEXT", "Number of Holes");
		list.add(holes);

		info = new PropertyInfo();
		info.name = Resource.getString("PROPERTY_ASSOCIATED_BASEVD_TEXT");
		list.add(info);

		for (byte i = 0; ldsForRep != null && i < ldsForRep.size(); i++)
		{
			info = new PropertyInfo();
			info.name = Resource.getString("PROPERTY_BASEVD_TEXT", "Base virtual drive");
			info.value = (String) ldsForRep.get(i);
			info.description = Resource.getString("PROPERTY_BASEVD_TEXT", "Base virtual drive");
			list.add(info);
		}

		return list;
	}

	public boolean isDriveCleanUpPossible()
	{
		boolean isPossible = false;
		m_totalHoleSize = 0;

		MR_LD_SNAPSHOT_REPOSITORY_SPACE mrldRepSpace = null;

		mrldRepSpace = this.ldrive.getSnapshotRepositorySpace();

		if (mrldRepSpace == null)
			return isPossible;
		m_numHoles = mrldRepSpace.getNumHoles();
		for (byte ii = 0; ii < m_numHoles; ii++)
			m_totalHoleSize += mrldRepSpace.getRecoverableholeInfo()[ii].getHoleSize();
		for (byte ii = 0; ii < m_numHoles; ii++)
			if (mrldRepSpace.getRecoverableholeInfo()[ii].getHoleRecoverable() == 1)
			{
				isPossible = true;
				break;
			}
		return isPossible;
	}

	public ArrayList<String> getLDsInRepository()
	{
		Vector targetIds = new Vector();
		MR_LD_TARGETID_LIST snapshotRepositoryLds = this.ldrive.getSnapshotRepositoryLds();
		if (snapshotRepositoryLds == null)
			return null;
		LogicalDriveHelper[] lds = ((AdapterHelper) getParent()).getLogicalDrives();
		ArrayList srcLds = new ArrayList();
		for (byte ii = 0; ii < snapshotRepositoryLds.getCount(); ii++)
			for (byte jj = 0; jj < lds.length; jj++)
				if (snapshotRepositoryLds.getTargetId()[ii] == ((SASLogicalDrive) lds[jj]
						.getDeviceObject()).getID() )
					if (!targetIds.contains(snapshotRepositoryLds.getTargetId()[ii]))
					{
						srcLds.add(getSnapshotText(lds[jj]));
						targetIds.add(snapshotRepositoryLds.getTargetId()[ii]);
					}
		MR_LD_SNAPSHOT_REPOSITORY_SPACE mrldRepSpace = null;

		mrldRepSpace = this.ldrive.getSnapshotRepositorySpace();
		if (mrldRepSpace == null)
			return srcLds;

		m_numHoles = mrldRepSpace.getNumHoles();
		for (byte ii = 0; ii < m_numHoles; ii++)
			if (mrldRepSpace.getRecoverableholeInfo()[ii].getHoleRecoverable() == 1
					&& !targetIds.contains(mrldRepSpace.getRecoverableholeInfo()[ii]
							.getSourceTargetId()) )
			{
				srcLds.add("Virtual Drive: "
						+ mrldRepSpace.getRecoverableholeInfo()[ii].getSourceTargetId() + ":"
						+ Resource.getString("LDRIVE_MISSING"));
				targetIds.add(mrldRepSpace.getRecoverableholeInfo()[ii].getSourceTargetId());
			}
		return srcLds;
	}

	public float getPercentCapacityUsed()
	{
		float percentCapacityUsed = 0;
		percentCapacityUsed = ((float) m_totalHoleSize * 100) / ((ldrive.getSize() / 2048));
		return percentCapacityUsed;
	}

	public long getCapacityUsed()
	{
		long sizeInMB = KernelConstants.getSizeInBlocks(m_totalHoleSize, 2);
		return sizeInMB;
	}

	public String getSnapshotText(LogicalDriveHelper ldh)
	{
		StringBuffer text = null;
		SASLogicalDrive ld = (SASLogicalDrive) ldh.getDeviceObject();

		if (ld.getInformation().getsnapshotRepository() == 1)
		{
			text = new StringBuffer(Resource.getString("REPOSITORY_VIRTUAL_DRIVE_TEXT",
					"Snapshot Repository")
					+ ": " + ld.getID());
		}
		else
		{
			text = new StringBuffer(Resource.getString("BASE_VIRTUAL_DRIVE_TEXT",
					"Snapshot Base")
					+ ": " + ld.getID());
		}

		if (ld.getName() != null && ld.getName().length() != 0)
		{
			text.append(", ");
			text.append(ld.getName());
		}
		return text.toString();
	}

	public int getNumHoles()
	{
		return m_numHoles;
	}

	/**
	 * Loads an image from the class path as an ImageIcon; returns null on failure.
	 */
	public ImageIcon getImageIcon(String iconName)
	{
		ImageIcon img = null;
		try
		{
			img = new ImageIcon(Toolkit.getDefaultToolkit().getImage(ClassLoader.getSystemResource(iconName)));
		}
		catch( Exception e )
		{
			img = null;
		}
		return img;
	}

	public byte[] getOSDiskName(short ldId)
	{
		OperationDetails opDetails = new OperationDetails(12, null);
		byte[] initCache = new byte[8];
		initCache[0] = 1;
		initCache[1] = (byte) ldId;
		opDetails.setParameter(initCache);
		try
		{
			((SASAdapter) getDeviceObject().parent()).fireOperation(opDetails);
			SL_DRIVE_DISTRIBUTION_T mappingInfo = (SL_DRIVE_DISTRIBUTION_T) opDetails.getParam();

			for (int i = 0; i < mappingInfo.getmappedDevicesCount(); i++)
			{
				if (mappingInfo.getmappedDriveInfo()[i].getdriveId() == ldId)
				{
					byte[] osDiskName = mappingInfo.getmappedDriveInfo()[i].getosDiskName();
					return osDiskName;
				}
			}
			return null;
		}
		catch( VKOperationFailedException e )
		{
			System.out.println("vk.GetErrorCode() " + e.GetErrorCode());
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		return null;
	}

	public void delay(int n)
	{
		int i, j = 0;
		for (i = 1; i <= n; i++)
			j = (int) (i * Math.PI * Math.PI);
	}

	public ArrayList getSSCDPropertyList()
	{
		ArrayList list = new ArrayList();
		PropertyInfo info;

		// SSCD Properties
		info = new PropertyInfo();
		info.name = Resource.getString("PROP_GENERAL", "<html><b>General:</b></html>");
		list.add(info);

		String ldName = ldrive.getName();
		if (ldName.length() > 0)
		{
			info = new PropertyInfo();
			info.name = Resource.getString("PROPERTY_SSCD_NAME_TEXT", "CacheCade\u2122 Name");
			info.value = ldrive.getName();
			info.description = Resource.getString("PROPERTY_SSCD_NAME_TEXT",
					"CacheCade\u2122 Name");
			list.add(info);
		}

		info = new PropertyInfo();
		info.name = Resource.getString("PROP_CACHECADE_STATE", "State");
		info.value = getState();
		info.description = Resource.getString("PROP_CACHECADE_STATE", "State");
		list.add(info);

		info = new PropertyInfo();
		info.name = Resource.getString("PROPERTY_RAIDLEVEL_TEXT", "RAID Level");
		info.value = getRaidLevelString();
		info.description = Resource.getString("PROPERTY_RAIDLEVEL_TEXT", "RAID Level");
		list.add(info);

		info = new PropertyInfo();
		info.name = Resource.getString("PROPERTY_LDRIVESIZE_TEXT", "Size");
		info.value = KernelConstants.getConvertedSize(ldInfo.getsize());
		info.description = Resource.getString("PROPERTY_LDRIVESIZE_TEXT", "Size");
		list.add(info);

		info = new PropertyInfo();
		info.name = Resource.getString("PROP_WPOLICY", "<html><b>Write Policy:</b></html>");
		list.add(info);

		boolean controllerIntegratedRaidType = isControllerIntegratedRaidType();
		if( !controllerIntegratedRaidType )
		{
			info = new PropertyInfo();
			info.name = Resource.getString("PROPERTY_CURWRITEPOLICY_TEXT", "Current Write Policy");
			switch( ldrive.getWritePolicy() )
			{
				case 0:
					info.value = Resource.getString("CACHECADE_WRITE_THROUGH", "Write Through");
					break;
				case 1:
					info.value = Resource.getString("CACHECADE_WRITE_BACK", "Write Back");
					break;
				case 17:
					info.value = Resource.getString("CACHECADE_ALWAYS_WRITE_BACK",
							"Always Write Back");
					break;
				default:
					info.value = "";
					break;
			}
			info.description = Resource.getString("PROPERTY_CURWRITEPOLICY_TEXT",
					"Current Write Policy");
			list.add(info);
		}

		info = new PropertyInfo();
		if( controllerIntegratedRaidType )
		{
			info.name = Resource.getString("PROPERTY_WRITEPOLICY_TEXT", "Write Policy");
		}
		else
		{
			info.name = Resource.getString("PROPERTY_DEFWRITEPOLICY_TEXT", "Default Write Policy");
		}
		switch( ldrive.getDefaultWritePolicy() )
		{
			case 0:
				info.value = Resource.getString("CACHECADE_WRITE_THROUGH", "Write Through");
				break;
			case 1:
				info.value = Resource.getString("CACHECADE_WRITE_BACK", "Write Back");
				break;
			case 17:
				info.value = Resource.getString("CACHECADE_ALWAYS_WRITE_BACK",
						"Always Write Back");
				break;
			default:
				info.value = "";
				break;
		}
		info.description = Resource.getString("PROPERTY_WRITEPOLICY_TEXT",
				"Default Write Policy");
		list.add(info);

		// Associated Logical Drives
		ArrayList arrAssociatedLD = getLdsAssociatedToSSCD();
		if (arrAssociatedLD != null && arrAssociatedLD.size() > 0)
		{
			info = new PropertyInfo();
			info.name = Resource.getString("PROP_ASSOCIATE_VD",
					"<html><b>Associated Virtual Drive(s):</b></html>");
			list.add(info);
			for (byte ii = 0; ii < arrAssociatedLD.size(); ii++)
			{
				info = new PropertyInfo();
				info.name = ((LogicalDriveHelper) arrAssociatedLD.get(ii)).getText();
				info.value = " ";
				info.description = ((LogicalDriveHelper) arrAssociatedLD.get(ii)).getText();
				list.add(info);

			}

		}
		return list;
	}

	public boolean isSSCD()
	{
		if (ldParam.getisSSCD() == 1)
			return true;
		return false;
	}

	public ArrayList<LogicalDriveHelper> getLdsAssociatedToSSCD()
	{
		ArrayList list = new ArrayList();
		LogicalDriveHelper[] allLds = ((AdapterHelper) getParent()).getLogicalDrives();

		byte[] arrAssociatedLdIds = ((AdapterHelper) parent).getAssociatedLdIds();

		if (arrAssociatedLdIds != null && arrAssociatedLdIds.length > 0)
		{
			for (byte ii = 0; ii < arrAssociatedLdIds.length; ii++)
				for (byte jj = 0; jj < allLds.length; jj++)
				{
					if (allLds[jj].getDeviceObject().getID() == arrAssociatedLdIds[ii])
					{
						list.add(allLds[jj]);
						break;
					}
				}
		}
		return list;
	}

	public boolean getLdCached()
	{

		byte[] arrAssociatedLdIds = ((AdapterHelper) parent).getAssociatedLdIds();

		if (arrAssociatedLdIds != null && arrAssociatedLdIds.length > 0)
		{
			for (byte ii = 0; ii < arrAssociatedLdIds.length; ii++)
			{
				if (ldrive.getID() == arrAssociatedLdIds[ii])
					return true;

			}
		}
		return false;
	}

	public boolean isLdCached()
	{
		return m_isLDCached;
	}

	public boolean canExpand()
	{
		if (!((AdapterHelper) parent).getAdapterInfo().getadapterOperations_MR_CTRL_INFO()
				.isSupportOCEwithNoDriveAddition())
		{
			return false;
		}
		else
		{
			if (allowedOps != null)
			{
				try
				{
					allowedOps = ldrive.getAllAllowedOperations();
					if (!allowedOps.isStartRecon())
					{
						return false;
					}
					SL_ARRAY_INFO_T arrayInfo = ((SASArray) this.getArrays()[0].getDeviceObject())
							.getSLArrayInformation();
					MR_SPAN span = this.ldInfo.getldConfig().getspan()[0];
					if (arrayInfo.getfreeCount() > 0)
					{
						if (span.getstartBlock() == 0)
							return true;
						long endOfVD = span.getstartBlock() + span.getnumBlocks();
						freeInfo_SL_ARRAY_INFO_T[] freeInfo = arrayInfo
								.getfreeInfo_SL_ARRAY_INFO_T();
						for (byte ii = 0; ii < arrayInfo.getfreeCount(); ii++)
						{
							if (freeInfo[ii].getstartBlock() >= endOfVD)
								return true;
						}
						return false;
					}
					else
					{
						return this.getArrays()[0].canExpand();
					}
				}
				catch (Exception ex)
				{
					System.out.println("Allowed Operation is not available !");
					ex.printStackTrace();
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Gets the Default Power state of this logical drive as a display string.
	 * 
	 * @return - String Default Power State
	 */
	public String getDefaultPowerState()
	{
		if( ((AdapterHelper) parent).isSupportPSMaxWithCache() )
		{
			switch( ldProp.getdefaultPSPolicy() )
			{
				case -2:
					return Resource.getString("DS_NONE", "None");
				case 0:
					return Resource.getString("DS_CTRL_DEF_TEXT", "Controller Defined");
				case 1:
					return Resource.getString("DS_AUTO", "Auto");
				case 2:
					return Resource.getString("DS_MAX", "Max");
				case 6:
					return Resource.getString("DS_MAX_NO_CACHE", "Max without Cache");
				default:
					return Resource.getString("TOOLTIP_POWER_SAVINGS_LEVEL_NONE",
							"No power saving");
			}
		}
		else
		{
			switch( ldProp.getdefaultPSPolicy() )
			{
				case -2:
					return Resource.getString("DS_NONE", "None");
				case 0:
					return Resource.getString("DS_CTRL_DEF_TEXT", "Controller Defined");
				case 1:
				case 5:
					return Resource.getString("DS_AUTO", "Auto");
				case 2:
				case 6:
					return Resource.getString("DS_MAX", "Max");
				default:
					return Resource.getString("TOOLTIP_POWER_SAVINGS_LEVEL_NONE",
							"No power saving");
			}
		}
	}

	/**
	 * Gets the Current Power state of this logical drive as a display string.
	 * 
	 * @return - String - Current Power State
	 */
	public String getCurrentPowerState()
	{
		if( ((AdapterHelper) parent).isSupportPSMaxWithCache() )
		{
			switch( ldProp.getcurrentPSPolicy() )
			{
				case -2:
					return Resource.getString("DS_NONE", "None");
				case 0:
					return Resource.getString("DS_CTRL_DEF_TEXT", "Controller Defined");
				case 1:
					return Resource.getString("DS_AUTO", "Auto");
				case 2:
					return Resource.getString("DS_MAX", "Max");
				case 6:
					return Resource.getString("DS_MAX_NO_CACHE", "Max without Cache");
				default:
					return Resource.getString("TOOLTIP_POWER_SAVINGS_LEVEL_NONE",
							"No power saving");
			}
		}
		else
		{
			switch( ldProp.getcurrentPSPolicy() )
			{
				case -2:
					return Resource.getString("DS_NONE", "None");
				case 0:
					return Resource.getString("DS_CTRL_DEF_TEXT", "Controller Defined");
				case 1:
				case 5:
					return Resource.getString("DS_AUTO", "Auto");
				case 2:
				case 6:
					return Resource.getString("DS_MAX", "Max");
				default:
					return Resource.getString("TOOLTIP_POWER_SAVINGS_LEVEL_NONE",
							"No power saving");
			}
		}
	}

	/**
	 * Option for Power State Transition Progress
	 * 
	 * @return - boolean
	 */
	public boolean isVDinTransitioningState()
	{
		return false;
	}

	public String getVDname()
	{
		return ldrive.getName();
	}

	public String getVDsize()
	{
		return KernelConstants.getConvertedSize(ldrive.getSize());
	}

	public String getSnapshotEnabled()
	{
		if (ldParam.getSnapshotEnabled() == 1)
			return Resource.getString("TEXT_YES", "YES");
		return Resource.getString("TEXT_NO", "NO");

	}

	private boolean isControllerIntegratedRaidType()
	{
		byte adaptType = ((SASAdapter) parent.getDeviceObject()).getAdapterType();
		return (adaptType == 2 || adaptType == 3);
	}

	/**
	 * This method will return the power saving options for the virtual drive
	 * 
	 * @return
	 */
	public byte getpowerSavingOptions()
	{
		return ldParam.getpowerSavingOptions();
	}

	/**
	 * Returns the default power save policy for the virtual drive
	 * 
	 * @return
	 */
	public byte getdefaultPSPolicy()
	{
		return ldProp.getdefaultPSPolicy();
	}

	/**
	 * Returns the current power save policy for the virtual drive
	 * 
	 * @return
	 */
	public byte getcurrentPSPolicy()
	{
		return ldProp.getcurrentPSPolicy();
	}

	/**
	 * This method is to check whether Protection Infomration is enabled on the logical drive level
	 * or not.
	 * 
	 * @return - boolean - Returns true if LD PI is enabled irrespective of PI type, else returns
	 *         false
	 */
	public boolean isLDPIEnabled()
	{
		if( ldParam.getPIEnabled() != 0 )
		{
			return true;
		}
		return false;
	}

	public boolean isOperationAllowed(OperationDetails opDetail)
	{
		StringBuffer sBuff = new StringBuffer(Resource.getString("MSG_DELETELD_TEXT1",
				"<html>You have chosen to delete Virtual Disk"));
		sBuff.append(" " + ldrive.getID() + ".  ");
		sBuff.append(Resource.getString("MSG_DELETELD_TEXT2", "All data<br> on the virtual disk will be lost"));
		if( ldParam.getPinnedCacheState() != 0 )
		{
			sBuff.append(" "
					+ Resource.getString("MSG_DELETELD_TEXT3",
							"and the preserved<br> cache for this virtual disk will be discarded"));
		}
		sBuff.append(".");
		sBuff.append(Resource
		.getString("MSG_DELETELD_TEXT5",
		"<br><br>The delete operation may take some time due to<br>SSD caching. "+
		"You may force the delete to complete<br>quickly, but that will result " +
		"in a permanent loss of<br>any cached data.<br>")+"</html>");
		String msg2 = Resource.getString("FORCE_CLEAR_TEXT",
		"(F)orce the delete to complete quickly (not recommended)");
		String msg1 = " "
			+ Resource.getString("MSG_DELETELD_TEXT4",
							"Are you sure you want to delete Virtual Disk")
							+ " " + ldrive.getID() + "?";
		
		String title = Resource.getString("MSG_DELETELD_CONFIRM_TITLE", "Confirm Delete Virtual Disk");
		
		boolean pair[] = CustomMsgBox.confirmWithForceCheck(VivaldiStartupDialog.mainScreen,title, sBuff.toString(),msg2, msg1);
		opDetail.setForceClear(pair[0]);
		return pair[1];
	}
	
	public boolean isBlockedDueToSSCDOffline()
	{
		if(!isControllerIntegratedRaidType())
			if(!isSSCD())
				if(ldParam.getCurrentAccessPolicy() == 3)
					if(ldProp.getaccessPolicy() != '\u0003')
						if(ldParam.getAccessPolicyStatus() == 1)
							return true;
		return false;					
	}
	
	public String getSSCDShortText() {
		return Resource.getString("SSCD_TEXT",
				"CacheCade\u2122 Virtual Drive")
				+ " " + ldrive.getID();
	}
	
	public MR_LD_INFO getInformation() {
		return ldInfo;
	}
}
