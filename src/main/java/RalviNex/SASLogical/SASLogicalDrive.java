package RalviNex.SASLogical;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import RennoRel.VKInvalidOperationException;
import RennoRel.VKNotRespondingException;
import RennoRel.VKOperationFailedException;

import LorvoTec.NotifyObject;

import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_LD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_ALL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_ENABLE_PARAMS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_PIT_VIEW_PARAMS;
import RalviNex.LibraryAPI.StoreLib.MR_LD_SNAPSHOT_REPOSITORY_SPACE;
import RalviNex.LibraryAPI.StoreLib.MR_LD_TARGETID_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_LD_VIEW_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_LD_VIEW_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_RECON;
import RalviNex.LibraryAPI.StoreLib.MR_SNAPSHOT_SCHEDULE_PROPERTIES;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.MR_TIME_STAMP;
import RalviNex.LibraryAPI.StoreLib.SL_DCMD_INPUT_T;
import RalviNex.LibraryAPI.StoreLib.SL_DRIVE_DISTRIBUTION_T;
import RalviNex.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASServer;

import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;
import Services.UsageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JOptionPane;

public class SASLogicalDrive extends Observable implements ISASObject , AENHandlerInterface
{
	// LD States
	public static final byte LD_STATE_OPTIMAL = 0;
	public static final byte LD_STATE_DEGRADED = 1;
	public static final byte LD_STATE_DELETED = 2;
	public static final byte LD_STATE_MISSING = 3;
	public static final byte LD_STATE_FAILED = 4;

	// Stripe size codes
	public static final byte LD_STRIPE_SIZE_512	 = 0x0;
	public static final byte LD_STRIPE_SIZE_1K	 = 0x1 ;
	public static final byte LD_STRIPE_SIZE_2K	 = 0x2 ;
	public static final byte LD_STRIPE_SIZE_4K	 = 0x3 ;
	public static final byte LD_STRIPE_SIZE_8K	 = 0x4 ;
	public static final byte LD_STRIPE_SIZE_16K = 0x5 ;
	public static final byte LD_STRIPE_SIZE_32K = 0x6 ;
	public static final byte LD_STRIPE_SIZE_64K = 0x7 ;
	public static final byte LD_STRIPE_SIZE_128K = 0x8 ;
	public static final byte LD_STRIPE_SIZE_512K = 0x9 ;

	public static final byte LD_STRIPE_SIZE_1M = 0x10 ;
	public static final byte LD_STRIPE_SIZE_2M = 0x11 ;
	public static final byte LD_STRIPE_SIZE_4M = 0x12 ;

 	public static final int MAX_STRIPE_SIZE_IN_BLOCKS = 0x2000;// *512  = 4MB

	// PRL(Primary Raid Level)
	public static final byte LD_PRL_TYPE_RAID_0 = (byte)0x00;
	public static final byte LD_PRL_TYPE_RAID_1 = (byte)0x01;
	public static final byte LD_PRL_TYPE_RAID_3 = (byte)0x03;
	public static final byte LD_PRL_TYPE_RAID_4 = (byte)0x04;
	public static final byte LD_PRL_TYPE_RAID_5 = (byte)0x05;
	public static final byte LD_PRL_TYPE_RAID_1E = (byte)0x11;
	public static final byte LD_PRL_TYPE_RAID_JBOD = (byte)0x0F;
	public static final byte LD_PRL_TYPE_RAID_CONCAT = (byte)0x1F;
	public static final byte LD_PRL_TYPE_RAID_5E = (byte)0x15;
	public static final byte LD_PRL_TYPE_RAID_5EE = (byte)0x25;

	public static final byte LD_PRL_TYPE_RAID_6 = (byte)0x06;

	// RLQ(Raid Level Qualifier)
	public static final byte LD_RLQ_0 = 0x00;
	public static final byte LD_RLQ_1 = 0x01;
	public static final byte LD_RLQ_3 = 0x03;

	// SRL(Secondary Raid Level)
	public static final byte LD_SRL_TYPE_STRIPPED = 0x00;
	public static final byte LD_SRL_TYPE_MIRRORED = 0x01;
	public static final byte LD_SRL_TYPE_CONCAT = 0x02;
	public static final byte LD_SRL_TYPE_SPANNED = 0x03;

	public static final byte LD_GUI_SPAN = (byte)0x40;
	public static final byte LD_GUI_SPAN_MASK = (byte)0xbf;

	public static final byte LD_GUI_RL_00 = LD_GUI_SPAN ;
	public static final byte LD_GUI_RL_10 = LD_GUI_SPAN + (byte)0x01;
	public static final byte LD_GUI_RL_50 = LD_GUI_SPAN + (byte)0x05;
	public static final byte LD_GUI_RL_60 = LD_GUI_SPAN + (byte)0x06;

	public static final byte LD_GUI_RL_1E0 = LD_GUI_SPAN + 0x11;

	public static final int LD_NAME_MAX_SIZE = 15;

	private short ID;
	private SASAdapter sasAdapter = null;
	private MR_LD_INFO m_ldInfo = null;
	private SASLogicalDriveOperationsAllowed m_ldAllowedOperations = null ;

	// sent to all observers
	NotifyObject m_notifyObj = null;
	private  MR_LD_SNAPSHOT_INFO m_SnapshotInfo = null;

	private byte state = LD_STATE_OPTIMAL;

	public SASLogicalDrive(short lDID,SASAdapter sasAdp) throws VKNotRespondingException, VKOperationFailedException
	{
		super();
		ID = lDID;
		sasAdapter = sasAdp;
		refresh();
	}

	public short getID()
	{
		return ID;
	}

	public short getSeqNum()
	{
		return getInformation().getldConfig().getproperties().getldRef().getseqNum();
	}

