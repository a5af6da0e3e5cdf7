/*
 * Represents one device on an adapter's SAS bus and loads its device information with a controller
 * command. The constructor only stores the ids, the adapter and the address. Nothing is read until
 * refresh calls createInformation, so getInformation and the inquiry-string getters need an
 * earlier successful refresh. Commands go to the owning adapter through processCommand, and the
 * status at the start of the reply decides success. Navigation, event and operation hooks return
 * fixed values here for subclasses to override.
 */
package RalviNex.SASPhysical;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import RennoRel.VKInvalidOperationException;
import RennoRel.VKNotRespondingException;
import RennoRel.VKOperationFailedException;

import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_PD_ADDRESS;
import RalviNex.LibraryAPI.StoreLib.MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;

import java.io.IOException;
import java.util.Observable;

/**
 * SASPhysicalDevice represents the objects on a SAS
 * Bus.
 */
public class SASPhysicalDevice extends Observable implements
        ISASObject, AENHandlerInterface {

    public static final short DEVICE_DIRECT = 0;

    public static final short DEVICE_PROCESSOR = 3;

    public static final short DEVICE_CDROM = 5;

    public static final short DEVICE_TAPE = 1;

    //	Enclosure Device constants
    public static final short DEVICE_ENCLOSURE = 0x000D;

    //	Virtual Enclosure Device constants
    public static final short DEVICE_VIRTUAL_ENCLOSURE = 0x001F;

    public static final short DEVICE_ALL = 256; //0X100

    //Member fields of the SASPhysicalDevice Class.
    private short ID;

    private short deviceID;

    private SASAdapter sasAdapter;

    //Information of the physical device.
    protected MR_PD_INFO pdInfo;

    //Copy of the physical device information returned by getInformation().
    protected MR_PD_INFO temppdInfo;

    protected MR_PD_ADDRESS pdAddress;

    public SASPhysicalDevice(short FId, short deviceId, SASAdapter pObj, MR_PD_ADDRESS addr)
            throws VKNotRespondingException, VKOperationFailedException {
        // No command is sent here, so pdInfo and temppdInfo stay null until refresh runs.
        ID = FId;
        deviceID = deviceId;
        sasAdapter = pObj;
        pdAddress = addr;
    }

    public short getDeviceId() {
        return deviceID;
    }

    public short getSeqNum() {
        return 0;
    }

    /**
     * getID.
     *
     * @return short
     */
    public short getID() {
        return ID;
    }

    /**
     * next.
     *
     * @return ISASObject
     */
    public ISASObject next() {
        return null;
    }

    /**
     * previous.
     *
     * @return ISASObject
     */
    public ISASObject previous() {
        return null;
    }

    /**
     * parent.
     *
     * @return ISASObject
     */
    public ISASObject parent() {
        // The parent is the adapter given at construction; subclasses cast it back to SASAdapter.
        return sasAdapter;
    }

    /**
     * refresh.
     *
     * @return boolean
     * @throws RennoRel.VKNotRespondingException
     * @throws RennoRel.VKOperationFailedException
     */
    public boolean refresh() throws VKNotRespondingException,
            VKOperationFailedException {
        // Any failure comes out as an exception, so a return of true means the information was
        // reloaded.
        createInformation();
        return true;
    }

    private void createInformation() throws VKNotRespondingException,
            VKOperationFailedException {
        byte dcmdOpCode[] = new byte[8];// 8 bytes.
        NetworkToJavaConverter.shortTobyteArray(getDeviceId(), dcmdOpCode, 0);
        SimpleCommandPacket cmd = new SimpleCommandPacket(
                (byte) 2, (byte) 0x0000,
                sasAdapter.getCtrlID(), dcmdOpCode,
                516);
        NetworkDataPacket pkt = new NetworkDataPacket(cmd.getByteArray());

        try {

            processCommand(pkt);

            byte response[] = pkt.getDataBuffer();
            // The status at the start of the reply is checked before parsing. A non-zero value is
            // thrown as the failure code and keeps the earlier information.
            int status = NetworkToJavaConverter.byteArrayToInt(response);

            if (status != 0) {
                throw new VKOperationFailedException(status);
            }
            // The device information is parsed from byte 44 of the reply onward.
            pdInfo = new MR_PD_INFO(response, 44);
            // Both fields now point to the same object, so getInformation returns exactly what was
            // just parsed.
            temppdInfo = pdInfo;
        } catch (IOException e) {
            // Transport, protocol and invalid-operation errors all map to the single code 4096.
            throw new VKOperationFailedException(4096);
        } catch (VivaldiFrameworkProtocolErrorException e) {
            throw new VKOperationFailedException(4096);
        } catch (VKInvalidOperationException e) {
            throw new VKOperationFailedException(4096);
        }
    }

    public long getSize() {
        return 0;
    }

    public short getState() {
        return 0;
    }

    //In this class we will not be using this function
    public boolean isOperationAllowed(int operation)
            throws IllegalArgumentException {
        return false;
    }

    public void notifyMethod(Object p1) {
    }

    public int processCommand(NetworkDataPacket p) throws IOException,
            VKInvalidOperationException, VivaldiFrameworkProtocolErrorException {
        // Passes the packet to the adapter; the callers here then read the reply from the packet's
        // data buffer.
        return sasAdapter.processCommand(p);
    }

    public MR_PD_INFO getInformation() {
        // Returns null until the first successful refresh.
        return temppdInfo;
    } //Hardcoded returning Temp Value.

    //    This is a getter method for the MR_PD_ADDRESS Object
    public MR_PD_ADDRESS getAddress() {
        return pdAddress;
    }

    public int fireOperation(OperationDetails operation)
            throws VKOperationFailedException, VKInvalidOperationException,
            VKNotRespondingException {
        return 0;
    }

    public String getVendorInfo() {
        // Decodes inquiry bytes 8 through 15 with the platform default charset. These four getters
        // need at least 56 bytes of inquiry data, or the String constructor throws
        // IndexOutOfBoundsException.
        String str = new String(getInformation().getinquiryData(), 8, 8);
        return str.trim();
    }

    public String getProductInfo() {
        String str = new String(getInformation().getinquiryData(), 16, 16);
        str = str.trim();
        // Keeps only letters and digits, so "AB-12 X" becomes "AB12X".
        StringBuffer strBuff = new StringBuffer();
        for (int i = 0; i < str.length(); i++) {
            if (Character.isLetterOrDigit(str.charAt(i))) {
                strBuff.append(str.charAt(i));
            }
        }
        return strBuff.toString();
    }

    public String getProductRevisionLevel() {
        // Reads inquiry bytes 32 through 35, trimmed.
        String str = new String(getInformation().getinquiryData(), 32, 4);
        return str.trim();
    }

    public String getSerialNumber() {
        // Reads inquiry bytes 36 through 55, trimmed.
        String str = new String(getInformation().getinquiryData(), 36, 20);
        return str.trim();
    }

    public boolean handleAEN(Object aenEvent) {
        return false;
    }

}
