/*
 * Saves the adapter's current RAID configuration to a file chosen by the user, and loads such a
 * file back onto a controller that has no logical drives. The file holds a 4-byte length, the
 * configuration bytes and a 4-byte byte-sum checksum. When SSC is enabled and the controller
 * supports SSC write back, a 4-byte count and that many one-byte LD ids may follow. Loading checks
 * the length and the checksum, then validateConfigData matches every drive reference in the
 * configuration against the controller's physical drives and updates it in place before the
 * configuration is sent to firmware.
 */
package GUI;

import GUIHelper.AdapterHelper;
import GUIHelper.ServerObjectHelper;

import RennoRel.VKObjectNotPresentException;
import RennoRel.VKOperationFailedException;

import RalviNex.LibraryAPI.StoreLib.MR_ARRAY;
import RalviNex.LibraryAPI.StoreLib.MR_CONFIG_DATA;
import RalviNex.LibraryAPI.StoreLib.MR_LD_CONFIG;
import RalviNex.LibraryAPI.StoreLib.MR_PD_REF;
import RalviNex.LibraryAPI.StoreLib.MR_SPARE;
import RalviNex.LibraryAPI.StoreLib.pdType_MR_PD_INFO;
import RalviNex.LibraryAPI.StoreLib.pd_MR_ARRAY;
import RalviNex.Operations.OperationDetails;
import RalviNex.SASAdapter.SASAdapter;
import RalviNex.SASPhysical.SASPhysicalDrive;
import RalviNex.SASServer;

import Services.NetworkToJavaConverter;

import Utils.CustomMsgBox;
import Utils.Resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import javax.swing.JFileChooser;

public class ConfigFileManager
{
    /**
     * The only state; it is set once by the constructor and supplies the adapter device object,
     * its parent server, the existing logical drives and the SSC settings.
     */
    private AdapterHelper m_adapterHelper = null;

    public ConfigFileManager(AdapterHelper adapterHelper)
    {
        m_adapterHelper = adapterHelper;
    }