	public ISASObject next()
	{
		return null;
	}

	public ISASObject previous()
	{
		return null;
	}

	public ISASObject parent()
	{
		return sasAdapter;
	}

	public boolean refresh() throws VKNotRespondingException, VKOperationFailedException
	{
		createInformation();
		/* only if snapshot enabled go a head create
		 * the information of snap shot*/
		if ( m_ldInfo.getldConfig().getparams().getSnapshotEnabled() == 1 )
			createSnapshotInformation();
		return false;
	}

	private void createInformation() throws VKNotRespondingException, VKOperationFailedException
	{
		byte[] nullBuffer = new byte[8];

		nullBuffer[2] = (byte)getID();

		SimpleCommandPacket vdSplCmd = new SimpleCommandPacket(
			 (byte)0x03,
			 (byte)0x00,
			 ( (SASAdapter)parent()).getCtrlID(),
			 nullBuffer,
			 388);

		NetworkDataPacket vdSplPkt = new NetworkDataPacket(vdSplCmd.getByteArray());
		try
		{
			processCommand(vdSplPkt);

			byte[] responseData = vdSplPkt.getDataBuffer();

			int exitCode = NetworkToJavaConverter.byteArrayToInt(responseData);

            if (exitCode != 0)
				throw new VKOperationFailedException(exitCode);
			if( m_ldInfo == null )
				m_ldInfo = new MR_LD_INFO(responseData,44);
			else
				m_ldInfo.update(responseData,44);
		}
		catch (IOException e)
		{
            throw new VKOperationFailedException(4096);
        }
        catch (VivaldiFrameworkProtocolErrorException e1)
        {
            throw new VKOperationFailedException(4096);
        }
        catch (VKInvalidOperationException e2)
        {
            throw new VKOperationFailedException(4096);
        }
    }

	public long getSize()
	{
		return getInformation().getsize();
	}

	public short getState()
	{
		return (short)getInformation().getldConfig().getparams().getstate();
	}

	public boolean isOperationAllowed(int code)
							throws IllegalArgumentException
	{
		return false;
	}

	public void notifyMethod(Object obj)
	{
		setChanged();
		notifyObservers(obj);
	}

	public String getName()
	{
		return (new String(getInformation().getldConfig().getproperties().getname()).trim());
	}

	public int processCommand(NetworkDataPacket pkt) throws IOException, VKInvalidOperationException, VivaldiFrameworkProtocolErrorException
	{
		return parent().processCommand(pkt);
	}

	public MR_LD_INFO getInformation()
	{
		return m_ldInfo;
	}

	public byte getArrayCount()
	{
		return (byte)getInformation().getldConfig().getparams().getspanDepth();
	}

	public SASArray[] getArrayList()
	{
		SASArray[] sasArr= new SASArray[getInformation().getldConfig().getparams().getspanDepth()];
		int j = 0;
		try{
			Iterator iter = getSASArrayList().iterator();
			while(iter.hasNext())
				sasArr[j++] = (SASArray)iter.next();
		}catch(Exception e){}
		return sasArr;
	}

	public ArrayList getSASArrayList()
	{
		ArrayList sasArrayList = new ArrayList(getInformation().getldConfig().getparams().getspanDepth());
		try{
			ArrayList allSasArrays = ((SASAdapter)parent()).getSASObjectsArrayList((short)16384);
			MR_SPAN[] span = m_ldInfo.getldConfig().getspan();
			Iterator iter = allSasArrays.iterator();
			while(iter.hasNext())
			{
				SASArray array = (SASArray)iter.next();
				for( int si = 0; si < getArrayCount(); si++ )
					if( span[si].getarrayRef() == array.getArrayRef() )
					{
						sasArrayList.add( array );
						break;
					}
			}
		}catch(Exception e){}
		return sasArrayList;
	}

	public ArrayList getConstituentPDList()
	{
		ArrayList list = new ArrayList();
		ArrayList arr = getSASArrayList();
		Iterator iter = arr.iterator();
		while(iter.hasNext())
			list.addAll(((SASArray)iter.next()).getPhysicalDriveArrayList());
		return list;
	}

	private NetworkDataPacket storeLibOperation(byte[] additionalParams,int additionalSize,byte[] outgoingBuffer,OperationDetails op)
							throws VKOperationFailedException,
								   VKInvalidOperationException,
								   VKNotRespondingException
	{
		NetworkDataPacket inputPkt = null;
		byte[] mboxBuffer = new byte[8];
		NetworkToJavaConverter.shortTobyteArray(getSeqNum(),mboxBuffer,0);
		mboxBuffer[2] = (byte)getInformation().getldConfig().getproperties().getldRef().gettargetId() ;
		try
		{
			SimpleCommandPacket vdSplCmd = new SimpleCommandPacket(
                (byte)0x03,
				(byte)op.getOpcode(),
				((SASAdapter)parent()).getCtrlID(),
				mboxBuffer,
				additionalParams,
				additionalSize,
				outgoingBuffer
			);

			inputPkt = new NetworkDataPacket(vdSplCmd.getByteArray());
			processCommand(inputPkt);
		}
		catch (IOException e)
		{
			e.printStackTrace();
            NetworkToJavaConverter.intToByteArray(1, inputPkt.getDataBuffer());
		}
		catch (VivaldiFrameworkProtocolErrorException ve)
		{
            NetworkToJavaConverter.intToByteArray(1, inputPkt.getDataBuffer());
			ve.printStackTrace();
		}
		return inputPkt;
	}

