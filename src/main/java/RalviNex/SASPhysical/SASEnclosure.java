/*
 * Keeps a SAS enclosure's status in step with its adapter and passes enclosure events on to
 * observers. Construction runs refresh. Refresh first reloads the device information through the
 * base class, then fetches the adapter's enclosure list and picks this device's entry. A real
 * enclosure then gets its status from a controller command, while a virtual enclosure gets a
 * status structure built from the counts in that entry. The extended status is fetched on first
 * use and cached. handleAEN refreshes on a fixed set of event codes, then hands every event to
 * observers inside one reused NotifyObject.
 */
package RalviNex.SASPhysical;

import Framework.Network.VivaldiFrameworkProtocolErrorException;

import RennoRel.VKInvalidOperationException;
import RennoRel.VKNotRespondingException;
import RennoRel.VKOperationFailedException;

import LorvoTec.NotifyObject;

import RalviNex.AENHandlerInterface;
import RalviNex.ISASObject;
import RalviNex.LibraryAPI.StoreLib.MR_ENCL_INFO;
import RalviNex.LibraryAPI.StoreLib.MR_ENCL_LIST;
import RalviNex.LibraryAPI.StoreLib.MR_EVT_DETAIL;
import RalviNex.LibraryAPI.StoreLib.MR_PD_ADDRESS;
import RalviNex.LibraryAPI.StoreLib.SL_ENCL_STATUS_EX_T;
import RalviNex.LibraryAPI.StoreLib.SL_ENCL_STATUS_T;
import RalviNex.LibraryAPI.StoreLib.SimpleCommandPacket;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;

import Services.NetworkDataPacket;
import Services.NetworkToJavaConverter;

import java.io.IOException;

/**
 * Once m_EnclStatusT exists, refresh updates it in place, so a reference returned by
 * getStatusInformation keeps showing current values.
 */
