/*
 * Builds a Swing form for choosing the settings of new virtual drives on a SAS controller:
 * optional drive-type mixing and data-protection rows, then RAID level, hot spare, drive security,
 * number of virtual drives and capacity. The constructor inspects the controller and its
 * unconfigured physical drives to decide which optional rows appear and whether the security
 * checkbox can be used. buildPanel must run after that to lay the rows out in a GridBagLayout. The
 * three combos are filled from a VirtualDriveSettingsData built from the same AdapterHelper: the
 * virtual-drive list depends on the initially selected RAID level, and the capacity list depends
 * on both. Callers attach item listeners through the add...Listener methods, read the public
 * widgets, and can use getRaidLevelDescription and getRaidLevelIcon to map a RAID level code to
 * text and an image.
 */
package GUI.venus.configuration.simple;

import GUIHelper.AdapterHelper;
import GUIHelper.PhysicalDriveHelper;

import RalviNex.SASAdapter.SASAdapter;

import Utils.Resource;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class VirtualDriveSettingsPanel extends JPanel
{
    /**
     * Scratch array reused for every labelled control. Element 0 is the display text; when a
     * second element exists, its first character becomes the mnemonic.
     */
    private String[] mnemonics;
    /**
     * One constraints object is shared by every add call in buildPanel, so each row must set every
     * field it relies on. gridy in particular carries over and is advanced with ++ from row to
     * row.
     */
    private GridBagConstraints gbc=new GridBagConstraints();
    public JCheckBox hotSpareCheckbox=new JCheckBox();
    public JCheckBox driveTypeMixingCheckbox=new JCheckBox();
    public JCheckBox dataProtectionCheckbox=new JCheckBox();
    public JLabel driveTypeMixingIcon=new JLabel();
    public JLabel raidLevelIcon=new JLabel();
    public JLabel hotSpareIcon=new JLabel();
    public JLabel driveSecurityIcon=new JLabel();
    private JLabel virtualDriveIcon=new JLabel();
    private JLabel capacityIcon=new JLabel();
    final JLabel raidLevelLabelDescription=new JLabel();

    public JCheckBox driveSecurityCheckBox=new JCheckBox();
    private Dimension iconDimensions=new Dimension(32,32);

    public JComboBox raidLevelCombo=new JComboBox();
    public JComboBox virtualDrivesCombo=new JComboBox();
    public JComboBox capacityCombo=new JComboBox();

    private AdapterHelper m_objAdapterHelper=null;
    private VirtualDriveSettingsData m_objVDSettingsData=null;

    /**
     * Decided once in the constructor. It controls whether buildPanel adds the mixing row at all.
     */
    public boolean m_isMixingAllowed=false;
    public boolean m_isPISupported=false;
    private boolean m_hotSpare=false;
    /**
     * True only when the controller supports security and has a lock key, and, if the controller
     * supports FDE drives only, when at least one FDE-capable, non-foreign unconfigured drive
     * exists. When false, buildPanel disables the security checkbox.
     */
    private boolean m_driveSecurity=false;

    /**
     * These three values are taken from the combos' selections during buildPanel. The
     * virtual-drive and capacity lists are computed from them, so they describe the panel only as
     * it was first built.
     */
    private int m_iRAIDLevel;
    private int m_iNumVDs;
    private long m_lCapacity;

    /**
     * Each flag records whether at least one unconfigured drive has that property. With no
     * unconfigured drives, all six stay false.
     */
    private boolean SSD=false;
    private boolean HDD=false;
    private boolean SAS=false;
    private boolean SATA=false;
    private boolean FDE=false;
    private boolean nonFDE=false;

   public VirtualDriveSettingsPanel(AdapterHelper objAdapterHelper)
    {
        m_objAdapterHelper=objAdapterHelper;
        m_objVDSettingsData=new VirtualDriveSettingsData(m_objAdapterHelper);
        // Data protection support is read once here. buildPanel uses it to decide whether to add
        // the data-protection row.
        m_isPISupported=m_objAdapterHelper.isPIEnabledOnController();

        /*
         * If security is supported and a LockKey is assigned, enable Drive Security checkbox.
         */
        if(m_objAdapterHelper.isSecuritySupported() && m_objAdapterHelper.isLockKeyAssigned())
        {
            /*
             * If Controller supports only FDE,
             * then enable Drive Security checkbox only
             * when FDE capable, non-foreign Unconfigured Drives are present.
             */
            if(m_objAdapterHelper.isOnlyFDESupported())
            {
                // This count excludes foreign drives, whereas the type flags below are set from
                // every unconfigured drive.
                if(getFDEPdCount()>0)
                    m_driveSecurity=true;
            }
            else
                m_driveSecurity=true;
        }

       // The returned array is iterated directly, so a null return would fail here; an empty array
       // simply leaves all flags false.
       PhysicalDriveHelper[] unconfigPdArr=m_objAdapterHelper.getUnconfiguredPhysicalDrives();
       
        for(int i=0;i<unconfigPdArr.length;i++)
        {
            // media type 0 is a hard disk, anything else a solid state drive
            if(unconfigPdArr[i].getmediaType()==0)
            {
             HDD=true;
            }
            else
            {
             SSD=true;
            }

         // drive type 3 is SATA, anything else SAS
         if(unconfigPdArr[i].getPdType()==3)
            {
             SATA=true;
            }
            else
            {
             SAS=true;
            }

        if(unconfigPdArr[i].isFDECapable())
         {
             FDE=true;
         }
        else
         {
             nonFDE=true;
         }

        }

        // Three controller capability values are read as ints, and only the value 1 counts as
        // allowed in the test below.
        int MixSSDHDDinLD=((SASAdapter)m_objAdapterHelper.getDeviceObject()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowMixSSDHDDInLD();
        int MixInLD=((SASAdapter)m_objAdapterHelper.getDeviceObject()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowMixInLD();
        int SSDMixInLD=((SASAdapter)m_objAdapterHelper.getDeviceObject()).getInformation().getpdMixSupport_MR_CTRL_INFO().getallowSSDMixInLD();

        // By Java precedence this reads (any controller flag is 1 AND (HDD with SSD, or SAS with
        // SATA)) OR (FDE with non-FDE). For example, with all three controller flags 0, one FDE
        // and one non-FDE drive still set mixing allowed. With MixInLD 1 and an HDD SAS drive plus
        // an HDD SATA drive, SAS&SATA is true, so it is also set.
        if( ((MixSSDHDDinLD==1)||(MixInLD==1)||(SSDMixInLD==1))&&((HDD&SSD)||(SAS&SATA))||((FDE&nonFDE)))
            m_isMixingAllowed=true;
    }

    /**
     * Must be called once, after construction. The three combos are replaced with new instances
     * here, so combo listeners must be added only after this call. The checkboxes are not
     * replaced, so their listeners can be added at any time.
     */
    public void buildPanel()
    {
        setLayout(new GridBagLayout());
        gbc.fill=GridBagConstraints.NONE;
        gbc.anchor=GridBagConstraints.NORTHWEST;
        gbc.gridx=0;
        gbc.gridy=0;
        gbc.gridwidth=4;
        gbc.insets=new Insets(0,15,20,0);
        add(new JLabel(Resource.getString("VD_SETTINGS_LABEL","<html>Use the suggested virtual drive settings or change them if needed.</html>")),gbc);

        /*
         *Drive Type Mixing.
         */
        if(m_isMixingAllowed)
        {
            // Row 1 belongs to mixing only when that row is shown. Otherwise gridy stays 0 and the
            // next row's gridy++ puts data protection, or the RAID heading, on row 1.
            gbc.gridx=0;
            gbc.gridy=1;
            gbc.gridwidth=1;
            gbc.insets=new Insets(0,10,30,0);
            mnemonics=Resource.getResourceMnemonic(Resource.getString("MIXING_CHECKBOX", "(U)se the drive type mixing."));
            driveTypeMixingCheckbox.setText(mnemonics[0]);
            if(mnemonics.length==2)
                driveTypeMixingCheckbox.setMnemonic(mnemonics[1].charAt(0));
            add(driveTypeMixingCheckbox,gbc);

             gbc.gridx=1;
            gbc.insets=new Insets(0,0,10,0);
            driveTypeMixingIcon.setIcon(Resource.getImage("DRIVE_TYPE_DISABLE_ICON","Drive_Type_Dis.png"));
            driveTypeMixingIcon.setPreferredSize(iconDimensions);
            add(driveTypeMixingIcon,gbc);

            gbc.gridx=2;
            gbc.insets=new Insets(0,0,10,0);
            // The message names the drive kinds found. For example, HDD-only drives that are both
            // SAS and SATA, all FDE, produce the middle part "HDD/SSD-" replaced by "HDD-", then
            // "SAS/SATA-", then "FDE ".
            StringBuffer strBuffer=new StringBuffer();
            strBuffer.append(Resource.getString("MIXING_DESC1", "<html>The application has detected "));
            // Mixing can only be allowed when at least one drive exists, so each final else branch
            // here means only that kind was seen. For example, with no HDD, the branch chosen is
            // SSD.
            if( (HDD & SSD))
            {
              strBuffer.append(Resource.getString("HDD_SSD", "HDD/SSD-"));
            }
            else if(HDD)
            {
             strBuffer.append(Resource.getString("HDD", "HDD-"));
            }
            else
            {
             strBuffer.append(Resource.getString("SSD", "SSD-"));
            }


            if( (SAS & SATA))
            {
             strBuffer.append(Resource.getString("SAS_SATA", "SAS/SATA-"));
            }
           else if(SAS)
            {
             strBuffer.append(Resource.getString("SAS", "SAS-"));
            }
            else
            {
             strBuffer.append(Resource.getString("SATA", "SATA-"));
            }

            if( (FDE & nonFDE))
            {
              strBuffer.append(Resource.getString("FDE_NONFDE", "FDE/non-FDE "));
            }
            else if(FDE)
            {
             strBuffer.append(Resource.getString("FDE", "FDE "));
            }
            else
            {
             strBuffer.append(Resource.getString("NONFDE", "non-FDE "));
            }

            strBuffer.append(Resource.getString("MIXING_DESC2", "mixed drives in the controller.Use the check box for<br> drive type mixing if you need.For best result drive type mixing are not recommended.</html>"));

            
            add(new JLabel(strBuffer.toString()),gbc);
        }


         /*
         *Data Protection.
         */
        if(m_isPISupported)
        {
            gbc.gridx=0;
            // gridy++ after the optional rows keeps the remaining rows packed whichever of mixing
            // and data protection are present.
            gbc.gridy++;
            gbc.gridwidth=1;
            gbc.insets=new Insets(0,10,30,0);
            mnemonics=Resource.getResourceMnemonic(Resource.getString("DATA_PROTECTION_CHECKBOX", "Use data (p)rotection"));
            dataProtectionCheckbox.setText(mnemonics[0]);
            if(mnemonics.length==2)
                dataProtectionCheckbox.setMnemonic(mnemonics[1].charAt(0));
            add(dataProtectionCheckbox,gbc);

            gbc.gridx=2;
            gbc.insets=new Insets(0,0,10,0);

            StringBuffer strBuffer1=new StringBuffer();

            strBuffer1.append(Resource.getString("DATA_PROTECTION_DESC", "<html>Data Protection is a guard that detects corruption of data on media; thereby preventing<br>system errors caused by silent data corruption (SDC).</html>"));

            add(new JLabel(strBuffer1.toString()),gbc);
         }
        // RAID Level
        gbc.gridx=0;
        gbc.gridy++;
        gbc.gridwidth=3;
        gbc.insets=new Insets(0, 15, 10, 0);
        
        add(new JLabel(Resource.getString("RAID_HEADING", "<html>Pick a RAID level to specify the amount of fault tolerance and performance for the virtual drive(s).</html>")),gbc);
        gbc.gridy++;
        gbc.gridwidth=1;
        gbc.insets=new Insets(0, 15, 0, 0);
        mnemonics=Resource.getResourceMnemonic(Resource.getString("RAID_LABEL","(R)AID level:"));
        JLabel raidLevelLabel=new JLabel(mnemonics[0]);
        add(raidLevelLabel,gbc);
        gbc.gridy++;
        gbc.gridwidth=3;
        gbc.insets=new Insets(0, 15, 20, 0);
        // The raw Vector from the data object is passed to the generic helper unchecked; it is
        // expected to hold Integer RAID codes.
        Vector raidLevels=m_objVDSettingsData.getSupportedRAIDLevels();
        raidLevels=removeHotRAIDs(raidLevels);
        // A new JComboBox(Vector) selects its first item when the list is non-empty. An empty list
        // leaves the selected index at -1, and the get below would then throw.
        raidLevelCombo=new JComboBox(raidLevels);
        raidLevelCombo.setRenderer(new RAIDComboBoxRenderer());
        add(raidLevelCombo,gbc);
        if(mnemonics.length==2)
        {
            raidLevelLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
            raidLevelLabel.setLabelFor(raidLevelCombo);
        }
        // The stored level is the first remaining supported RAID code. It drives the virtual-drive
        // list built further down.
        m_iRAIDLevel=((Integer)raidLevels.get(raidLevelCombo.getSelectedIndex())).intValue();

        gbc.gridx=1;
        gbc.gridwidth=1;
        gbc.insets=new Insets(0,0,10,0);
        raidLevelIcon.setIcon(Resource.getImage("RAID0_ICON", "R0.png"));
        raidLevelIcon.setPreferredSize(iconDimensions);
        add(raidLevelIcon,gbc);

        gbc.gridx=2;
        gbc.insets=new Insets(0,0,10,0);
        // The description and the icon above are set for code 0 at build time, whatever code the
        // combo shows first.
        raidLevelLabelDescription.setText(getRaidLevelDescription(0));
        add(raidLevelLabelDescription,gbc);

        //Hot spare
        gbc.gridx=0;
        gbc.gridy++;
        gbc.insets=new Insets(0,10,15,50);
        mnemonics=Resource.getResourceMnemonic(Resource.getString("HOTSPARE_CHECBOX", "Assign a h(o)t spare"));
        hotSpareCheckbox.setText(mnemonics[0]);
        if(mnemonics.length==2)
            hotSpareCheckbox.setMnemonic(mnemonics[1].charAt(0));
        add(hotSpareCheckbox,gbc);
        // The hot spare checkbox always starts disabled here. Its text and listener hook are still
        // set up so it can be enabled from outside.
        hotSpareCheckbox.setEnabled(false);

        gbc.gridx=1;
        gbc.insets=new Insets(0,0,0,10);
        hotSpareIcon.setIcon(Resource.getImage("HOTSPARE_DISABLE_ICON","HotSpare_New_Dis.png"));
        hotSpareIcon.setPreferredSize(iconDimensions);
        add(hotSpareIcon,gbc);

        gbc.gridx=2;
        gbc.insets=new Insets(0,0,0,10);
        add(new JLabel(Resource.getString("HOTSPARE_DESC", "<html>Hot spare will be assigned depending upon the availability of eligible hot spare candidate drives.A hot <br>spare drive will takeover for a drive if a failure happens,ensuring your data will remain intact.</html>")),gbc);

        // Drive Security
        gbc.gridx=0;
        gbc.gridy++;
        gbc.insets=new Insets(0,10,20,0);
        mnemonics=Resource.getResourceMnemonic(Resource.getString("SECURITY_CHECKBOX", "Use drive (s)ecurity"));
        driveSecurityCheckBox.setText(mnemonics[0]);
        if(mnemonics.length==2)
            driveSecurityCheckBox.setMnemonic(mnemonics[1].charAt(0));
        add(driveSecurityCheckBox,gbc);

        // If the constructor found no usable security setup, the checkbox is added but left
        // disabled.
        if(!m_driveSecurity)
            driveSecurityCheckBox.setEnabled(false);

        gbc.gridx=1;
        gbc.insets=new Insets(0,0,0,10);
        driveSecurityIcon.setIcon(Resource.getImage("NO_ENCRYPTION_ICON","decrypt.png"));
        driveSecurityIcon.setPreferredSize(iconDimensions);
        add(driveSecurityIcon,gbc);

        gbc.gridx=2;
        gbc.insets=new Insets(0,0,0,10);
  add(new JLabel(Resource.getString("SECURTIY_DESC", "<html>Drive security method will be assigned depending upon the controller settings.The drive security will<br>make the virtual drive secure by applying encryption logic to the data in the drive</html>")),gbc);

        // Virtual Drives

        gbc.gridx=0;
        gbc.gridy++;
        gbc.insets=new Insets(0, 15, 0, 0);
        mnemonics=Resource.getResourceMnemonic(Resource.getString("VIRTUAL_DRIVE_LABEL", "(V)irtual drives:"));
        JLabel virtualDrivesLabel=new JLabel(mnemonics[0]);
        add(virtualDrivesLabel,gbc);
        gbc.gridy++;
        gbc.gridwidth=1;
        gbc.insets=new Insets(0, 15, 20, 0);
        // The count options depend on the RAID level captured above, so a different initial level
        // yields different choices.
        Vector numVDsForRAIDLevel=m_objVDSettingsData.getNumVDsForRAIDLevel(m_iRAIDLevel);
        virtualDrivesCombo=new JComboBox(numVDsForRAIDLevel);
        add(virtualDrivesCombo,gbc);
        if(mnemonics.length==2)
        {
            virtualDrivesLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
            virtualDrivesLabel.setLabelFor(virtualDrivesCombo);
        }
        // As with the RAID combo, this needs a non-empty list, since index -1 from an empty combo
        // would make get throw.
        m_iNumVDs=((Integer)numVDsForRAIDLevel.get(virtualDrivesCombo.getSelectedIndex())).intValue();
        gbc.gridx=1;
        gbc.insets=new Insets(0,0,0,10);
        virtualDriveIcon.setIcon(Resource.getImage("VIRTUAL_DRIVE_ICON", "virtualdrive.png"));
        virtualDriveIcon.setPreferredSize(iconDimensions);
        add(virtualDriveIcon,gbc);

        gbc.gridx=2;
        gbc.insets=new Insets(0,0,0,10);
        add(new JLabel(Resource.getString("VIRTUAL_DESC", "<html>Choose how many virtual drives you want to create.</html>")),gbc);

        // Capacity

        gbc.gridx=0;
        gbc.gridy++;
        gbc.insets=new Insets(0, 15, 0, 0);
        mnemonics=Resource.getResourceMnemonic(Resource.getString("CAPACITY_LABEL", "(C)apacity:"));
        JLabel capacityLabel=new JLabel(mnemonics[0]);
        add(capacityLabel,gbc);
        gbc.gridy++;
        gbc.insets=new Insets(0, 15, 50, 0);
        // Capacities depend on both the RAID level and the number of virtual drives captured
        // above.
        Vector capacitiesForRAIDLevelAndNumVDs=m_objVDSettingsData.getCapacitiesForRAIDLevelAndNumVDs(m_iRAIDLevel, m_iNumVDs);
        capacityCombo=new JComboBox(capacitiesForRAIDLevelAndNumVDs);
        capacityCombo.setRenderer(new CapacityComboBoxRenderer());
        // Preselects the last entry. For example, a list of three capacities selects index 2; an
        // empty list gives index -1.
        capacityCombo.setSelectedIndex(capacitiesForRAIDLevelAndNumVDs.size()-1);
        add(capacityCombo,gbc);

        if(mnemonics.length==2)
        {
            capacityLabel.setDisplayedMnemonic(mnemonics[1].charAt(0));
            capacityLabel.setLabelFor(capacityCombo);
        }
        // The stored capacity is read back through the selected index, so it equals the
        // preselected last entry.
        m_lCapacity=((Long)capacitiesForRAIDLevelAndNumVDs.get(capacityCombo.getSelectedIndex())).longValue();

        gbc.gridx=1;
        gbc.insets=new Insets(0,0,0,10);
        capacityIcon.setIcon(Resource.getImage("CAPACITY_ICON", "capacity.png"));
        capacityIcon.setPreferredSize(iconDimensions);
        add(capacityIcon,gbc);

        gbc.gridx=2;
        gbc.insets=new Insets(0,0,0,10);
        add(new JLabel(Resource.getString("CAPACTIY_DESC", "<html>Select the capacity for the virtual drive(s).Each virtual drive have the same capacity.</html>")),gbc);

    }
//Remove the spanned RAID levels (codes 2, 4 and 6) from RAID Levels
    public Vector<Integer> removeHotRAIDs(Vector<Integer> RAIDs)
    {

        // Works on the passed vector itself and returns that same vector; the caller's list is
        // changed.
        Vector<Integer> RAIDLevels=new Vector<Integer>();
         // removeElement takes an Object, so the int 2 is boxed and compared by value rather than
         // used as an index. Only the first matching element is removed, so a duplicate code would
         // survive.
         if(RAIDs.contains(2))
        {
            RAIDs.removeElement(2);
        }
         if(RAIDs.contains(4))
        {
            RAIDs.removeElement(4);
        }
        if(RAIDs.contains(6))
        {
            RAIDs.removeElement(6);
        }

        return RAIDs;

    }

    /**
     * These add methods attach to whatever combo instance exists when they are called. Before
     * buildPanel, that is the initial empty combo that buildPanel later discards.
     */
    public void addRaidLevelComboBoxItemListener(ItemListener ill)
    {
        raidLevelCombo.addItemListener(ill);
    }

    public void addVirtualDriveComboBoxItemListener(ItemListener ill)
    {
        virtualDrivesCombo.addItemListener(ill);
    }

    public void addDriveMixingItemListener(ItemListener ila)
    {
        driveTypeMixingCheckbox.addItemListener(ila);
    }

    public void addhotSpareItemListener(ItemListener ila)
    {
        hotSpareCheckbox.addItemListener(ila);
    }

    public void adddriveSecurityItemListener(ItemListener ila)
    {
        driveSecurityCheckBox.addItemListener(ila);
    }


    /**
     * This attaches to the same checkbox as addDriveMixingItemListener, so calling both with one
     * listener registers it twice.
     */
    public void adddriveTypeMixingItemListener(ItemListener ila)
    {
        driveTypeMixingCheckbox.addItemListener(ila);
    }

    public void addCapacityComboboxItemListener(ItemListener ill)
    {
        capacityCombo.addItemListener(ill);
    }

    public void addDataProtectionItemListener(ItemListener ill)
    {
       dataProtectionCheckbox.addItemListener(ill);
    }

    /**
     * Returns the same settings-data object the combos were filled from, so callers can query
     * further lists consistently.
     */
    public VirtualDriveSettingsData getVDSettingsData()
    {
        return m_objVDSettingsData;
    }

    // Codes 2, 4 and 6 are the spanned forms of codes 1, 3 and 5.
    public String getRaidLevelDescription(int raidLevel)
    {
        switch(raidLevel)
        {
        case 0:
            return Resource.getString("RAID0_DESC", "<html>Suitable for high performance with zero data redundancy.Choose this option only for non-critical data.</html>");
        case 1:
        case 2:
            return Resource.getString("RAID1_DESC", "<html>\"Disk mirroring\" suitable for high performance with the best data availability.</html>");
        case 3:
        case 4:
            return Resource.getString("RAID5_DESC", "<html>Suitable for multi-user environments(database or file system) with small I/O size<br>and high proportion of read activity.</html>");
        case 5:
        case 6:
           return Resource.getString("RAID6_DESC", "<html>Suitable for environments requiring redundancy protection beyond RAID 5, but not requiring<br> high write performance.</html>");
        case 7:
              return Resource.getString("RAID1E_DESC");

        case 8:
             return Resource.getString("RAID10_DESC");
        // Any code outside 0 through 8 yields an empty description rather than an error.
        default:
            return "";
        }
    }

    /**
     * Uses the same code grouping as getRaidLevelDescription: each spanned code shares the icon of
     * its base level.
     */
    public ImageIcon getRaidLevelIcon(int raidLevel)
    {
        switch(raidLevel)
        {
        case 0:
            return Resource.getImage("RAID0_ICON", "R0.png");
        case 1:
        case 2:
            return Resource.getImage("RAID1_ICON", "R1.png");
        case 3:
        case 4:
            return Resource.getImage("RAID5_ICON", "R5.png");
        case 5:
        case 6:
            return Resource.getImage("RAID6_ICON", "R6.png");
        case 7:
            return Resource.getImage("RAID1E_ICON");

        case 8:
            return Resource.getImage("RAID10_ICON");
        default:
            return Resource.getImage("");
        }
    }

 /**
  * The drive list is fetched again on each call rather than reused from the constructor. A drive
  * is counted only when it is FDE-capable and not foreign. For example, two FDE drives, one of
  * them foreign, plus a non-FDE drive give a count of 1.
  */
 public int getFDEPdCount()
    {
        PhysicalDriveHelper []unconfigUnCertPdArr=m_objAdapterHelper.getUnconfiguredPhysicalDrives();
        int count=0;
        for(int i=0;i<unconfigUnCertPdArr.length;i++)
        {
            if(unconfigUnCertPdArr[i].isFDECapable()&&(!unconfigUnCertPdArr[i].isForeign()))
            {
                count++;
            }
        }
        return count;
    }
}