	public int fireOperation(OperationDetails op)
					  throws VKOperationFailedException,
							 VKInvalidOperationException,
							 VKNotRespondingException
	{
        int	retval = 1;
        byte[] responseData;

        switch (op.getOpcode())	{
			case 2:
				responseData = storeLibOperation(null,32,((MR_LD_PROPERTIES)op.getParam()).getByteArray(),op).getDataBuffer();
				retval = NetworkToJavaConverter.byteArrayToInt(responseData);
				break;
			case 3:
			case 4:
			case 5:
			case 7:
			case 10:
				responseData = storeLibOperation(null,0,null,op).getDataBuffer();
				retval = NetworkToJavaConverter.byteArrayToInt(responseData);
				break;
			case 6:
				responseData = storeLibOperation(null,0,null,op).getDataBuffer();
				retval = NetworkToJavaConverter.byteArrayToInt(responseData);
				break;
			case 8:
				responseData = storeLibOperation(null,36,null,op).getDataBuffer();
				retval = NetworkToJavaConverter.byteArrayToInt(responseData);
				if( retval != 1 )
				{
					MR_LD_PROGRESS prog = new MR_LD_PROGRESS( responseData , 44 ) ;
					getInformation().setprogInfo( prog ) ;
					op.setParameter(prog);
				}
				break;
			case 9:
				byte[] snapshotSetting = new byte[8] ;
				snapshotSetting[ 0 ] = ((Boolean)op.getParam()).booleanValue()?(byte)0x01:(byte)0x00;
				responseData = storeLibOperation(snapshotSetting,0,null,op).getDataBuffer();
				retval = NetworkToJavaConverter.byteArrayToInt(responseData);
				break;
			case 12:
				responseData = storeLibOperation(null,136,((MR_RECON)op.getParam()).getByteArray(),op).getDataBuffer();
				retval = NetworkToJavaConverter.byteArrayToInt(responseData);
				break;
			case 13:
				responseData = storeLibOperation(null,136,null,op).getDataBuffer();
				retval = NetworkToJavaConverter.byteArrayToInt(responseData);
				if( retval != 1 )
					op.setParameter(new MR_RECON(responseData,44));
				break;
			case 14:
				responseData = storeLibOperation(null,4,null,op).getDataBuffer();
				retval = NetworkToJavaConverter.byteArrayToInt(responseData);
				if( retval != 1 )
				{
					byte[] logicalDriveOperationsAllowed = new byte[4];
					System.arraycopy(responseData,44,logicalDriveOperationsAllowed,0,4);
					op.setParameter(logicalDriveOperationsAllowed);
				}
				break;
			case 51249152:
			{
				SL_DCMD_INPUT_T ac = new SL_DCMD_INPUT_T(new byte[32],0);
				ac.setdataTransferLength(0);
				ac.setopCode(51249152);
				ac.setflags('\0');
				int[] array = new int[3];
				array[0] = NetworkToJavaConverter.byteArrayToInt(this.getInformation().getldConfig().getproperties().getldRef().getByteArray());
				ac.setmbox(array);

				responseData = sasAdapter.dcmdPassthruOperation(ac.getByteArray());
				retval = NetworkToJavaConverter.byteArrayToInt(responseData);
				break;
            }
			default:
				break;
		}
		if( retval != 0 )
		{
			System.out.println("SASLogicalDrive.fireOperation()->retval = " + retval);
			throw new VKOperationFailedException(retval);
		}
		return retval;
	}

	public Vector getGraphicalLayoutInformation()
	{
		Vector usageDetails = new Vector(1);
		MR_SPAN[] span = getInformation().getldConfig().getspan();
		ArrayList sasArrList = getSASArrayList();
		for(int ai=0;ai<getArrayCount();ai++){
			usageDetails.addElement(new UsageInfo(span[ai].getstartBlock(),span[ai].getstartBlock()+span[ai].getnumBlocks(),sasArrList.get(ai)));
		}
		return usageDetails;
	}

	public SASLogicalDriveOperationsAllowed getAllAllowedOperations()
		throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException
	{
		updateAllAllowedOperations();
		return m_ldAllowedOperations;
	}