public class SASEnclosure extends SASPhysicalDevice implements ISASObject,
        AENHandlerInterface {

    private SL_ENCL_STATUS_T m_EnclStatusT = null;
    private SL_ENCL_STATUS_EX_T m_EnclStatusExT = null;
    /**
     * Holds the adapter's enclosure list from the last fetch. m_virtualEnclInfo is this device's
     * entry in it, looked up by device id, and both the real and the virtual paths use it.
     */
    private MR_ENCL_LIST m_enclList = null;
    private MR_ENCL_INFO m_virtualEnclInfo = null;
    /**
     * Created on the first event and updated in place after that, so every notifyObservers call
     * passes the same object carrying the latest event.
     */
    private NotifyObject m_nObj = null;

    public SASEnclosure(short FId, short deviceId, ISASObject pObj, MR_PD_ADDRESS addr)
            throws VKNotRespondingException, VKOperationFailedException {
        // Construction fails with ClassCastException if the parent is not a SASAdapter. refresh
        // must run here because the base constructor loads no device information, and getSeqNum
        // and refresh both read it.
        super(FId, deviceId, (SASAdapter) pObj, addr);
        refresh();
    }

    public short getID() {
        return super.getID();
    }

    public short getSeqNum() {
        return super.getInformation().getref().getseqNum();
    }

    public ISASObject next() {
        return super.next();
    }

    public ISASObject previous() {
        return super.previous();
    }

    public ISASObject parent() {
        return super.parent();
    }

    public boolean refresh() throws VKNotRespondingException,
            VKOperationFailedException {

        // Runs first so that getInformation below reports the current SCSI device type, which
        // chooses between the real and virtual paths.
        super.refresh();
        try {
            // Fetch the enclosure list from the adapter.
            OperationDetails pOperation = new OperationDetails(5, null);
            ((SASAdapter) parent()).fireOperation(pOperation);
            // The adapter returns the list through the operation's parameter. The cast assumes
            // operation 5 fills it with an MR_ENCL_LIST.
            m_enclList = (MR_ENCL_LIST) pOperation.getParam();

            m_virtualEnclInfo = m_enclList.getEnclosure(getDeviceId());

            if (getInformation().getscsiDevType() != SASPhysicalDevice.DEVICE_VIRTUAL_ENCLOSURE) {
                //Get the Enclosure Information.
                byte dcmdOpCode[] = new byte[8];// 8 bytes.
                NetworkToJavaConverter.shortTobyteArray(getDeviceId(),
                        dcmdOpCode, 0);
                SimpleCommandPacket cmd = new SimpleCommandPacket(
                        (byte) 8, (byte) 0x0001,
                        ((SASAdapter) parent()).getCtrlID(), dcmdOpCode,
                        1028);
                NetworkDataPacket pkt = new NetworkDataPacket(cmd
                        .getByteArray());
                processCommand(pkt);
                byte response[] = pkt.getDataBuffer();

                // The status is read from the start of the reply. Any non-zero value ends the
                // refresh and leaves the earlier status object untouched.
                int status = NetworkToJavaConverter.byteArrayToInt(response);

                if (status != 0) {
                    throw new VKOperationFailedException(status);
                }

                if (m_EnclStatusT == null) {
                    // The status is parsed from the reply starting at byte 44, together with this
                    // device's list entry.
                    m_EnclStatusT = new SL_ENCL_STATUS_T(response, 44,
                            m_virtualEnclInfo);
                } else {
                    m_EnclStatusT.update(response, 44, m_virtualEnclInfo);
                }

            } else {

                //Translate the MR_ENCL_INFO structure to SL_ENCL_STATUS_T
                //structure.
                if (m_EnclStatusT == null) {
                    // A zero-filled 76-byte buffer gives a blank structure, whose counts are then
                    // copied from the list entry.
                    m_EnclStatusT = new SL_ENCL_STATUS_T(new byte[76], 0,
                            m_virtualEnclInfo);
                } else {
                    m_EnclStatusT.update(new byte[76], 0, m_virtualEnclInfo);
                }

                populateSL_ENCL_STATUS_TfromMR_ENCL_INFO(m_EnclStatusT,
                        m_virtualEnclInfo);

            }
        } catch (IOException e) {
            // Transport, protocol and invalid-operation errors all come out as the same code 4096,
            // so callers can't tell them apart by code.
            throw new VKOperationFailedException(4096);
        } catch (VivaldiFrameworkProtocolErrorException e) {
            throw new VKOperationFailedException(4096);
        } catch (VKInvalidOperationException e) {
            throw new VKOperationFailedException(4096);
        }

        // Returns false even when every step succeeded; failure is reported only through
        // exceptions.
        return false;

    }

    /**
     * Never null on a constructed enclosure, because the constructor's refresh either sets this
     * field or throws.
     */
    public SL_ENCL_STATUS_T getStatusInformation() {
        return m_EnclStatusT;
    }

    //Get the Enclosure Ex Information.
    public SL_ENCL_STATUS_EX_T getEnclosureStatusExT() {
        // Fetches on first use only. Later calls return the cached value, and while fetches keep
        // failing each call retries and returns null.
        if (m_EnclStatusExT == null) {
            updateEnclosureStatusExT();
        }
        return m_EnclStatusExT;
    }

    /**
     * Virtual enclosures are skipped, so for them the value stays null. Every exception is
     * absorbed, and the field keeps whatever it held when the exception was thrown.
     */
    public void updateEnclosureStatusExT() {

        try {
            if (getInformation().getscsiDevType() != SASPhysicalDevice.DEVICE_VIRTUAL_ENCLOSURE) {
                //Get the Enclosure Ex Information.
                byte dcmdOpCode[] = new byte[8];// 8 bytes.
                NetworkToJavaConverter.shortTobyteArray(getDeviceId(),
                        dcmdOpCode, 0);
                SimpleCommandPacket cmd = new SimpleCommandPacket(
                        (byte) 8, (byte) 0x0005,
                        ((SASAdapter) parent()).getCtrlID(), dcmdOpCode,
                        2052);
                NetworkDataPacket pkt = new NetworkDataPacket(cmd
                        .getByteArray());
                processCommand(pkt);
                byte response[] = pkt.getDataBuffer();

                int status = NetworkToJavaConverter.byteArrayToInt(response);

                // On a non-zero status the field is set to null here. The getSize call below then
                // throws NullPointerException, the catch absorbs it, and the field ends up null.
                if (status != 0) {
                    m_EnclStatusExT = null;
                }

                if (status == 0 && m_EnclStatusExT == null) {
                    m_EnclStatusExT = new SL_ENCL_STATUS_EX_T(response, 44);
                } else if (status == 0) {
                    m_EnclStatusExT.update(response, 44);
                }

                // A parsed structure that reports size 0 is dropped, so callers get null rather
                // than an empty structure.
                if (m_EnclStatusExT.getSize() == 0) {
                    m_EnclStatusExT = null;
                }
            }
        } catch (Exception e) {
        }
    }

    public long getSize() {
        return 0;
    }

    public short getState() {
        return 0;
    }

    /**
     * This takes a byte, so it overloads rather than overrides the int version in
     * SASPhysicalDevice, and it reports every operation as not allowed.
     */
    public boolean isOperationAllowed(byte operation)
            throws IllegalArgumentException {
        return false;
    }

    public void notifyMethod(Object p1) {
    }

    public int fireOperation(OperationDetails pDetail)
            throws VKOperationFailedException, VKInvalidOperationException,
            VKNotRespondingException {
        return 0;
    }

    /**
     * The adapter passes enclosure events through a SASPhysicalDevice reference, which reaches
     * this override; it hands them to the handler below.
     */
    @Override
    public boolean handleAEN(Object event) {
        // Any object that is not an MR_EVT_DETAIL, null included, returns false and sends no
        // notification.
        return event instanceof MR_EVT_DETAIL && handleAEN((MR_EVT_DETAIL) event);
    }

    public boolean handleAEN(MR_EVT_DETAIL evtDetail) {
        // Event codes that change the enclosure status trigger a refresh.
        switch (evtDetail.getcode()) {

            // Any of these codes reloads the whole enclosure state before observers are told. If
            // the refresh throws, the stack trace is printed and false is returned with no
            // notification.
            case 168:
            case 169:
            case 170:
            case 171:
            case 172:
            case 173:
            case 174:
            case 175:
            case 176:
            case 177:
            case 178:
            case 179:
            case 180:
            case 181:
            case 183:
            case 184:
            case 185:
            case 186:
            case 187:
            case 188:
            case 189:
            case 190:
            case 204:
            case 205:
            case 208:
            case 228:
            case 233:
            case 243:
            case 332:
                try {
                    refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
                setChanged();
                break;
            default:

        }

        // The event's argument type is ORed with 0x102000, so an argType of 5 becomes 0x102005,
        // and it travels with the event in the notification object.
        int argType = (int) (evtDetail.getargType());
        argType = argType | 0x102000;

        if (m_nObj == null) {
            m_nObj = new NotifyObject(argType, evtDetail);
        } else {
            m_nObj.update(argType, evtDetail);
        }
        // Observable delivers notifications only while the changed flag is set, so the flag is set
        // here for every event, not just the ones that refreshed.
        setChanged();
        notifyObservers(m_nObj);

        return true;

    }

    /**
     * Copies only the six component counts; every other field keeps what the zero-filled buffer
     * gave it.
     */
    public void populateSL_ENCL_STATUS_TfromMR_ENCL_INFO(
            SL_ENCL_STATUS_T m_enclStatus, MR_ENCL_INFO enclinfo) {
        m_enclStatus.setalarmCount(enclinfo.getalarmCount());
        m_enclStatus.setfanCount(enclinfo.getfanCount());
        m_enclStatus.setpsCount(enclinfo.getpsCount());
        m_enclStatus.setsimCount(enclinfo.getSIMCount());
        m_enclStatus.setslotCount(enclinfo.getslotCount());
        m_enclStatus.settsCount(enclinfo.gettempSensorCount());
    }

    public MR_ENCL_INFO getEnclInfo() {
        // Returns the entry cached by refresh. The fetch below runs only when that cached entry is
        // null.
        if (m_virtualEnclInfo != null) {
            return m_virtualEnclInfo;
        }
        try {
            OperationDetails pOperation = new OperationDetails(5, null);
            ((SASAdapter) parent()).fireOperation(pOperation);
            m_enclList = (MR_ENCL_LIST) pOperation.getParam();

            m_virtualEnclInfo = m_enclList.getEnclosure(getDeviceId());
            return m_virtualEnclInfo;
        } catch (Exception e) {
            // A failure prints its stack trace and returns null, which leaves the cache null so
            // the next call tries again.
            e.printStackTrace();
        }
        return null; //failed to populate m_virtualEnclInfo
    }
}
