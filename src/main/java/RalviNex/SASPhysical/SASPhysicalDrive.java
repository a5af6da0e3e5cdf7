package RalviNex.SASPhysical;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import RennoRel.VKInvalidOperationException;
import RennoRel.VKNotRespondingException;
import RennoRel.VKObjectNotPresentException;
import RennoRel.VKOperationFailedException;

import LorvoTec.NotifyObject;

import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_LD_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_PD_ADDRESS;
import RalviNex.LibraryAPI.StoreLib.MR_PD_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_PROGRESS;
import RalviNex.LibraryAPI.StoreLib.MR_SPAN;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.REGISTER_HOST_TO_DEVICE_FIS_LBA48;
import RalviNex.LibraryAPI.StoreLib.SATA_MODEL_NO;
import RalviNex.LibraryAPI.StoreLib.SL_DCMD_INPUT_T;
import RalviNex.LibraryAPI.StoreLib.SL_PARTITION_INFO_T;
import RalviNex.LibraryAPI.StoreLib.SL_SCSI_PASSTHRU_T;
import RalviNex.LibraryAPI.StoreLib.SL_STP_PASSTHRU_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASLogical.SASArray;
import RalviNex.SASLogical.SASLogicalDrive;
import RalviNex.SASServer;

import SCSIPassthru.SCSIOperations;