	public SASLogicalDriveOperationsAllowed getLDAllowedOps()
	{
		try
		{
			getAllAllowedOperations();
			return m_ldAllowedOperations;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	public void updateAllAllowedOperations()
		throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException
	{
		OperationDetails op = new OperationDetails(14,"","",null);
		fireOperation(op);
		//created object with LD operations allowed
		int x = NetworkToJavaConverter.byteArrayToInt((byte[])op.getParam());
		if( m_ldAllowedOperations == null )
			m_ldAllowedOperations = new SASLogicalDriveOperationsAllowed(this,x);
		else
			m_ldAllowedOperations.update(this,x);
	}
/*
BYTE & 4 & 8 = read policy
BYTE & 0x20 & 0x40 = io cache policy
BYTE & 1 = write policy*/
	public byte getReadPolicy()
	{
		int readPolicy = getInformation().getldConfig().getproperties().getcurrentCachePolicy();
		int readPolicyVal = 0;

		if ( ( (byte)readPolicy & 0x04 ) != 0 )
		{
			if (  ( (byte)readPolicy & 0x08 ) != 0 )
				readPolicyVal = 12;
			else
				readPolicyVal = 4;
		}
		return (byte)readPolicyVal;
	}

	public byte getWritePolicy()
	{
        int writePolicy = getInformation().getldConfig().getproperties().getcurrentCachePolicy();
		int writePolicyVal = 0;
		if (	( (byte)writePolicy & 0x01 ) != 0 )
			writePolicyVal =  1;
		return (byte)writePolicyVal;
	}

	public byte getDefaultWritePolicy()
	{
		int writePolicy = (byte)getInformation().getldConfig().getproperties().getdefaultCachePolicy();
        int writePolicyVal =  0 ;

		if (writePolicy == 0)
			writePolicyVal = 0 ;
		else if ( ( (byte)writePolicy & 0x01 ) != 0 &&
				  ( (byte)writePolicy & 0x02 ) != 0  )
		{
			writePolicyVal = 2;
		}
		else if ( ( (byte)writePolicy & 0x01 ) != 0 &&
				  ( (byte)writePolicy & 0x10 ) != 0  )
		{
			writePolicyVal = 17;
		}
		else if (	( (byte)writePolicy & 0x01 ) != 0 )
		{
			writePolicyVal =  1;
		}
		return (byte)writePolicyVal;
	}

	public byte getDefaultCachePolicy()
	{
		return (byte)getInformation().getldConfig().getproperties().getdefaultCachePolicy() ;
	}

	public byte getIOCachePolicy()
	{
		int cachePolicy = getInformation().getldConfig().getproperties().getcurrentCachePolicy();
		int cachePolicyVal = 0;
		if (	( (byte)cachePolicy & 0x20 ) != 0 &&
				( (byte)cachePolicy & 0x40 ) != 0
			)
			cachePolicyVal = 0x60;
		return (byte)cachePolicyVal;
	}

	public int getSupportLDBBM()
	{
		return sasAdapter.getInformation().getldOperations_MR_CTRL_INFO().getsupportLDBBM();
	}

	public boolean handleAEN( Object object )
	{
		MR_EVT_DETAIL detail = (MR_EVT_DETAIL)object;
		MR_PROGRESS prog = null;
		// progress arguments are only present for LD progress events
		if( detail.getargType() == '\u0007' )
			prog = detail.getargs_MR_EVT_DETAIL1().getldProg_args_MR_EVT_DETAIL1().getprog();
		switch ( detail.getcode() )
		{
			case 0x002e:
			case 0x0033:
			{
				m_ldInfo.getprogInfo().setbgi( null ) ;
				m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setbgi( 0 ) ;
				updateAllowedOperations();
				break;
			}
			case 0x0030:
			case 0x0031:
			{
				m_ldInfo.getprogInfo().setbgi( null ) ;
				m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setbgi( 0 ) ;
				m_ldInfo.getldConfig().getparams().setISConsistent('\u0001');
				updateAllowedOperations();
				break;
			}
			case 0x0034:
			{
				m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setbgi( 1 ) ;
				m_ldInfo.getprogInfo().setbgi( prog ) ;
				break;
			}
			case 0x0035:
			{
				m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setbgi( 1 ) ;
				updateAllowedOperations();
				break;
			}
			case 0x0038:
			case 0x003a:
			case 0x003b:
			case 0x003d:
			case 0x003e:
			{
				try{
					createInformation();
				} catch(Exception e) { 	e.printStackTrace() ;	return false ;	}
				updateAllowedOperations();
				break;
			}
			case 0x0041:
			{
				m_ldInfo.getprogInfo().setcc( prog ) ;
				break;
			}
			case 0x0042:
			{
				m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setcc( 1 ) ;
				updateAllowedOperations();
				break;
			}
			case 0x0043:
			case 0x0044:
			{
				m_ldInfo.getprogInfo().setfgi( null ) ;
				m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setfgi( 0 ) ;
				updateAllowedOperations();
				break;
			}
			case 0x0045:
			{
				m_ldInfo.getprogInfo().setfgi( prog ) ;
				break;
			}
			case 0x0046:
			case 0x0047:
			{
				m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setfgi( 1 ) ;
				updateAllowedOperations();
				break;
			}
			case 0x0048:
			{
				m_ldInfo.getprogInfo().setfgi( null ) ;
				m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setfgi( 0 ) ;
				m_ldInfo.getldConfig().getparams().setISConsistent('\u0001');
				updateAllowedOperations();
				break;
			}
			case 0x004d:
			{
				m_ldInfo.getprogInfo().setrecon( prog ) ;
				break;
			}
			case 0x004f:
			case 0x013c:
			case 0x013d:
			case 0x01b2:
			case 0x01ba:
			{
				try{
					createInformation();
				} catch(Exception e) { 	e.printStackTrace() ;	return false ;	}
				updateAllowedOperations();
				break;
			}
			case 0x0050:
			{
				m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setrecon( 1 ) ;
				updateAllowedOperations();
				break;
			}
			case 0x00fa:
			{
				try{
					createInformation();
				} catch(Exception e) { 	e.printStackTrace() ;	return false ;	}
				updateAllowedOperations();
				SASArray arr = (SASArray)getSASArrayList().get(0);
				try
				{
					arr.updateSLArrayInformation();
					arr.handleAEN(m_notifyObj);
				}catch(Exception e){e.printStackTrace();}
				break;
			}
			case 0x014f:
			{
				m_ldInfo.getldConfig().getparams().setBadBlocksExist('\0');
				updateAllowedOperations();
				break;
			}
			case 0x015a:
			{
				try
				{	createInformation();
					if ( this.m_ldInfo.getldConfig().getparams().getSnapshotEnabled() == 1 )
					{
						createSnapshotInformation();
						ArrayList lds = this.sasAdapter.getLdObjectArrayList() ;
						for ( int i = 0 ; i < lds.size() ; i++)
						{
							if ( ((SASLogicalDrive)lds.get(i)).getID() == this.m_SnapshotInfo.getParams().getTargetIDforSnapshot() )
							{
								((SASLogicalDrive)lds.get( i )).handleAEN( detail );
								break ;
							}
						}
					}
				} catch( Exception ex1 ){
					ex1.printStackTrace() ;
					return false ;
				}
				updateAllowedOperations();
				break;
			}
			case 0x015b:
			{
				try {
					if ( this.m_ldInfo.getldConfig().getparams().getSnapshotEnabled() == 1 ) {
						ArrayList lds = this.sasAdapter.getLdObjectArrayList() ;
						for ( int i = 0 ; i < lds.size() ; i++) {
							if ( ((SASLogicalDrive)lds.get(i)).getID() == this.m_SnapshotInfo.getParams().getTargetIDforSnapshot() ) {
								((SASLogicalDrive)lds.get( i )).handleAEN( detail );
								break ;
							}
						}
					}
					this.createInformation() ;

				} catch( Exception ex1 ) {
					ex1.printStackTrace() ;
					return false ;
				}
				updateAllowedOperations();
				break;
			}
			// snapshot related events
			case 0x015c:
			case 0x015d:
			case 0x015e:
			case 0x015f:
			case 0x0160:
			case 0x0165:
			case 0x0166:
			case 0x0167:
			case 0x0168:
			case 0x0169:
			case 0x016a:
			case 0x016c:
			case 0x016d:
			case 0x0178:
			case 0x017c:
			case 0x017d:
			{
				m_notifyObj = new NotifyObject(0x102000|detail.getcode(),detail);
				try	{
					createSnapshotInformation() ;
				} catch( Exception ex ) {
					ex.printStackTrace();
					return false ;
				}

				updateAllowedOperations();
				break;
			}
			case 0x0183:
			{
				m_ldInfo.getldConfig().setproperties(detail.getargs_MR_EVT_DETAIL1().getldProp_args_MR_EVT_DETAIL1().getnewProp());
				try{
					createInformation();
				} catch(Exception e) { 	e.printStackTrace() ;	return false ;	}
				updateAllowedOperations();
				break;
			}
			case 0x01b3:
			{
				m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setdisassociate( 1 ) ;
				updateAllowedOperations();
				break;
			}
			case 0x01b4:
			case 0x01b5:
			case 0x01b7:
			{
				m_ldInfo.getprogInfo().setdisassociate( null ) ;
				m_ldInfo.getprogInfo().getactive_MR_LD_PROGRESS1().setdisassociate( 0 ) ;
				updateAllowedOperations();
				break;
			}
			case 0x01b6:
			{
				m_ldInfo.getprogInfo().setdisassociate( prog ) ;
				break;
			}
			default:
				break;
		}
		if(m_notifyObj == null)
			m_notifyObj = new NotifyObject(0x102000|detail.getcode(),detail);
		else
			m_notifyObj.update(0x102000 | detail.getcode(), detail);

		notifyMethod(m_notifyObj);
		if( detail.getcode() == 0x013c || detail.getcode() == 0x013d || detail.getcode() == 0x0183 )
		{
			List list = getSASArrayList();
			for ( int i = 0 ; i < list.size() ; i++ )
				((SASArray)list.get(i)).handleAEN( m_notifyObj ) ;
		}
		return true;
	}

	public void createSnapshotInformation()
	{
		m_SnapshotInfo = this.getSnapshotInfo( (byte)getID() ).getSnapshotInfo()[0] ;
	}

	public MR_LD_SNAPSHOT_INFO getSnapshotInformation()
	{
		return this.m_SnapshotInfo; // have to handle how to get the specific snapsot info if more than one
	}

	public DDFRAIDLevelInfo getRAIDLevelInfo()
	{
		return new DDFRAIDLevelInfo(
			getInformation().getldConfig().getparams().getPRL(),
			getInformation().getldConfig().getparams().getSRL(),
			getInformation().getldConfig().getparams().getRLQ());
	}

	public SL_PARTITION_INFO_T getPartitionInfo()
		throws VKOperationFailedException
	{
		OperationDetails ldMapOp = new OperationDetails(12,null) ;
		byte[]mode = new byte[ 8 ];
		mode[0] = 0x1;
		mode[1] = (byte)this.ID ;
		ldMapOp.setParameter( mode );
		try	{
			sasAdapter.fireOperation( ldMapOp );
		} catch( VKInvalidOperationException vkioe ){
			throw new VKOperationFailedException(4096);
		} catch( VKNotRespondingException vknre ){
			throw new VKOperationFailedException(4096);
		}
		SL_DRIVE_DISTRIBUTION_T ldPdMap = (SL_DRIVE_DISTRIBUTION_T)ldMapOp.getParam() ;
		int	osDriveNumber = -1 ;
		for ( int i = 0 ; i < ldPdMap.getmappedDevicesCount() ; i++ ){
			if ( ldPdMap.getmappedDriveInfo()[i].getdriveId() == this.getID() ){
				osDriveNumber = ldPdMap.getmappedDriveInfo()[i].getosDriveNumber() ;
				break ;
			}
		}
		if ( osDriveNumber == -1 )
			throw new VKOperationFailedException(4125);
		SL_PARTITION_INFO_T partitionInfo = ((SASServer)this.parent().parent()).getPartitionInfo(
					((SASAdapter)parent()).getReceiverWWN() ,
					osDriveNumber,
					this.getID(),
					((SASAdapter)parent()).getCtrlID() ) ;
		return partitionInfo ;
	}

	public boolean enableSnapshot(long size, byte ldID, byte targetIdForSnapshot, boolean bEnableAutoSnapShot )
	{
		SL_DCMD_INPUT_T input = new SL_DCMD_INPUT_T(new byte[32],0);
		MR_LD_SNAPSHOT_ENABLE_PARAMS param = new MR_LD_SNAPSHOT_ENABLE_PARAMS();
		input.setopCode( 51314944 ) ;
		input.setflags( '\u0001' );
		int mbx[] = new int[3] ;
		mbx[ 0 ] = NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray()) ;
		input.setmbox( mbx ) ;
		param.setSize( size ) ;
		param.settargetIDforSnapshot( (byte)targetIdForSnapshot );
		if( bEnableAutoSnapShot )
			param.setEnableAutoSnapShot((byte)1 ) ;
		input.setpData( param.getByteArray() ) ;
		try	{
			sasAdapter.dcmdPassthruOperation( input.getByteArray() ) ;
		}catch( VKOperationFailedException VkoFe ){
			System.out.println("vkofe.GetErrorCode()  " + VkoFe.GetErrorCode( ) ) ;
			if( VkoFe.GetErrorCode( ) == 91 )
			{
				JOptionPane.showMessageDialog(null,"No space on the snapshot repository VD");
				if( VkoFe.GetErrorCode() == 3 )
					JOptionPane.showMessageDialog(null,"Some input parameters are invalid");
				VkoFe.printStackTrace();
			}
			else if( VkoFe.GetErrorCode( ) == 24 )
				JOptionPane.showMessageDialog(null,"Unable to Enable MegaRAID Recovery on VD_" + ldID + " because, Initialization is in progress on VD_" + targetIdForSnapshot,
											  "Unable to Enable MegaRAID Recovery" ,
											  JOptionPane.OK_OPTION
											  ) ;
			VkoFe.printStackTrace();
			return false ;
		}
		return true ;
	}

	public boolean disableSnapshot()
	{
		SL_DCMD_INPUT_T input = new SL_DCMD_INPUT_T(new byte[32],0);
		input.setopCode( 	51315200 ) ;
		input.setflags( '\0' );
		int mbx[] = new int[3] ;
		mbx[0] = NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray()) ;
		input.setmbox( mbx ) ;
		try
		{
			sasAdapter.dcmdPassthruOperation( input.getByteArray() );
		}
		catch( VKOperationFailedException VkoFe )
		{
			VkoFe.printStackTrace();
			return false ;
		}
		return true ;
	}