    /**
     * Returns false only when an exception is thrown, including I/O failures. It returns true when
     * the user cancels the dialog, declines to overwrite an existing file, or the file is written.
     */
    public boolean saveConfig()
    {
        SASAdapter adapter = (SASAdapter)m_adapterHelper.getDeviceObject();
        OperationDetails details;

        try
        {
            // Fire the Operation
            details = new OperationDetails(0, "", "", null);
            // The operation fills the details' param with the controller's MR_CONFIG_DATA, which
            // is then turned into the raw bytes that get written.
            adapter.fireConfigOperation(details);
            MR_CONFIG_DATA configData = (MR_CONFIG_DATA)details.getParam();
            byte[] b = configData.getByteArray();

            JFileChooser filePref = new JFileChooser();
            SASServer server = (SASServer)((ServerObjectHelper)m_adapterHelper.getParent()).getDeviceObject();
            // The default file name is the server's host name plus ".cfg", so host "node1"
            // suggests "node1.cfg" in the current directory.
            String defFileName = new String(server.getInformation().getHostName()+".cfg");
            filePref.setCurrentDirectory(new File("."));
            filePref.setSelectedFile(new File(defFileName));
            int ret = filePref.showSaveDialog(VivaldiStartupDialog.mainScreen);
            if (ret == JFileChooser.APPROVE_OPTION)
            {
                File configFile = filePref.getSelectedFile();
                boolean overwrite = true;

                if (configFile.exists())
                {
                    overwrite = CustomMsgBox.confirm(Resource.getString("MSG_CONFIRM_CFG_FILE_OVERWRITE", "File already exists. Do you want to overwrite ?"));
                }
                if (overwrite)
                {
                    OutputStream opStream = new FileOutputStream(configFile);

                    // One 4-byte buffer is reused for the length, the checksum and the SSC count,
                    // each encoded by NetworkToJavaConverter so loadConfig can decode them the
                    // same way.
                    byte[] buf = new byte[4];
                    NetworkToJavaConverter.intToByteArray(b.length, buf);
                    opStream.write(buf);

                    // Write the config data
                    opStream.write(b);

                    // loadConfig recomputes this sum over the payload it reads and rejects the
                    // file if the two values differ.
                    int checksum = getChecksum(b);
                    NetworkToJavaConverter.intToByteArray(checksum, buf);
                    opStream.write(buf);

                    // If SSC and provided
                    if (m_adapterHelper.isSSCEnabled() && m_adapterHelper.getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCWriteBack())
                    {
                        // If there are no associated ids, nothing follows the checksum. loadConfig
                        // accepts that, because end of file there just leaves its id list null.
                        byte[] associatedLdIds = m_adapterHelper.getAssociatedLdIds();
                        if (associatedLdIds != null && associatedLdIds.length > 0)
                        {
                            // Write the LD ids
                            NetworkToJavaConverter.intToByteArray(associatedLdIds.length, buf);
                            opStream.write(buf);
                            opStream.write(associatedLdIds);
                        }
                    }
                    // The stream is closed only on the normal path; if a write throws, control
                    // goes straight to the catch, which returns false.
                    opStream.close();
                }
            }
        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }

    /**
     * Returns false when the file is short, has a bad size or checksum, or fails validation. It
     * returns true when the user declines or cancels, when a configuration already exists, when
     * firmware rejects the command (after showing the error), and on success.
     */
    public boolean loadConfig()
    {
    	// Warning message regarding unstable conditions might arise
        boolean conf = CustomMsgBox.confirm(Resource.getString("MSG_CONFIRM_ADDCFG", "<html>This operation will try to configure the controller based on a saved configuration.<br>Unstable conditions might arise due to difference in physical devices in the two configurations.<br>Are you sure ?</html>"));
        if(!conf)
          return true;

        // check for existing configuration
        if(m_adapterHelper.getLogicalDrives() != null && m_adapterHelper.getLogicalDrives().length != 0)
        {
            // Loading is refused while any logical drive exists, so the saved configuration never
            // merges with one that is already present.
            new CustomMsgBox(Resource.getString("MSG_CONF_EXISTS", "Configuration exists . You must clear the existing configuration before adding a new one ."));
            return true;
        }

        // Get the file name of the config
        int ret;
        byte[] configToWriteToController = null;
        byte[] associatedLdIds = null;

        JFileChooser filePref = new JFileChooser();
        filePref.setCurrentDirectory(new File("."));
        filePref.setMultiSelectionEnabled(false);

        ret = filePref.showOpenDialog(VivaldiStartupDialog.mainScreen);
        // Only CANCEL_OPTION ends here. Any other result, such as a dialog error, goes on with
        // whatever getSelectedFile returns, and a failure to open it is caught below.
        if (ret == JFileChooser.CANCEL_OPTION)
        {
            return true;
        }

        File configFile = filePref.getSelectedFile();

        // Open the file
        InputStream ipStream;
        try
        {
            ipStream = new FileInputStream(configFile);

            // Read the config data. First reading 4 bytes for containing its size ( int )
            byte[] buf = new byte[4];
            // A -1 here means the file is empty, so there is no length header to read.
            if (ipStream.read(buf, 0, 4) == -1)
            {
                ipStream.close();
                return false;
            }

            // Convert this to an int
            int sizeToRead = NetworkToJavaConverter.byteArrayToInt(buf, 0);

            // Create a buffer to store the config data
            try
            {
                // The size comes straight from the file header. OutOfMemoryError is caught because
                // a corrupt header can ask for a huge array. A negative size throws
                // NegativeArraySizeException instead, which the generic catch turns into false.
                configToWriteToController = new byte[sizeToRead];
            }
            catch (OutOfMemoryError e)
            {
                ipStream.close();
                return false;
            }

            int startIndex = 0;
            final int BUFSIZE = 1024;
            // Reads the payload in chunks of up to 1024 bytes. For a size of 2500, it reads 1024
            // bytes at offset 0, 1024 at 1024, then 452 at 2048, and stops when startIndex reaches
            // 3072.
            while (startIndex < sizeToRead)
            {
                ret = 0;
                if (sizeToRead > (startIndex + BUFSIZE))
                {
                    ret = ipStream.read(configToWriteToController, startIndex, BUFSIZE);
                }
                else
                {
                    ret = ipStream.read(configToWriteToController, startIndex, sizeToRead - startIndex);
                }
                if (ret == -1)
                {
                    ipStream.close();
                    return false;
                }
                startIndex = startIndex + BUFSIZE;
            }

            // Read the checksum
            ret = ipStream.read(buf, 0, 4);
            if (ret == -1)
            {
                ipStream.close();
                return false;
            }
            // Both sides use getChecksum, so a file changed after saving is normally rejected here
            // before anything reaches the controller.
            int storedChecksum = NetworkToJavaConverter.byteArrayToInt(buf, 0);
            int checksumJustRead = getChecksum(configToWriteToController);
            if (storedChecksum != checksumJustRead)
            {
                ipStream.close();
                return false;
            }

            // Read the LD ids if SSC enabled
            if (m_adapterHelper.isSSCEnabled() && m_adapterHelper.getAdapterInfo().getldOperations_MR_CTRL_INFO().isSupportSSCWriteBack())
            {
                // The SSC trailer is optional. If the file ends here, associatedLdIds stays null,
                // and a count of zero or less reads no ids.
                int sscLdCount = 0;
                ret = ipStream.read(buf, 0, 4);
                if (ret != -1)
                {
                    sscLdCount = NetworkToJavaConverter.byteArrayToInt(buf, 0);
                    if (sscLdCount > 0)
                    {
                        associatedLdIds = new byte[sscLdCount];
                        ret = ipStream.read(associatedLdIds, 0, sscLdCount);
                        if (ret == -1)
                            associatedLdIds = null;
                    }
                }
            }

            ipStream.close();
        }
        catch (IOException e)
        {
            return false;
        }
        catch (Exception e)  //might be outofmemory or array index out of bound
        {
            return false;
        }
        // validateConfigData may rewrite sequence numbers inside config, so the object sent to
        // firmware is the adjusted copy, not the raw file bytes.
        SASAdapter adapter = (SASAdapter)m_adapterHelper.getDeviceObject();
        MR_CONFIG_DATA config = new MR_CONFIG_DATA(configToWriteToController, 0);
        if (!validateConfigData(config, adapter))
            return false;

        // Send the command to Firmware
        try
        {
            // VKOperationFailedException is shown to the user and ends the method with true. Any
            // other exception is only printed, and the method goes on to the SSC step.
            adapter.fireConfigOperation(new OperationDetails(1, config));
        }
        catch (VKOperationFailedException e)
        {
            CustomMsgBox.errorMsg(e);
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        try
        {
            // Waits one second after the configuration command before applying the SSC LD ids; an
            // interrupted sleep is ignored.
            Thread.sleep(1000);
        }
        catch(Exception ex)
        {

        }

        // If SSC and provided
        if (associatedLdIds != null && m_adapterHelper.getSSCDCount() > 0)
        {
            // The ids are applied only if the file supplied them and the helper reports at least
            // one SSCD.
            adapter.setOnlyProvidedLdIds(associatedLdIds);
        }

        return true;
    }

    // Returns the sum of all the bytes
    public int getChecksum(byte[] b)
    {
        // Adds signed byte values, so bytes 0x80 to 0xFF count negatively: {0x01, 0xFF, 0x05}
        // gives 1 - 1 + 5 = 5. Int overflow wraps silently, the same way on save and on load.
        int checksum = 0;
        for (int i = 0; i < b.length; i++)
            checksum = checksum + ((int)b[i]);
        return checksum;
    }

    public char[] byteArrayToCharArray(byte[] b)
    {
        char[] ch = new char[b.length];
        for (int i = 0; i < b.length; i++)
            ch[i] = (char)b[i];

        return ch;
    }

    public byte[] charArrayToByteArray(char[] ch)
    {
        byte[] b = new byte[ch.length];
        for (int i = 0; i < ch.length; i++)
            b[i] = (byte)ch[i];

        return b;
    }

    /**
     * Returns false if any array drive or spare is not present on the controller, if any matched
     * array drive has a nonzero state or is foreign, or if VKObjectNotPresentException is thrown.
     * Matched references get the live drive's sequence number, and every LD reference's sequence
     * number is set to zero.
     */
    public boolean validateConfigData(MR_CONFIG_DATA config, SASAdapter adapter)
    {
        try
        {
            ArrayList pdArr = adapter.getSASObjectsArrayList((short)4096);
            int numPD = pdArr.size();

            MR_ARRAY[] arr = config.getarray();
            pd_MR_ARRAY[] pdRefArr;
            SASPhysicalDrive pd = null;

            ArrayList disksToUpArrayList = new ArrayList();
            // When the controller reports this flag, drives are checked for power state or
            // removal-disabled status and queued for spin-up.
            boolean spinUpCond = adapter.getInformation().getpdOperations_MR_CTRL_INFO().isPowerStateForConfig();//check whether spin up needed

            // The first pass covers only the first getnumDrives entries of each array. A device id
            // of -1 counts as found without any lookup, and its sequence number is left unchanged.
            for (int j, i = 0; i < arr.length; i++)
            {
                pdRefArr = arr[i].getpd_MR_ARRAY1();
                for (j = 0; j < arr[i].getnumDrives(); j++)
                {
                    MR_PD_REF pdRef = pdRefArr[j].getref();
                    boolean pdFound = false;
                    for (int k = 0; k < numPD; k++)
                    {
                        pd = (SASPhysicalDrive)pdArr.get(k);
                        if (pdRef.getdeviceId() == (short)-1)
                        {
                            pdFound = true;
                            break;
                        }
                        else if (pdRef.getdeviceId() == pd.getDeviceId())
                        {
                            pdRef.setseqNum(pd.getSeqNum());
                            pdFound = true;
                            break;
                        }
                    }
                    if ((spinUpCond == true)&&(pd.getInformation().getPowerState() == 1 || pd.getInformation().getdisabledForRemoval() == 1))//check its power state and its disabled for removal
                        disksToUpArrayList.add(pd);
                    if (pdFound == false)
                        return false;
                }
            }
            // The spin-up dialog is created for the queued drives before the second pass reads
            // their states.
            if (disksToUpArrayList.size() > 0)//start spinup
                new DrivesSpinUpProgressDialog(adapter, disksToUpArrayList);


            // The second pass walks the whole reference array, not just getnumDrives entries, and
            // checks only references whose device id matches a present drive.
            for (int i = 0; i < arr.length; i++)
            {
                pdRefArr = arr[i].getpd_MR_ARRAY1();
                for (int j = 0; j < pdRefArr.length; j++)
                {
                    MR_PD_REF pdRef = pdRefArr[j].getref();
                    for (int k = 0; k < numPD; k++)
                    {
                        pd = (SASPhysicalDrive)pdArr.get(k);
                        if (pdRef.getdeviceId() == pd.getDeviceId())
                        {
                            pdType_MR_PD_INFO pdType = pd.getInformation().getstate_MR_PD_INFO1().getpdType_MR_PD_INFO1();
                            // Only unconfigured-good drives can be used
                            if (pd.getState() != 0)
                                return false;

                            // Foreign drives are rejected
                            if (pdType.getisForeign() == 1)
                            {
                                return false;
                            }

                        }
                    }
                }
            }

            // Every spare must match a present drive by device id and takes that drive's sequence
            // number; the state and foreign checks are not applied to spares.
            MR_SPARE[] spares = config.getspare();
            for (int i = 0; i < spares.length; i++)
            {
                boolean pdFound = false;
                for (int j = 0; j < pdArr.size(); j++)
                {
                    pd = (SASPhysicalDrive)pdArr.get(j);
                    if (spares[i].getref().getdeviceId() == pd.getDeviceId())
                    {
                        spares[i].getref().setseqNum(pd.getSeqNum());
                        pdFound = true;
                    }
                }
                if (pdFound == false)
                    return false;
            }

            // Resetting the sequence number
            MR_LD_CONFIG[] ldConfig = config.getld();
            for (int i = 0; i < ldConfig.length; i++)
            {
                // Each logical drive's own reference gets sequence number 0 before the
                // configuration is sent.
                ldConfig[i].getproperties().getldRef().setseqNum((short)0);
            }
        }
        catch (VKObjectNotPresentException e)
        {
            return false;
        }

        return true;
    }
}