import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;
import Services.UsageInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class SASPhysicalDrive extends SASPhysicalDevice implements ISASObject, AENHandlerInterface {
    public static final byte PD_STATE_UNCONFIGURED_GOOD = 0x0;
    public static final byte PD_STATE_UNCONFIGURED_BAD = 0x1;
    public static final byte PD_STATE_HOT_SPARE = 0x2;
    public static final byte PD_STATE_OFFLINE = 0x10;
    public static final byte PD_STATE_FAILED = 0x11;
    public static final byte PD_STATE_REBUILD = 0x14;
    public static final byte PD_STATE_ONLINE = 0x18;
    public static final byte PD_STATE_COPYBACK = 0x20;
    public static final byte PD_STATE_SYSTEM = 0x40;

    public static final byte PD_PROGRESS_NONE = 0x0;
    public static final byte PD_PROGRESS_REBUILD = 0x1;
    public static final byte PD_PROGRESS_PATROLREAD = 0x2;
    public static final byte PD_PROGRESS_CLEAR = 0x3;

    public static final byte PD_TYPE_SCSI = 0x1;
    public static final byte PD_TYPE_SAS = 0x2;
    public static final byte PD_TYPE_SATA = 0x3;
    public static final byte PD_TYPE_FC = 0x4;

    public static final byte MR_PD_MEDIA_TYPE_ROTATIONAL = 0x0;
    public static final byte MR_PD_MEDIA_TYPE_SSD = 0x1;

    public static final byte MR_DCMD_CFG_MAKE_SPARE_GLOBAL = 20;
    public static final byte MR_DCMD_CFG_MAKE_SPARE_DEDICATED = 21;

    public static final byte PD_UNCONFIGURED_BAD_TO_UNCONFIGURED_GOOD = 0;
    public static final byte PD_UNCONFIGURED_GOOD_TO_SYSTEM = 1;
    public static final byte PD_SYSTEM_TO_UNCONFIGURED_GOOD = 2;

    NotifyObject m_notifyObj = null;

    SASPhysicalDriveOperationsAllowed m_pdAllowedOperations = null;

    public SASPhysicalDrive(short deviceID, short seqNum, ISASObject parent, MR_PD_ADDRESS enclDetails) throws VKNotRespondingException, VKOperationFailedException {
        super(deviceID, seqNum, (SASAdapter) parent, enclDetails);

        this.refresh();
    }

    @Override
    public short getID() {
        return super.getID();
    }

    @Override
    public short getSeqNum() {
        return super.getInformation().getref().getseqNum();
    }

    @Override
    public ISASObject next() {
        return super.next();
    }

    @Override
    public ISASObject previous() {
        return super.previous();
    }

    @Override
    public ISASObject parent() {
        return super.parent();
    }

    @Override
    public boolean refresh() throws VKNotRespondingException, VKOperationFailedException {
        return super.refresh();
    }

    @Override
    public long getSize() {
        return super.getInformation().getrawSize();
    }

    public long getcoercedSize() {
        return getInformation().getcoercedSize();
    }

    @Override
    public short getState() {
        return super.getInformation().getfwState();
    }


    public boolean isOperationAllowed(byte operationID) throws IllegalArgumentException {
        return false;
    }

    public boolean isKernelOperationAllowed(int operationID) {
        byte adapterType = ((SASAdapter) this.parent()).getAdapterType();
        if ((operationID & 0x8000) != 0x8000) {
            return false;
        }
        boolean temp = true;
        switch (operationID) {
            // Set the error recovery mode page (page code 0x1C)
            case 33538:
                if (((adapterType == 2) || (adapterType == 3))
                        && (this.getState() == PD_STATE_UNCONFIGURED_GOOD)) {
                    return this.isModePageSavable((byte) 28);
                }
                return false;

            // Set or unset the caching mode page bit (page code 0x08)
            case 33540:
            case 33541:
                if (((adapterType == 2) || (adapterType == 3))
                        && (this.getState() == PD_STATE_UNCONFIGURED_GOOD)) {
                    if (!this.isModePageSavable((byte) 8)) {
                        return false;
                    }
                    byte[] modePage = this.getModePage((byte) 8, (byte) 64);
                    int pageOffset = SCSIOperations.getPageOffset(modePage);
                    boolean disabled = ((modePage[pageOffset + 2] & 0x04) == 0);
                    return disabled == (operationID == 33540);
                }
                return false;

            default:
                return temp;
        }
    }

    @Override
    public void notifyMethod(Object object) {
        setChanged();
        notifyObservers(object);
    }

    private NetworkDataPacket storeLibOperation(byte[] dataBuffer, int datalen, byte[] dataAfterParams, OperationDetails operation) throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
        SimpleCommandPacket request;
        NetworkDataPacket packet = null;
        byte[] params = new byte[8];
        NetworkToJavaConverter.shortTobyteArray(this.getDeviceId(), params, 0);
        NetworkToJavaConverter.shortTobyteArray(this.getSeqNum(), params, 2);

        try {
            request = new SimpleCommandPacket((byte) 2, (byte) operation.getOpcode(), ((SASAdapter) this.parent()).getCtrlID(), params, dataBuffer, datalen, dataAfterParams);

            packet = new NetworkDataPacket(request.getByteArray());
            this.processCommand(packet);
        } catch (IOException ex) {
            ex.printStackTrace();
            NetworkToJavaConverter.intToByteArray(1, packet.getDataBuffer());
        } catch (VivaldiFrameworkProtocolErrorException ex) {
            NetworkToJavaConverter.intToByteArray(1, packet.getDataBuffer());
            ex.printStackTrace();
        }

        return packet;
    }

    public void storeLibPassThroughOpt(OperationDetails operation) throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
        SL_DCMD_INPUT_T inputCmd = new SL_DCMD_INPUT_T(new byte[32], 0);
        inputCmd.setopCode((int) operation.getOpcode());
        inputCmd.setflags('\u0001');
        inputCmd.setpData(((MR_SPARE) operation.getParam()).getByteArray());

        ((SASAdapter) this.parent()).dcmdPassthruOperation(inputCmd.getByteArray());
    }

    public boolean canCreateSpare() {
        SL_DCMD_INPUT_T inputCmd = new SL_DCMD_INPUT_T(new byte[32], 0);
        inputCmd.setopCode(67371008);
        inputCmd.setflags('\u0001');
        MR_PD_REF pdRef = new MR_PD_REF(this.getDeviceId(), this.getSeqNum());
        MR_SPARE spare = new MR_SPARE(pdRef);
        inputCmd.setpData(spare.getByteArray());

        int[] mbox = new int[3];
        mbox[0] = 1;
        inputCmd.setmbox(mbox);
        try {
            ((SASAdapter) this.parent()).dcmdPassthruOperation(inputCmd.getByteArray());
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    @Override
    public int fireOperation(OperationDetails operation) throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
        int returnValue = 1;
        byte[] byteVal = new byte[8];

        switch (operation.getOpcode()) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 13:
            case 14:
            case 15:
                NetworkDataPacket dataPacket = this.storeLibOperation(null, 0, null, operation);
                returnValue = NetworkToJavaConverter.byteArrayToInt(dataPacket.getDataBuffer());
                break;

            case 3:
                byte[] dataAfterParams = new byte[8];
                dataAfterParams[0] = (Byte) ((ArrayList) operation.getParam()).get(0);
                dataAfterParams[2] = (Byte) ((ArrayList) operation.getParam()).get(1);
                returnValue = NetworkToJavaConverter.byteArrayToInt(this.storeLibOperation(dataAfterParams, 0, null, operation).getDataBuffer());
                break;

            case 7:
                dataPacket = this.storeLibOperation(null, 32, null, operation);
                byteVal = dataPacket.getDataBuffer();
                returnValue = NetworkToJavaConverter.byteArrayToInt(byteVal);
                if (returnValue != 1) {
                    MR_PD_PROGRESS pd_progress = new MR_PD_PROGRESS(byteVal, 44);
                    this.getInformation().setprogInfo(pd_progress);
                    operation.setParameter(pd_progress);
                }
                break;

            case 11:
                // A count byte followed by up to 16 short values
                ArrayList params = (ArrayList) operation.getParam();
                dataAfterParams = new byte[33];
                dataAfterParams[0] = (byte) params.size();
                if (dataAfterParams[0] > 16) {
                    throw new VKOperationFailedException(31);
                }
                for (int i = 0; i < Math.min(dataAfterParams[0], 16); i++) {
                    NetworkToJavaConverter.shortTobyteArray((Short) params.get(i), dataAfterParams, 1 + 2 * i);
                }
                dataPacket = this.storeLibOperation(null, dataAfterParams.length, dataAfterParams, operation);
                returnValue = NetworkToJavaConverter.byteArrayToInt(dataPacket.getDataBuffer());
                break;

            case 12:
                dataPacket = this.storeLibOperation(null, 40, null, operation);
                byteVal = dataPacket.getDataBuffer();
                returnValue = NetworkToJavaConverter.byteArrayToInt(byteVal);
                if (returnValue != 1) {
                    MR_SPARE spare = new MR_SPARE(byteVal, 44);
                    operation.setParameter(spare);
                }
                break;

            case 16:
                dataPacket = this.storeLibOperation(null, 68, null, operation);
                byteVal = dataPacket.getDataBuffer();
                returnValue = NetworkToJavaConverter.byteArrayToInt(byteVal);
                if (returnValue != 1) {
                    byte[] fw_details = new byte[68];
                    System.arraycopy(byteVal, 44, fw_details, 0, 68);
                    operation.setParameter(fw_details);
                }
                break;

            case 19:
                byte propVal = new Byte(operation.getParam().toString()).byteValue();

                if (propVal != 0 && propVal != 2) {
                    if (propVal == 1) {
                        propVal = 64;
                    }
                } else {
                    propVal = 0;
                }

                byteVal[0] = propVal;
                dataPacket = this.storeLibOperation(byteVal, 0, null, operation);
                returnValue = NetworkToJavaConverter.byteArrayToInt(dataPacket.getDataBuffer());
                break;

            case 20:
                dataPacket = this.storeLibOperation(null, 4, null, operation);
                byteVal = dataPacket.getDataBuffer();
                returnValue = NetworkToJavaConverter.byteArrayToInt(byteVal);
                if (returnValue != 1) {
                    operation.setParameter(new Integer(NetworkToJavaConverter.byteArrayToInt(byteVal, 44)));
                }
                break;

            case 21:
                byte[] logPage = this.getLogPageTemperature((byte) 13, 32);
                if (logPage != null) {
                    return logPage[9];
                }
                break;

            case 33537:
                byte[] modePage = this.getModePage((byte) 28, (byte) 64);
                if (modePage == null) {
                    throw new VKOperationFailedException(-1);
                }
                int pageOffset = SCSIOperations.getPageOffset(modePage);
                operation.setParameter((byte) ((modePage[pageOffset + 3]) & 0xF));
                return 0;

            case 33538:
                int recoveryValue = ((Byte) operation.getParam()).intValue();
                modePage = this.getModePage((byte) 28, (byte) 64);
                if (modePage == null) {
                    throw new VKOperationFailedException(-1);
                }
                pageOffset = SCSIOperations.getPageOffset(modePage);
                byte pageSavable = (byte) ((modePage[pageOffset] >> 7) & 0x01);
                modePage[pageOffset + 3] = (byte) ((modePage[pageOffset + 3] & 0xF0) | (recoveryValue & 0xF));
                boolean bRet = this.setModePage(modePage, pageSavable);
                if (bRet) {
                    return 1;
                }
                return 0;

            case 33539:
                modePage = this.getModePage((byte) 8, (byte) 64);
                if (modePage == null) {
                    throw new VKOperationFailedException(-1);
                }

                pageOffset = SCSIOperations.getPageOffset(modePage);
                boolean disabled = ((modePage[pageOffset + 2] & 0x04) == 0);
                operation.setParameter(new Boolean(disabled));
                return 0;

            case 33540:
            case 33541:
                modePage = this.getModePage((byte) 8, (byte) 64);
                if (modePage == null) {
                    throw new VKOperationFailedException(-1);
                }
                pageOffset = SCSIOperations.getPageOffset(modePage);
                pageSavable = (byte) ((modePage[pageOffset] >> 7) & 0x01);
                if (operation.getOpcode() == 33541) {
                    modePage[pageOffset + 2] = (byte) (modePage[pageOffset + 2] & 0xFB);
                } else {
                    modePage[pageOffset + 2] = (byte) (modePage[pageOffset + 2] | 0x4);
                }

                bRet = this.setModePage(modePage, pageSavable);
                if (bRet) {
                    return 1;
                }
                return 0;

            case 34275584:
                System.out.println("Inside the case MR_DCMD.MR_DCMD_PD_COPYBACK_START");
                ArrayList inputPDs = (ArrayList) operation.getParam();

                SASPhysicalDrive sourcePD = (SASPhysicalDrive) inputPDs.get(0);
                SASPhysicalDrive targetPD = (SASPhysicalDrive) inputPDs.get(1);

                MR_PD_REF sourcePdRef = new MR_PD_REF(sourcePD.getDeviceId(), sourcePD.getSeqNum());
                MR_PD_REF targetPdRef = new MR_PD_REF(targetPD.getDeviceId(), targetPD.getSeqNum());
                byte[] sourcePdByteArray = sourcePdRef.getByteArray();
                byte[] targetPdByteArray = targetPdRef.getByteArray();

                byte[] pData = new byte[sourcePdByteArray.length + targetPdByteArray.length];

                System.arraycopy(sourcePdByteArray, 0, pData, 0, sourcePdByteArray.length);
                System.arraycopy(targetPdByteArray, 0, pData, sourcePdByteArray.length, targetPdByteArray.length);

                SL_DCMD_INPUT_T inputCmd = new SL_DCMD_INPUT_T(new byte[32], 0);
                inputCmd.setopCode((int) operation.getOpcode());
                inputCmd.setflags('\u0001');
                inputCmd.setpData(pData);

                int[] mbox = new int[2];
                mbox[0] = NetworkToJavaConverter.byteArrayToInt(sourcePdByteArray);
                mbox[1] = NetworkToJavaConverter.byteArrayToInt(targetPdByteArray);
                inputCmd.setmbox(mbox);

                byte[] pDCmdOut = ((SASAdapter) this.parent()).dcmdPassthruOperation(inputCmd.getByteArray());
                returnValue = NetworkToJavaConverter.byteArrayToInt(pDCmdOut);
                System.out.println("returnValue: " + returnValue);
                inputPDs.add(new Integer(returnValue));
                operation.setParameter(inputPDs);
                return returnValue;

            case 34275840:
                System.out.println("Inside the case MR_DCMD.MR_DCMD.MR_DCMD_PD_COPYBACK_ABORT");
                System.out.println("deviceID: " + this.getDeviceId());
                System.out.println("seqNum: " + this.getSeqNum());

                MR_PD_REF pdRef = new MR_PD_REF(this.getDeviceId(), this.getSeqNum());
                byte[] pdRefByteArray = pdRef.getByteArray();
                byte[] inputBuffer = new byte[pdRefByteArray.length];

                System.arraycopy(pdRefByteArray, 0, inputBuffer, 0, pdRefByteArray.length);

                inputCmd = new SL_DCMD_INPUT_T(new byte[32], 0);
                inputCmd.setopCode((int) operation.getOpcode());
                inputCmd.setflags('\u0001');
                inputCmd.setpData(inputBuffer);

                mbox = new int[2];
                mbox[0] = NetworkToJavaConverter.byteArrayToInt(pdRefByteArray);
                inputCmd.setmbox(mbox);

                pDCmdOut = ((SASAdapter) this.parent()).dcmdPassthruOperation(inputCmd.getByteArray());
                returnValue = NetworkToJavaConverter.byteArrayToInt(pDCmdOut);
                System.out.println("returnValue: " + returnValue);
                return returnValue;

            case 34341120:
            case 34341632:
            case 34406400:
                pdRef = new MR_PD_REF(getDeviceId(), getSeqNum());
                inputCmd = new SL_DCMD_INPUT_T(new byte[32], 0);
                inputCmd.setopCode((int) operation.getOpcode());
                inputCmd.setflags('\u0001');
                inputCmd.setpData(pdRef.getByteArray());

                mbox = new int[3];
                mbox[0] = NetworkToJavaConverter.byteArrayToInt(pdRef.getByteArray());

                inputCmd.setmbox(mbox);
                try {
                    ((SASAdapter) this.parent()).dcmdPassthruOperation(inputCmd.getByteArray());
                    returnValue = 0; // success
                } catch (VKOperationFailedException e) {
                    throw e;
                }
                break;

            case 67371008:
                storeLibPassThroughOpt(operation);
                return 0;

            default:
                break;
        }

        if (returnValue != 0) {
            System.out.println("SASPhysicalDrive.fireOperation()->" + "retval = " + returnValue);
            throw new VKOperationFailedException(returnValue);
        }

        return returnValue;
    }

    public MR_SPARE getDedicatedHotspareInfo() throws VKInvalidOperationException, VKNotRespondingException, VKOperationFailedException {
        if ((byte) 0x0 == this.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getisSpare()) {
            throw new VKInvalidOperationException(0);
        }
        OperationDetails operation = new OperationDetails(12, null);
        this.fireOperation(operation);

        return (MR_SPARE) operation.getParam();
    }

    public ArrayList getLogicalDriveList() {
        ArrayList logicalDrives = new ArrayList();
        if (this.getState() == SASPhysicalDrive.PD_STATE_UNCONFIGURED_GOOD
                || this.getState() == SASPhysicalDrive.PD_STATE_UNCONFIGURED_BAD
                || this.getState() == SASPhysicalDrive.PD_STATE_HOT_SPARE) {
            return logicalDrives;
        }

        ArrayList vDrivesArray = null;
        OperationDetails operation = new OperationDetails(16, null);
        byte[] buf = null;
        int count = 0;
        try {
            this.fireOperation(operation);
            buf = (byte[]) operation.getParam();
            count = NetworkToJavaConverter.byteArrayToInt(buf);
        } catch (Exception e) {
            count = 0;
        }

        if (count == 0) {
            return logicalDrives;
        }

        SASLogicalDrive logical;
        vDrivesArray = new ArrayList();
        try {
            vDrivesArray = ((SASAdapter) this.parent()).getSASObjectsArrayList((short) 8192);
        } catch (Exception e) {
            return logicalDrives;
        }
        // Target ids of the logical drives start at offset 4
        for (int i = 0; i < count; i++) {
            Iterator it = vDrivesArray.iterator();
            while (it.hasNext()) {
                logical = (SASLogicalDrive) it.next();
                if (logical.getInformation().getldConfig().getproperties().getldRef().gettargetId() == buf[4 + i]) {
                    logicalDrives.add(logical);
                    it.remove();
                    break;
                }
            }
        }

        return logicalDrives;
    }

    public Vector getGraphicalLayoutInformation() throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException, VKObjectNotPresentException {
        Vector layoutInformation = new Vector();

        ArrayList logicalDrives = getLogicalDriveList();
        if (logicalDrives.size() == 0) {
            return layoutInformation;
        }

        MR_LD_INFO info = null;
        MR_SPAN[] span = null;
        SASLogicalDrive logicalDrive = null;

        for (Iterator ip = logicalDrives.iterator(); ip.hasNext(); ) {
            logicalDrive = (SASLogicalDrive) ip.next();
            info = logicalDrive.getInformation();
            span = info.getldConfig().getspan();
            for (int i = 0; i < info.getldConfig().getparams().getspanDepth(); i++) {
                if (span[i].getarrayRef() == this.getSASArray().getArrayRef()) {
                    layoutInformation.addElement(new UsageInfo(span[i].getstartBlock(), span[i].getstartBlock() + span[i].getnumBlocks(), logicalDrive));
                    break;
                }
            }
        }

        // If self size > Smallest PD size in Array, you have a free chunk
        if (this.getSize() > this.getSASArray().getSmallestPDSize()) {
            layoutInformation.addElement(new UsageInfo(this.getSASArray().getSmallestPDSize(), this.getSize(), null));
        }

        return layoutInformation;
    }

    public SASArray getSASArray() {
        try {
            SASArray sasArray;
            ArrayList arrayList = ((SASAdapter) this.parent()).getSASObjectsArrayList((short) 16384);
            for (Iterator ip = arrayList.iterator(); ip.hasNext(); ) {
                sasArray = (SASArray) ip.next();
                for (Iterator ip1 = sasArray.getPhysicalDriveArrayList().iterator(); ip1.hasNext(); ) {
                    SASPhysicalDrive pDrive = (SASPhysicalDrive) ip1.next();
                    if (pDrive != null && pDrive.getDeviceId() == this.getDeviceId()) {
                        return sasArray;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public SASPhysicalDriveOperationsAllowed getAllAllowedOperations() throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
        if (m_pdAllowedOperations == null) {

            updateAllAllowedOperations();
        }
        return m_pdAllowedOperations;
    }

    public void updateAllowedOperations() {
        try {
            updateAllAllowedOperations();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public void updateAllAllowedOperations() throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException {
        OperationDetails operation = new OperationDetails(20, "", "", null);
        fireOperation(operation);

        int allowedOps = (Integer) operation.getParam();

        if (this.m_pdAllowedOperations == null) {
            this.m_pdAllowedOperations = new SASPhysicalDriveOperationsAllowed(allowedOps, this);
        } else {
            m_pdAllowedOperations.update(allowedOps, this);
        }

    }

    /**
     * This is used to Update the fields wheneever AEN is intimated.
     */
    @Override
    public boolean handleAEN(Object event) {
        MR_EVT_DETAIL aenEvent = (MR_EVT_DETAIL) event;
        MR_PROGRESS newProgress = null;

        // Argument type carrying the PD progress
        if (aenEvent.getargType() == '\u000e') {
            newProgress = aenEvent.getargs_MR_EVT_DETAIL1().getpdProg_args_MR_EVT_DETAIL1().getprog();
        }

        switch (aenEvent.getcode()) {
            case 82:
            case 83:
                pdInfo.getprogInfo().getactive_MR_PD_PROGRESS1().setclear(0);
                break;

            case 84:
                pdInfo.getprogInfo().setclear(newProgress);
                break;

            case 85:
            case 86:
                pdInfo.getprogInfo().getactive_MR_PD_PROGRESS1().setclear(1);
                break;

            // Error events carrying an error count
            case 87:
            case 90:
            case 93:
            case 95:
            case 96:
            case 108:
            case 109:
            case 110:
            case 111:
                pdInfo.setMediaErrCount(aenEvent.getargs_MR_EVT_DETAIL1().getpdErr_args_MR_EVT_DETAIL1().geterr());
                break;

            case 94:
                pdInfo.getprogInfo().getactive_MR_PD_PROGRESS1().setpatrol(1);
                pdInfo.getprogInfo().setpatrol(newProgress);
                break;

            case 98:
            case 100:
            case 101:
            case 102:
            case 107:
                pdInfo.getprogInfo().getactive_MR_PD_PROGRESS1().setrbld(0);
                break;

            case 103:
                pdInfo.getprogInfo().setrbld(newProgress);
                break;

            case 104:
            case 105:
            case 106:
                pdInfo.getprogInfo().getactive_MR_PD_PROGRESS1().setrbld(1);
                break;

            // PD state changes
            case 114:
            case 115:
                pdInfo.setfwState((short) aenEvent.getargs_MR_EVT_DETAIL1().getpdState_args_MR_EVT_DETAIL1().getnewState());
                try {
                    this.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 132:
                pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().setisSpare((byte) 1);
                pdInfo.setfwState((short) PD_STATE_HOT_SPARE);
                break;

            case 133:
                pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().setisSpare((byte) 0);
                pdInfo.setfwState((short) PD_STATE_UNCONFIGURED_GOOD);
                break;

            case 135:
                pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().setisGlobalSpare((byte) 1);
                pdInfo.setfwState((short) PD_STATE_HOT_SPARE);
                break;

            case 136:
                pdInfo.getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().setisGlobalSpare((byte) 0);
                pdInfo.setfwState((short) PD_STATE_UNCONFIGURED_GOOD);
                break;

            case 276:
            case 281:
                pdInfo.getprogInfo().getactive_MR_PD_PROGRESS1().setCopyBack(1);
                break;

            case 277:
            case 278:
            case 282:
            case 293:
            case 294:
            case 295:
                pdInfo.getprogInfo().getactive_MR_PD_PROGRESS1().setCopyBack(0);
                break;

            case 279:
            case 288:
            case 289:
            case 300:
                try {
                    this.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case 318:
                pdInfo.getSecurity_MR_PD_INFO().setSecured((short) 1);
                break;

            case 319:
            case 320:
                pdInfo.getSecurity_MR_PD_INFO().setSecured((short) 0);
                break;

            // Power state change
            case 331:
                pdInfo.setPowerState((byte) aenEvent.getargs_MR_EVT_DETAIL1().getpdState_args_MR_EVT_DETAIL1().getnewState());
                try {
                    this.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

        // Update the underlying notifyObject and notify all observers about the event
        if (m_notifyObj == null) {
            m_notifyObj = new NotifyObject(0x100000 | 0x2000 | aenEvent.getcode(), aenEvent);
        } else {
            m_notifyObj.update(0x100000 | 0x2000 | aenEvent.getcode(), aenEvent);
        }
        this.notifyMethod(m_notifyObj);

        return true;
    }

    public byte getMediatype() {
        return (byte) getInformation().getmediatype();
    }

    public byte getDriveType() {
        if (this.getInformation().getscsiDevType() == '\0') {
            return this.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1().getintf();
        } else {
            return this.getInformation().getInterfaceType();
        }
    }

    public SL_PARTITION_INFO_T getPartitionInfo(int partitionInfoSize) throws VKOperationFailedException {
        return ((SASServer) this.parent().parent()).getPartitionInfo(((SASAdapter) this.parent()).getReceiverWWN(),
                                                                     partitionInfoSize, getDeviceId(), ((SASAdapter) this.parent()).getCtrlID());
    }

    /**
     * <p>
     * <b><i>getModePage</i></b> gets the modepage data from the physical drive.
     * It issues the SCSI command MODE SENSE(6) to a referred SCSI I/O device
     * and then returns the received data.
     * </p>
     *
     * @param pageCode byte representing the SCSI page code information.
     * @param allocLength byte representing the allocation length of the returned data.
     *
     * @return byte [] containing the modepage information, or null on error.
     */
    public byte[] getModePage(byte pageCode, byte allocLength) {
        byte[] cdbArray = new byte[6];
        cdbArray[0] = 0x1A;
        cdbArray[2] = (byte) (0x3F & pageCode);

        cdbArray[4] = allocLength;

        // Construct the SL_SCSI_PASSTHRU_T packet
        SL_SCSI_PASSTHRU_T inputSASPassthruPkt = new SL_SCSI_PASSTHRU_T(getDeviceId(),
                                                                        (byte) 0x1, (byte) 0x0,
                                                                        (byte) 0x2,
                                                                        (short) 6, cdbArray,
                                                                        allocLength, new byte[allocLength]);

        try {
            // Send the SCSI passthru packet
            SL_SCSI_PASSTHRU_T outputSASPassthruPkt = ((SASAdapter) parent()).scsiPassthruOperation(inputSASPassthruPkt);

            return outputSASPassthruPkt.getdata();
        } catch (VKOperationFailedException ex) {
            // Return null if error occurs
            return null;
        }
    }

    /**
     * <p>
     * <b><i>setModePage</i></b> sets the modepage data to the physical drive.
     * It issues the SCSI command MODE SELECT(6) to a referred SCSI I/O device
     * and then returns the result.
     * </p>
     *
     * @param modePage byte array containing the modepage information.
     * @param pageSavable byte representing the SCSI page-savable information.
     *
     * @return true if success, false on error.
     */
    public boolean setModePage(byte[] modePage, byte pageSavable) {
        byte[] cdbArray = new byte[6];

        // First get the page code offset for page code and calculate the
        // total size of the mode select buffer

        int pageCodeOffset = SCSIOperations.getPageOffset(modePage);
        byte[] passedData = SCSIOperations.getModeSelectBuffer((byte) (pageCodeOffset + modePage[pageCodeOffset + 1] + 2),
                                                               modePage, pageCodeOffset);
        cdbArray[0] = 0x15;
        cdbArray[1] = (byte) (0x10 | (pageSavable & 0x1));
        cdbArray[4] = (byte) passedData.length;

        // Construct the SL_SCSI_PASSTHRU_T packet
        SL_SCSI_PASSTHRU_T inputSASPassthruPkt =
                new SL_SCSI_PASSTHRU_T(getDeviceId(), (byte) 0x1,
                                       (byte) 0x0, (byte) 0x1,
                                       (short) 6, cdbArray, passedData.length, passedData);

        try {
            // Send the SCSI passthru packet
            // and if succeedes, return 'true'
            ((SASAdapter) parent()).scsiPassthruOperation(inputSASPassthruPkt);
            return true;
        } catch (VKOperationFailedException ex) {
            // Return false if error occurs
            return false;
        }
    }

    /**
     * <p>
     * <b><i>isModePageSavable</i></b> tells whether the modepage data is savable
     * in the physical drive or not.<p>
     * It issues the SCSI command MODE SENSE(6) to a referred SCSI I/O device
     * and then returns the result.
     * </p>
     *
     * @param pageCode byte representing the SCSI page code information.
     *
     * @return false if the modepage could not be read or its page code bits are zero, else true.
     */
    public boolean isModePageSavable(byte pageCode) {
        byte[] modePage = getModePage(pageCode, (byte) 64);
        if (modePage == null) {
            return false;
        } // if

        int pageOffset = SCSIOperations.getPageOffset(modePage);
        return ((modePage[pageOffset] & 0x3F) != 0x00);
    }

    /**
     * <p>
     * <b><i>getLogPageTemperature</i></b> gets the log page data from the physical drive.
     * It issues the SCSI command LOG SENSE(10) to a referred SCSI I/O device
     * and then returns the received data.
     * </p>
     *
     * @param pageCode byte representing the SCSI page code information.
     * @param pageSize allocation length of the log page.
     *
     * @return byte [] containing the logpage information, or null on error.
     */
    public byte[] getLogPageTemperature(byte pageCode, int pageSize) {
        byte[] cdbArray = new byte[10];
        byte allocLength = (byte) pageSize;

        cdbArray[0] = 0x4D;
        cdbArray[2] = (byte) (0x40 | pageCode);
        cdbArray[7] = (byte) (pageSize >> 8);
        cdbArray[8] = (byte) (pageSize & 0xFF);

        // Construct the SL_SCSI_PASSTHRU_T packet
        SL_SCSI_PASSTHRU_T inputSASPassthruPkt = new SL_SCSI_PASSTHRU_T(getDeviceId(),
                                                                        (byte) 0x1, (byte) 0x0,
                                                                        (byte) 0x2,
                                                                        (short) 10, cdbArray, allocLength, new byte[allocLength]);

        try {
            // Send the SCSI passthru packet
            SL_SCSI_PASSTHRU_T outputSASPassthruPkt = ((SASAdapter) parent()).scsiPassthruOperation(inputSASPassthruPkt);

            return outputSASPassthruPkt.getdata();
        } catch (VKOperationFailedException ex) {
            // Return null if error occurs
            return null;
        }
    } // getLogPageTemperature() ends


    // For checking whether PD is a OS drive or not
    public boolean isOSDrive() {
        if (((SASAdapter) parent()).getAdapterType() != 3 && ((SASAdapter) parent()).getAdapterType() != 2) {
            return false;
        }

        byte cdbArray[] = new byte[10];
        cdbArray[0] = 0x28;
        // only one block is needed hence bytes to read is 512 bytes(one block size)
        cdbArray[8] = 1;

        int bytesToRead = 512;
        // Construct the SL_SCSI_PASSTHRU_T packet
        SL_SCSI_PASSTHRU_T inputSasPassthruPkt = new SL_SCSI_PASSTHRU_T(this.getDeviceId(),
                                                                        (byte) 0x1, (byte) 0x0,
                                                                        (byte) 0x2, (short) 180, cdbArray, bytesToRead, new byte[bytesToRead]);
        SL_SCSI_PASSTHRU_T outputSasPassthruPkt;

        try {
            // Send the SCSI passthru packet
            outputSasPassthruPkt = ((SASAdapter) this.parent()).scsiPassthruOperation(inputSasPassthruPkt);
        } catch (VKOperationFailedException ex) {
            ex.printStackTrace();
            return false;
        }

        return CheckForBoot(outputSasPassthruPkt.getdata(), inputSasPassthruPkt.getdataSize());
    }

    // Looks for an active boot indicator in the partition table entries
    public boolean CheckForBoot(byte[] InBuffer, int InBufferSize) {
        int i = 0;
        for (i = 0x1BE; i < InBufferSize; i += 16) {
            if (InBuffer[i] == (byte) 0x80) {
                return true;
            }
        }
        return false;
    }

    // Inquiry data of the PD, only for adapter type 1
    public byte[] GetPDInquiryData() {
        if (((SASAdapter) this.parent()).getAdapterType() != 1) {
            return null;
        }

        byte cdbArray[] = new byte[10];
        cdbArray[0] = 0x12;
        cdbArray[4] = 127;
        cdbArray[8] = 0x34;

        int bytesToRead = 512;
        // Construct the SL_SCSI_PASSTHRU_T packet
        SL_SCSI_PASSTHRU_T inputSasPassthruPkt = new SL_SCSI_PASSTHRU_T(this.getDeviceId(),
                                                                        (byte) 0x1, (byte) 0x0,
                                                                        (byte) 0x2, (short) 6, cdbArray, bytesToRead, new byte[bytesToRead]);
        SL_SCSI_PASSTHRU_T outputSasPassthruPkt;

        try {
            // Send the SCSI passthru packet
            outputSasPassthruPkt = ((SASAdapter) this.parent()).scsiPassthruOperation(inputSasPassthruPkt);
        } catch (VKOperationFailedException ex) {
            ex.printStackTrace();
            return null;
        }
        byte[] inquiryData = outputSasPassthruPkt.getdata();
        System.out.println(" Buffer Length " + inquiryData.length);

        return inquiryData;
    }

    public SATA_MODEL_NO getInquiryDataForSataPD() {
        REGISTER_HOST_TO_DEVICE_FIS_LBA48 registerHostToDeviceFISLBA48 = new REGISTER_HOST_TO_DEVICE_FIS_LBA48();

        registerHostToDeviceFISLBA48.setFISType((byte) 0x27);
        registerHostToDeviceFISLBA48.setCommandBit((byte) 0x80);
        registerHostToDeviceFISLBA48.setCommand((byte) 0xEC);

        SL_STP_PASSTHRU_T stpPassthru = new SL_STP_PASSTHRU_T();
        stpPassthru.setdir((byte) 2);
        stpPassthru.settargetId((byte) getDeviceId());
        stpPassthru.settimeout((short) 10);
        stpPassthru.setstpFlags(0x0000011);

        short[] val = new short[10];

        int byteCopied = 0, index = 0;
        while (byteCopied < registerHostToDeviceFISLBA48.getByteArray().length) {
            val[index] = NetworkToJavaConverter.byteArrayToShort(registerHostToDeviceFISLBA48.getByteArray(), byteCopied);
            byteCopied += 2;
            ++index;
        }
        stpPassthru.setfis(val);

        byte[] fisResponseBuf = new byte[20];
        stpPassthru.setfisResponseBuffer(fisResponseBuf);
        stpPassthru.setfisResponseLen(fisResponseBuf.length);

        byte[] dataBuf = new byte[512];
        stpPassthru.setdata(dataBuf);
        stpPassthru.setdataLen(dataBuf.length);

        SL_STP_PASSTHRU_T outStpPassthru;
        byte[] identifyDeviceData;
        try {
            outStpPassthru = ((SASAdapter) this.parent()).stpPassthruOperation(stpPassthru);
            identifyDeviceData = outStpPassthru.getdata();
        } catch (VKOperationFailedException ex) {
            System.out.println("Error Code : " + ex.GetErrorCode());
            ex.printStackTrace();
            return null;
        }

        byte[] serialID = new byte[40];
        System.arraycopy(identifyDeviceData, 54, serialID, 0, 40);

        // Swap the bytes of each 16-bit word
        byte temp = 0;
        for (int i = 0; i < 40; i = i + 2) {
            temp = serialID[i];
            serialID[i] = serialID[i + 1];
            serialID[i + 1] = temp;
        }

        SATA_MODEL_NO sataModelNo = new SATA_MODEL_NO(serialID, 0);

        return sataModelNo;
    }
}