		public MR_LD_SNAPSHOT_ALL_INFO getSnapshotInfo( byte vdId )
		{
			SL_DCMD_INPUT_T input = new SL_DCMD_INPUT_T(new byte[32],0);
			input.setopCode( 51316736 ) ;
			input.setflags( '\u0002' );
			input.setdataTransferLength( 1000 ) ;
			input.setpData( new byte[1000] ) ;
			int mbx[] = new int[3] ;
			mbx[ 0 ] = vdId;

			input.setmbox( mbx ) ;
			byte outgoingBuffer[] = null ;

			try	{
				outgoingBuffer = sasAdapter.dcmdPassthruOperation( input.getByteArray() );
			}catch( VKOperationFailedException VkoFe ){
				VkoFe.printStackTrace();
				return null ;
			}
			int dataSize = NetworkToJavaConverter.byteArrayToInt( outgoingBuffer, 32 ) ;
			input.setdataTransferLength(dataSize);	// size reported by the first call
			input.setpData( new byte[dataSize] ) ;
			try	{
				outgoingBuffer = sasAdapter.dcmdPassthruOperation( input.getByteArray() ) ;
			}catch( VKOperationFailedException vkofe ){
				vkofe.printStackTrace() ;
				return null ;
			}

			MR_LD_SNAPSHOT_ALL_INFO param = new MR_LD_SNAPSHOT_ALL_INFO(outgoingBuffer,32);
			return param ;
		}

	public boolean createSnapshot( byte vdID, byte[] pitName)
	{
		SL_DCMD_INPUT_T input = new SL_DCMD_INPUT_T(new byte[32],0);
		input.setopCode( 51315456 ) ;
		input.setflags( '\u0003' );
		int mbx[] = new int[3] ;
		mbx[0] = vdID;
		input.setmbox( mbx ) ;
		MR_LD_SNAPSHOT_PIT_VIEW_PARAMS param = new MR_LD_SNAPSHOT_PIT_VIEW_PARAMS();
		param.setPITName(pitName);
		param.setldRef( this.getInformation().getldConfig().getproperties().getldRef() ) ;
		input.setpData( param.getByteArray() ) ;
		try	{
			sasAdapter.dcmdPassthruOperation( input.getByteArray() );
		}catch( VKOperationFailedException VkoFe ){
			VkoFe.printStackTrace();
			return false ;
		}
		return true ;
	}

	public boolean deleteSnapshot( MR_TIME_STAMP stamp )
	{
		SL_DCMD_INPUT_T input = new SL_DCMD_INPUT_T(new byte[32],0);
		input.setopCode( 51315712 ) ;
		int mbx[] = new int[3] ;
		if ( stamp == null ) // to delete all the Snapshots
			mbx[ 1 ] = 1;
		mbx[ 0 ] = NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray());
		input.setmbox( mbx ) ;
		if ( stamp != null )
		{
			input.setflags( '\u0001' );
			input.setpData( stamp.getByteArray() );
			input.setdataTransferLength(8 ) ;
		}
		try {
			sasAdapter.dcmdPassthruOperation( input.getByteArray() );
		}catch( VKOperationFailedException VkoFe ){
			System.out.println("vkofe.GetErrorCode()  " + VkoFe.GetErrorCode( ) ) ;
			VkoFe.printStackTrace();
			return false ;
		}
		return true ;
	}

	public boolean createView( MR_TIME_STAMP stamp, byte[] pitName, byte[] viewName, byte viewType, long viewSize)
	{
		SL_DCMD_INPUT_T input = new SL_DCMD_INPUT_T(new byte[32],0);
		input.setopCode( 51315968 ) ;
		input.setflags( '\u0001' );
		int mbx[] = new int[3] ;
		mbx[0] = NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray());
		input.setmbox( mbx ) ;
		MR_LD_SNAPSHOT_PIT_VIEW_PARAMS param = new MR_LD_SNAPSHOT_PIT_VIEW_PARAMS();
		param.setViewName(viewName);
		param.setPITCreationTime( stamp ) ;
		param.setldRef( this.getInformation().getldConfig().getproperties().getldRef() ) ;
		param.setaccessPolicy(viewType);
		param.setViewSize(viewSize);
		input.setpData( param.getByteArray() ) ;

		try {
			sasAdapter.dcmdPassthruOperation( input.getByteArray() );

		}catch( VKOperationFailedException VkoFe ) {
			System.out.println("vkofe.GetErrorCode()  " + VkoFe.GetErrorCode( ) ) ;
			VkoFe.printStackTrace();
			if( VkoFe.GetErrorCode( ) == 91 )
				JOptionPane.showMessageDialog(null,"No space on the snapshot repository VD");
			if( VkoFe.GetErrorCode() == 3 )
				JOptionPane.showMessageDialog(null,"Some input parameters are invalid");
			return false ;
		}

		return true ;
	}

	public boolean deleteView( MR_TIME_STAMP stamp )
	{
		SL_DCMD_INPUT_T input = new SL_DCMD_INPUT_T(new byte[32],0);
		input.setopCode( 51316224 );
		input.setflags( '\u0003' );
		int mbx[] = new int[3] ;
		mbx[0] = NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray());
		input.setmbox( mbx ) ;

		input.setpData( stamp.getByteArray() ) ;
		try {
			sasAdapter.dcmdPassthruOperation( input.getByteArray() );
		}catch( VKOperationFailedException VkoFe ){
			VkoFe.printStackTrace();
			return false ;
		}
		return true ;
	}

	public boolean pitRollBack( MR_TIME_STAMP stamp )
	{
		SL_DCMD_INPUT_T input = new SL_DCMD_INPUT_T(new byte[32],0);
		input.setopCode( 51316480 );
		input.setflags( '\u0003' );
		int mbx[] = new int[3] ;
		mbx[ 0 ] = getID();
		input.setmbox( mbx ) ;

		input.setpData( stamp.getByteArray() ) ;
		try	{
			sasAdapter.dcmdPassthruOperation( input.getByteArray() );
		}catch( VKOperationFailedException VkoFe ){
			VkoFe.printStackTrace();
			return false ;
		}
		return true ;
	}

	public MR_LD_VIEW_INFO getSnapshotViewInfo()
	{
		SL_DCMD_INPUT_T input = new SL_DCMD_INPUT_T(new byte[32],0);
		input.setopCode( 51316992 ) ;
		input.setflags( '\u0002' );
		int mbx[] = new int[3] ;
		mbx[ 0 ] = (byte)this.getID();
		input.setmbox( mbx ) ;

		byte[] outgoingBuffer = null;
		try	{
			outgoingBuffer = sasAdapter.dcmdPassthruOperation( input.getByteArray() );
		}catch( VKOperationFailedException VkoFe ){
			VkoFe.printStackTrace();
		}
		return new MR_LD_VIEW_INFO(outgoingBuffer,32);
	}

	public MR_LD_VIEW_LIST getSnapshotViewList() {
		SL_DCMD_INPUT_T input = new SL_DCMD_INPUT_T(new byte[32],0);
		input.setopCode( 51317248 ) ;
		input.setflags( '\u0002' );
		int mbx[] = new int[3] ;
		mbx[ 0 ] = (byte)this.getID();
		input.setmbox( mbx ) ;

		byte[] outgoingBuffer = null;
		try	{
			 outgoingBuffer = sasAdapter.dcmdPassthruOperation( input.getByteArray() );
		} catch( VKOperationFailedException VkoFe ) {
			VkoFe.printStackTrace();
		}
		return new MR_LD_VIEW_LIST( outgoingBuffer, 32 );
	}

	public MR_LD_TARGETID_LIST getSnapshotRepositoryLds()
	{
		SL_DCMD_INPUT_T input = new SL_DCMD_INPUT_T(new byte[32],0);
		input.setopCode( 51317504 ) ; // To get the Target IDs of VDs
		input.setflags( '\u0002' );
		input.setdataTransferLength( 200 ) ;
		input.setpData( new byte[200] ) ;	// 200 is the estimated size that might be returned
		int mbx[] = new int[3] ;
		mbx[ 0 ] = (byte)this.getID();
		input.setmbox( mbx ) ;
		byte[] outgoingBuffer = null;
		try	{
			outgoingBuffer = sasAdapter.dcmdPassthruOperation( input.getByteArray() );
		}catch( VKOperationFailedException VkoFe ){
			VkoFe.printStackTrace();
		}
		MR_LD_TARGETID_LIST list = new MR_LD_TARGETID_LIST( outgoingBuffer, 32 ) ;
		int dataSize = list.getSize() ;
		input.setdataTransferLength( dataSize ) ;
		input.setpData( new byte[dataSize] ) ;
		try	{	/* Perform the operation again with required data and length */
			outgoingBuffer = sasAdapter.dcmdPassthruOperation( input.getByteArray() );
			list = new MR_LD_TARGETID_LIST( outgoingBuffer, 32 ) ;
		}catch( VKOperationFailedException vkofe ){
			vkofe.printStackTrace() ;
		}
		return list ;
	}

	public MR_LD_SNAPSHOT_REPOSITORY_SPACE getSnapshotRepositorySpace()
	{
		SL_DCMD_INPUT_T input = new SL_DCMD_INPUT_T(new byte[32],0);
		input.setopCode( 51317760 ) ;
		input.setflags( '\u0002' );
		input.setdataTransferLength( 40 ) ;
		input.setpData( new byte[40] ) ;	// 40 is the Estimated size that will be returned from the operation
		int mbx[] = new int[3] ;
		mbx[0] = (byte)this.getID();
		input.setmbox( mbx ) ;

		byte[] outgoingBuffer;
		int	dataSize ;
		try	{
			outgoingBuffer = sasAdapter.dcmdPassthruOperation( input.getByteArray() );
		}catch( VKOperationFailedException VkoFe ){
			VkoFe.printStackTrace();
			return null ;
		}
		dataSize = NetworkToJavaConverter.byteArrayToInt( outgoingBuffer, 32 ) ;
		input.setdataTransferLength( dataSize ) ;
		input.setpData( new byte[dataSize] ) ;
		try	{	/* performing again with required value and length */
			outgoingBuffer = sasAdapter.dcmdPassthruOperation( input.getByteArray() ) ;
		}catch( VKOperationFailedException vkofe ){
			vkofe.printStackTrace() ;
			return null ;
		}
		MR_LD_SNAPSHOT_REPOSITORY_SPACE repoSpace = new MR_LD_SNAPSHOT_REPOSITORY_SPACE( outgoingBuffer, 32 ) ;
		return repoSpace ;
	}

	public boolean SnapshotGarbageCollection( byte vdID )
	{
		SL_DCMD_INPUT_T input = new SL_DCMD_INPUT_T(new byte[32],0);
		input.setopCode( 51318016 ) ;
		input.setflags( '\0' );
		int mbx[] = new int[ 3 ] ;
		mbx[ 0 ] = NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray());
		mbx[ 1 ] = 0xFF ;
		input.setmbox( mbx ) ;
		try	{
			sasAdapter.dcmdPassthruOperation( input.getByteArray() );
		}catch( VKOperationFailedException VkoFe ){
			VkoFe.printStackTrace();
			return false ;
		}
		return true ;
	}

	public void deleteLD(int dcmdcode){
		SL_DCMD_INPUT_T input = new SL_DCMD_INPUT_T(new byte[32],0);
		input.setopCode( 50921472 ) ;
		input.setflags( '\0' );
		int mbx[] = new int[3] ;
		mbx[ 0 ] = NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray()) ;
		mbx[ 1 ] = dcmdcode ;
		input.setmbox( mbx ) ;
		try	{
			sasAdapter.dcmdPassthruOperation( input.getByteArray() );
		}catch( VKOperationFailedException vkofe ){
			System.out.println("SASLogicalDrive.deleteLD() failed with retval = "+vkofe.GetErrorCode());
		}
	}
	private void updateAllowedOperations()
	{
		try	{
			updateAllAllowedOperations();
		}
		catch( Exception e )
		{
			e.printStackTrace() ;
		}
	}

	public MR_SNAPSHOT_SCHEDULE_PROPERTIES getScheduleProperties()
	{
		SL_DCMD_INPUT_T input = new SL_DCMD_INPUT_T(new byte[32],0);
		input.setopCode( 51318272 ) ;
		input.setflags( '\u0002' );
		input.setpData( new byte[ 8 ] );
		int mbx[] = new int[3] ;
		mbx[ 0 ] = (byte)this.getID();
		input.setmbox( mbx ) ;
		byte outgoingBuffer[] = null ;
		try	{
			outgoingBuffer = sasAdapter.dcmdPassthruOperation( input.getByteArray() );
		}catch( VKOperationFailedException vkofe ) {
			return null ;
		}
		return new MR_SNAPSHOT_SCHEDULE_PROPERTIES( outgoingBuffer, 32 ) ;
	}

	public boolean setScheduleProperties( MR_SNAPSHOT_SCHEDULE_PROPERTIES props )
	{
		SL_DCMD_INPUT_T input = new SL_DCMD_INPUT_T(new byte[32],0);
		input.setopCode( 51318528 ) ;
		input.setflags( '\u0001' );
		if( props.getExecFreq() != 0 )
			props.setState((byte)1);
		else
			props.setState((byte)0);
		input.setpData( props.getByteArray() );

		int mbx[] = new int[3] ;
		System.out.println( "this.getInformation().getldConfig().getproperties().getldRef() " + (short)this.getInformation().getldConfig().getproperties().getldRef().gettargetId()) ;
		mbx[ 0 ] = NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray());
		input.setmbox( mbx ) ;
		try	{
			sasAdapter.dcmdPassthruOperation( input.getByteArray() );
		}catch( VKOperationFailedException vkofe ) {
			System.out.println("vkofe.GetErrorCode()  " + vkofe.GetErrorCode( ) ) ;
			if( vkofe.GetErrorCode() == 3 )
				JOptionPane.showMessageDialog(null,"Some input parameters are invalid -- Set Schedule Prop failed");
			return false ;
		}
		return true ;
	}

	public void clearBlockedAccess(){
		SL_DCMD_INPUT_T input = new SL_DCMD_INPUT_T(new byte[32],0);
		input.setopCode( 50593808 ) ;
		input.setflags( '\0' );
		int mbx[] = new int[3] ;
		mbx[ 0 ] = NetworkToJavaConverter.byteArrayToInt(getInformation().getldConfig().getproperties().getldRef().getByteArray()) ;
		input.setmbox( mbx ) ;
		try	{
			sasAdapter.dcmdPassthruOperation( input.getByteArray());
		}catch( VKOperationFailedException vkofe ){
			System.out.println("SASLogicalDrive.clearBlockedAccess() failed with retval = "+vkofe.GetErrorCode());
		}
	}

	public void resetMrLdProgress(){
		MR_LD_PROGRESS prog = m_ldInfo.getprogInfo();
		prog.getactive_MR_LD_PROGRESS1().setcc(0);
		prog.getactive_MR_LD_PROGRESS1().setbgi(0);
		prog.getactive_MR_LD_PROGRESS1().setfgi(0);
		prog.getactive_MR_LD_PROGRESS1().setrecon(0);
		prog.getactive_MR_LD_PROGRESS1().setdisassociate(0);
		prog.setcc(null);
		prog.setbgi(null);
		prog.setfgi(null);
		prog.setrecon(null);
		prog.setdisassociate(null);
	}
}
