package RalviNex.LibraryAPI.StoreLib.Constants;

/**
 * Each opcode packs a command group in the top byte, a subgroup in the second byte, an operation
 * in the third and a variant in the low byte. For example, 0x01020100 is group 0x01, subgroup
 * 0x02, operation 0x01. Every value is below 0x80000000, so all are positive as Java ints.
 */
public final class MR_DCMD
{
    // Controller Operations
    public final static int MR_DCMD_CTRL                                    =   0x01000000;   //Controller
    /**
     * The bare group value MR_DCMD_CTRL (0x01000000) only names the family. Commands carry a
     * nonzero subgroup byte, as 0x01 does here.
     */
    public final static int MR_DCMD_CTRL_GET_INFO                          =   0x01010000;    //Returns Controller Info Command
    public final static int MR_DCMD_CTRL_PROPERTIES                        =   0x01020000;    //Controller Properties
    /**
     * GET and SET differ only in the third byte (0x01 and 0x02) under the same subgroup 0x02.
     */
    public final static int MR_DCMD_CTRL_PROPERTIES_GET                    =   0x01020100;    //Returns Controller Properties
    public final static int MR_DCMD_CTRL_PROPERTIES_SET                    =   0x01020200;    //Sets Controller Properties
    public final static int MR_DCMD_CTRL_ALARM                             =   0x01030000;    //Controller Alarm
    /**
     * The alarm operations run 0x01 to 0x05 in the third byte under subgroup 0x03.
     */
    public final static int MR_DCMD_CTRL_ALARM_GET                          =   0x01030100;    //Returns Controller Alarm Status
    public final static int MR_DCMD_CTRL_ALARM_ENABLE                       =   0x01030200;    //Enables Controller Alarm
    public final static int MR_DCMD_CTRL_ALARM_DISABLE                      =   0x01030300;    //Disables Controller Alarm
    public final static int MR_DCMD_CTRL_ALARM_SILENCE                      =   0x01030400;    //Silences Controller Alarm once
    public final static int MR_DCMD_CTRL_ALARM_TEST                         =   0x01030500;    //Tests Controller Alarm
    public final static int MR_DCMD_CTRL_EVENT                              =   0x01040000;    //Controller Events
    /**
     * The event operations run 0x01 to 0x05 in the third byte under subgroup 0x04.
     */
    public final static int MR_DCMD_CTRL_EVENT_GET_INFO                     =   0x01040100;    //Controller Event Info
    public final static int MR_DCMD_CTRL_EVENT_CLEAR                        =   0x01040200;    //Clears Controller Event Log
    public final static int MR_DCMD_CTRL_EVENT_GET                          =   0x01040300;    //Returns Controller Event Log
    public final static int MR_DCMD_CTRL_EVENT_COUNT                        =   0x01040400;    //Returns Controller Event Count
    public final static int MR_DCMD_CTRL_EVENT_WAIT                         =   0x01040500;    //Waits for next Controller Event
    public final static int MR_DCMD_CTRL_SHUTDOWN                           =   0x01050000;    //Controller Shutdown
    public final static int MR_DCMD_CTRL_HIBERNATE_STANDBY                  =   0x01060000;    //Controller hibernate (if BBU, stop raid box).

    public final static int MR_DCMD_CTRL_PR                                 =   0x01070000;    //Rebuild rate
    public final static int MR_DCMD_CTRL_PR_GET_STATUS                      =   0x01070100;    //Returns info on rebuild rate
    public final static int MR_DCMD_CTRL_PR_GET_PROPERTIES                  =   0x01070200;    //Returns rebuild rate settings
    public final static int MR_DCMD_CTRL_PR_SET_PROPERTIES                  =   0x01070300;    //Sets rebuild rate settings
    public final static int MR_DCMD_CTRL_PR_START                           =   0x01070400;    //Start manual rebuild of all arrays
    public final static int MR_DCMD_CTRL_PR_STOP                            =   0x01070500;    //Stops manual rebuild of all arrays

    public final static int MR_DCMD_CTRL_TIME                               =   0x01080000;    //Get/Set controller time for data stamp
    /**
     * Time opcodes use the low byte as well: 0x01 reads and 0x02 writes. The third byte picks the
     * format, 0x01 or 0x02 (seconds).
     */
    public final static int MR_DCMD_CTRL_TIME_GET                           =   0x01080101;    //Get controller time
    public final static int MR_DCMD_CTRL_TIME_SET                           =   0x01080102;    //Set controller time
    public final static int MR_DCMD_CTRL_TIME_SECS_GET                      =   0x01080201;    //Get controller time in seconds
    public final static int MR_DCMD_CTRL_TIME_SECS_SET                      =   0x01080202;    //Set controller time in seconds

    public final static int MR_DCMD_CTRL_TTY                                =   0x01090000;    //Get/Set controller tty log
    public final static int MR_DCMD_CTRL_TTY_CLEAR                          =   0x01090100;    //Clears controller tty log
    public final static int MR_DCMD_CTRL_TTY_READ                           =   0x01090200;    //Read controller tty log
    /**
     * The BBU post-time subgroup is 0x0A, one past the tty subgroup 0x09, even though the names
     * share the TTY prefix.
     */
    public final static int MR_DCMD_CTRL_TTY_BBU                            =   0x010A0000;    //Get/Set BBU configuration parameters
    public final static int MR_DCMD_CTRL_TTY_BBU_GET                        =   0x010A0100;    //Get BBU post-time
    public final static int MR_DCMD_CTRL_TTY_BBU_SET_OFF                    =   0x010A0200;    //Disable BBU post-time
    public final static int MR_DCMD_CTRL_TTY_BBU_SET_ON                     =   0x010A0300;    //Enable BBU post-time with default time
    public final static int MR_DCMD_CTRL_TTY_BBU_SET_TEMP_ON                =   0x010A0400;    //Enable BBU post-time temporarily with default time


    public final static int MR_DCMD_CTRL_ENV                                =   0x010B0000;            //APIs to read ENV data from controller
    public final static int MR_DCMD_CTRL_ENV_GET_DATA                       =   0x010B0100;   //Get ENV data DCMD opcode

    public final static int MR_DCMD_CTRL_BIOS                               =   0x010C0000;            //APIs to read BIOS data from controller
    public final static int MR_DCMD_CTRL_BIOS_DATA_GET                      =   0x010C0100;
    public final static int MR_DCMD_CTRL_BIOS_DATA_SET                      =   0x010C0200;
    public final static int MR_DCMD_CTRL_BIOS_BOOT_MSG_GET                  =   0x010C0300;
    public final static int MR_DCMD_CTRL_BIOS_BOOT_MSG_SEND_KEYSTROKE       =   0x010C0400;

    public final static int MR_DCMD_CTRL_SET_FACTORY_DEFAULTS               =   0x010D0000;   //Get/Set factory defaults.
    public final static int MR_DCMD_CTRL_MFC                                =   0x010E0000;           //Manufacturing Configuration
    public final static int MR_DCMD_CTRL_MFC_PCI_GET                        =   0x010E0100;   //Returns mfc settings format
    /**
     * The MFC entries also use the low byte to split GET (0x01) from SET (0x02) within each
     * third-byte operation.
     */
    public final static int MR_DCMD_CTRL_MFC_DEFAULTS_GET                   =   0x010E0201;   //Get controller defaults
    public final static int MR_DCMD_CTRL_MFC_DEFAULTS_SET                   =   0x010E0202;   //Set mfc defaults
    public final static int MR_DCMD_CTRL_MFC_MFG_GET                        =   0x010E0301;   //Get controller-level information
    /**
     * This differs from MR_DCMD_CTRL_MFC_MFG_GET only in the low byte, 0x02 against 0x01.
     */
    public final static int MR_DCMD_CTRL_MFC_MFG_2_GET                      =   0x010E0302;   //Get disk slot (Maintenance mode) information, updated version of MR_DCMD_CTRL_MFC_MFG_GET
    public final static int MR_DCMD_CTRL_FLASH_FW                           =   0x010F0000;           //Controller Flash
    /**
     * These four share subgroup 0x0F and step 0x01 to 0x04 in the third byte, in the order the
     * names give: open, download, flash, close.
     */
    public final static int MR_DCMD_CTRL_FLASH_FW_OPEN                      =   0x010F0100;   //Create Controller flash for downloading
    public final static int MR_DCMD_CTRL_FLASH_FW_DOWNLOAD                  =   0x010F0200;   //Download Controller flash
    public final static int MR_DCMD_CTRL_FLASH_FW_FLASH                     =   0x010F0300;   //Flash downloaded image to controller
    public final static int MR_DCMD_CTRL_FLASH_FW_CLOSE                     =   0x010F0400;   //Close controller flash


    public final static int MR_DCMD_CTRL_CACHE                              =   0x01100000;   //Controller Cache
    /**
     * The flush value puts 0x10 in the third byte (0x01101000), not 0x01 as the other groups do
     * for their first operation.
     */
    public final static int MR_DCMD_CTRL_CACHE_FLUSH                        =   0x01101000;   //Flush controller cache to disk


    // Physical Drive Operations
    public final static int MR_DCMD_PD                                      =   0x02000000;   //Drive
    /**
     * The PD group is 0x02 in the top byte. Its subgroups run from 0x01, and 0x0A has no name in
     * this class.
     */
    public final static int MR_DCMD_PD_GET_LIST                             =   0x02010000;   //Returns List of PDs
    public final static int MR_DCMD_PD_GET_INFO                             =   0x02020000;   //Returns PD INFO
    public final static int MR_DCMD_PD_STATE                                =   0x02030000;   //PD State Commands
    public final static int MR_DCMD_PD_STATE_SET                            =   0x02030100;   //Sets State of PD
    public final static int MR_DCMD_PD_REBUILD                              =   0x02040000;   //PD Rebuild Commands
    public final static int MR_DCMD_PD_REBUILD_START                        =   0x02040100;   //Starts Rebuild on PD
    public final static int MR_DCMD_PD_REBUILD_ABORT                        =   0x02040200;   //Aborts Rebuild on PD
    public final static int MR_DCMD_PD_CLEAR                                =   0x02050000;   //PD Clear
    public final static int MR_DCMD_PD_CLEAR_START                          =   0x02050100;   //Starts Clear on PD
    public final static int MR_DCMD_PD_CLEAR_ABORT                          =   0x02050200;   //Aborts Clear on PD
    public final static int MR_DCMD_PD_GET_PROGRESS                         =   0x02060000;   //Returns progress parameters on PD
    public final static int MR_DCMD_PD_LOCATE                               =   0x02070000;   //PD Location
    public final static int MR_DCMD_PD_LOCATE_START                         =   0x02070100;            //Starts Locating PD
    public final static int MR_DCMD_PD_LOCATE_STOP                          =   0x02070200;            //Stops Locating PD
    public final static int MR_DCMD_PD_MISSING                              =   0x02080000;   //PD Missing
    public final static int MR_DCMD_PD_MISSING_MARK                         =   0x02080100;   // marks which PD is missing on controller
    public final static int MR_DCMD_PD_MISSING_REPLACE                      =   0x02080200;   // updates MR_DCMD_PD_CONFIG with a new PDs at missing loc
    public final static int MR_DCMD_PD_REMOVE                               =   0x02090000;   // Removes a PD from configuration
    public final static int MR_DCMD_PD_REMOVE_PREP                          =   0x02090100;   // Prepares PD to be removed
    public final static int MR_DCMD_PD_REMOVE_UNDO                          =   0x02090200;   // Undoes previous Prepared for Removal operation.
    public final static int MR_DCMD_PD_COPYBACK                             =   0x020B0000;   //PD Copyback
    public final static int MR_DCMD_PD_COPYBACK_START                       =   0x020B0100;            //Starts Copyback on PD
    public final static int MR_DCMD_PD_COPYBACK_ABORT                       =   0x020B0200;            //Aborts Copyback on PD


    // Drive Group Operations
    public final static int MR_DCMD_LD                                      =   0x03000000;   //Drive Group
    /**
     * This entry is listed first but its subgroup 0x0E is the highest in the LD block apart from
     * the snapshot and mirror ranges.
     */
    public final static int MR_DCMD_LD_DISCARD_BBM_LOG                      =   0x030E0000;   //Discard BBM log for given Virtual Disk
    public final static int MR_DCMD_LD_GET_LIST                             =   0x03010000;   //Returns List of LDs
    public final static int MR_DCMD_LD_GET_INFO                             =   0x03020000;   //Returns Drive Group INFO
    public final static int MR_DCMD_LD_GET_PROPERTIES                       =   0x03030000;   //Returns Drive Group PROPERTIES
    public final static int MR_DCMD_LD_SET_PROPERTIES                       =   0x03040000;   //Sets Drive Group PROPERTIES
    public final static int MR_DCMD_LD_CC                                   =   0x03050000;   //LD Consistency Check Commands
    public final static int MR_DCMD_LD_CC_START                             =   0x03050100;   //Starts Consistency Check on LD
    public final static int MR_DCMD_LD_CC_ABORT                             =   0x03050200;   //Aborts Consistency Check on LD
    public final static int MR_DCMD_LD_INIT                                 =   0x03060000;   //LD Initialization Commands
    public final static int MR_DCMD_LD_INIT_START                           =   0x03060100;   //Starts Initialization on LD
    public final static int MR_DCMD_LD_INIT_ABORT                           =   0x03060200;   //Aborts Initialization on LD
    public final static int MR_DCMD_LD_RECONS                               =   0x03070000;   //LD Reconstruction
    public final static int MR_DCMD_LD_RECONS_START                         =   0x03070100;   //Starts Reconstruction on LD
    public final static int MR_DCMD_LD_RECONS_GET_INFO                      =   0x03070200;   //Get information about LD Reconstruction on LDs
    public final static int MR_DCMD_LD_PROGRESS                             =   0x03080000;   // returns progress parameters for VD (reconstruct, init, ...)
    public final static int MR_DCMD_LD_DELETE                               =   0x03090000;   //Delete Drive Group Command
    public final static int MR_DCMD_LD_LOCATE                               =   0x030A0000;   //LD Location
    public final static int MR_DCMD_LD_LOCATE_START                         =   0x030A0100;   //Starts Locating LD
    public final static int MR_DCMD_LD_LOCATE_STOP                          =   0x030A0200;   //Stops Locating LD

    public final static int MR_DCMD_LD_GET_PINNED_LIST                      =   0x030D0000;   //Returns pinned cache list
    /**
     * Discarding pinned cache sits under subgroup 0x0D, beside MR_DCMD_LD_GET_PINNED_LIST
     * (0x030D0000).
     */
    public final static int MR_DCMD_LD_DISCARD_PINNED                       =   0x030D0100;   //Discard pinned cache for given Virtual Disk

    public final static int MR_DCMD_LD_SECURE                               =   0x030C0000;   //Secure given media portion.
    /**
     * 0x03040010 sets only the low byte on top of MR_DCMD_LD_SET_PROPERTIES (0x03040000). A mask
     * on the top three bytes cannot tell the two apart.
     */
    public final static int MR_DCMD_LD_CLEAR_BLOCKED                        =   0x03040010;   //Clear blocked LDs for online import case

    // Configuration Operations
    public final static int MR_DCMD_CFG                                     =   0x04000000;   //Configuration Commands
    public final static int MR_DCMD_CFG_READ                                =   0x04010000;   //Reads all PD/LD/Span information
    public final static int MR_DCMD_CFG_ADD                                 =   0x04020000;   //Adds a config to array
    public final static int MR_DCMD_CFG_CLEAR                               =   0x04030000;   //Clears configuration
    public final static int MR_DCMD_CFG_MAKE_SPARE                          =   0x04040000;   //Sets PD as spare
    public final static int MR_DCMD_CFG_REMOVE_SPARE                        =   0x04050000;   //Removes spare from meta data
    /**
     * MR_DCMD_CFG_RESIZE_ARRAY and MR_DCMD_CFG_FOREIGN hold the same value, 0x04060000. Java
     * rejects a switch that uses both as case labels.
     */
    public final static int MR_DCMD_CFG_RESIZE_ARRAY                        =   0x04060000;   //Grows current array
    public final static int MR_DCMD_CFG_FOREIGN                             =   0x04060000;   //Foreign Configuration Operations
    /**
     * The foreign operations step 0x01 to 0x05 in the third byte under subgroup 0x06.
     */
    public final static int MR_DCMD_SCAN_FOR_FOREIGN_CONFIGS                =   0x04060100;   //Scan for Foreign Configurations
    public final static int MR_DCMD_CFG_FOREIGN_READ                        =   0x04060200;   //Reds Foreign Configuration
    public final static int MR_DCMD_CFG_FOREIGN_READ_AFTER_IMPORT           =   0x04060300;   //Scan for possible unimported foreign config and update cached Foreign config after import MR_DCMD_CFG_FOREIGN_READ
    public final static int MR_DCMD_CFG_FOREIGN_IMPORT                      =   0x04060400;   //Imports Foreign Configuration
    public final static int MR_DCMD_CFG_FOREIGN_CLEAR                       =   0x04060500;   //Clears Foreign Configuration

    // BBU Operations
    public final static int MR_DCMD_BBU                                     =   0x05000000;   //BBU Operations
    public final static int MR_DCMD_BBU_GET_STATUS                          =   0x05010000;   //Returns BBU Status
    public final static int MR_DCMD_BBU_GET_CAPACITY_INFO                   =   0x05020000;   //Returns BBU Capacity parameters
    public final static int MR_DCMD_BBU_GET_DESIGN_INFO                     =   0x05030000;   //Returns BBU Design parameters
    public final static int MR_DCMD_BBU_LEARN                               =   0x05040000;   //Returns BBU Learning Cycle Status
    /**
     * Both BBU property opcodes use subgroup 0x05, with 0x01 to get and 0x02 to set.
     */
    public final static int MR_DCMD_BBU_PROPERTIES_GET                      =   0x05050100;   //Get BBU properties
    public final static int MR_DCMD_BBU_PROPERTIES_SET                      =   0x05050200;   //Set BBU properties
    public final static int MR_DCMD_BBU_MFG_SLEEP                           =   0x05060100;
    public final static int MR_DCMD_BBU_MFG_SEAL                            =   0x05060200;


    // APPlication Opcodes
    public final static int MR_DCMD_APP                                     =   0x06000000;
    public final static int MR_DCMD_APP_OPEN                                =   0x06010000;   //Opens APP
    public final static int MR_DCMD_APP_SEND_INPUT                          =   0x06020000;   //Sends input to APPlication
    public final static int MR_DCMD_APP_GET_OUTPUT                          =   0x06030000;   //GET output from APPlication
    public final static int MR_DCMD_APP_EXEC                                =   0x06040000;   //Executes APP
    public final static int MR_DCMD_APP_CLOSE                               =   0x06050000;   //Close APP
    public final static int MR_DCMD_APP_LOAD                                =   0x06060000;   //Load app to memory


    // SAS Operations
    public final static int MR_DCMD_SAS_CONFIG                              =   0x07000000;   //SAS Commands
    /**
     * The SAS phy subgroups in this class are 0x01, 0x02, 0x03 and 0x05. The values for 0x02 and
     * 0x03 appear further down, near the enclosure opcodes.
     */
    public final static int MR_DCMD_SAS_CONFIG_GET_PHY_CONNECTIONS          =   0x07010000;   //Get SAS Phy Connections
    public final static int MR_DCMD_SAS_CONFIG_SET_LINK_SPEED               =   0x07050000;   //Set SAS Phy link speed

    // Cluster Operations
    public final static int MR_DCMD_CLUSTER                                 =   0x08000000;   //Cluster DCMDs.

    // Enclosure Operation Codes
    public final static int MR_DCMD_ENCL                                    =   0x09000000;
    public final static int MR_DCMD_ENCL_GET_LIST                           =   0x09010000;   //Returns List of enclosures
    public final static int MR_DCMD_ENCL_LOCATE                             =   0x09020000;

    /**
     * This belongs to SAS group 0x07 even though it sits after the enclosure block.
     */
    public final static int MR_DCMD_SAS_CONFIG_MUX_MODE_GET_LIST            =   0x07020100;   //Get MUX info
    public final static int MR_DCMD_SAS_CONFIG_GET_CONNECTORS               =   0x07030000;   //Get connector info

    /**
     * The CC schedule subgroup 0x14 mirrors the layout of the rebuild-rate subgroup 0x07: get
     * status, get properties, set properties, start and stop at 0x01 to 0x05.
     */
    public final static int MR_DCMD_CTRL_CC_SCHEDULE                        =   0x01140000;           //Controller CC schedule
    public final static int MR_DCMD_CTRL_CC_SCHEDULE_GET_STATUS             =   0x01140100;
    public final static int MR_DCMD_CTRL_CC_SCHEDULE_GET_PROPERTIES         =   0x01140200;
    public final static int MR_DCMD_CTRL_CC_SCHEDULE_SET_PROPERTIES         =   0x01140300;
    public final static int MR_DCMD_CTRL_CC_SCHEDULE_START                  =   0x01140400;
    public final static int MR_DCMD_CTRL_CC_SCHEDULE_STOP                   =   0x01140500;



    /**
     * The lock-key operations use the third byte out of order (0x01, 0x02, 0x07, 0x09, 0x08, 0x05,
     * 0x03). Callers must go by the names, not by their position here.
     */
    public final static int MR_DCMD_CTRL_LOCK_KEY                           =   0x01150000; //Controller lock key
    public final static int MR_DCMD_CTRL_LOCK_KEY_CREATE                    =   0x01150100;           //Creates lock key
    public final static int MR_DCMD_CTRL_LOCK_KEY_SUGGEST_PASSPHRASE        =   0x01150200;
    public final static int MR_DCMD_CTRL_LOCK_KEY_REKEY                     =   0x01150700;
    public final static int MR_DCMD_CTRL_LOCK_KEY_DESTROY                   =   0x01150900;
    public final static int MR_DCMD_CTRL_LOCK_KEY_FROM_ESCROW               =   0x01150800;
    public final static int MR_DCMD_CTRL_LOCK_KEY_VERIFY_ESCROW             =   0x01150500;
    public final static int MR_DCMD_PD_RECOVER_LOCKED                       =   0x020C0100;
    /**
     * MR_DCMD_PD_LOCK_KEY_REKEY and MR_DCMD_PD_POWER both equal 0x020D0000. They cannot both be
     * case labels in one switch.
     */
    public final static int MR_DCMD_PD_LOCK_KEY_REKEY                       =   0x020D0000;
    /**
     * The KEYID pair shares the third byte 0x03 and uses the low byte, 0x01 to get and 0x02 to
     * set.
     */
    public final static int MR_DCMD_CTRL_LOCK_KEY_KEYID_GET                 =   0x01150301;           //used for getting USER PHRASE Type secured key identifier and creation time
    public final static int MR_DCMD_CTRL_LOCK_KEY_KEYID_SET                 =   0x01150302; //used for updating USER PHRASE Type secured key identifier and creation time

    public final static int MR_DCMD_PD_REPROVISION                          =   0x020C0300;
    public final static int MR_DCMD_PD_POWER                                =   0x020D0000;
    public final static int MR_DCMD_PD_POWER_STATE_GET                      =   0x020D0100;
    public final static int MR_DCMD_PD_POWER_STATE_SET                      =   0x020D0200;


    /**
     * The snapshot opcodes all use LD subgroup 0x0F, with the third byte stepping 0x01 to 0x0F.
     */
    public final static int MR_DCMD_LD_SNAPSHOT_ENABLE                  =   0x030F0100;   //This is used to enable a MDC for snapshot
    public final static int MR_DCMD_LD_SNAPSHOT_DISABLE                 =   0x030F0200;           //This is used to disable a MDC for snapshot
    public final static int MR_DCMD_LD_SNAPSHOT_PIT_CREATE              =   0x030F0300;   //This is used to create Point In Time to a repository
    public final static int MR_DCMD_LD_SNAPSHOT_PIT_DELETE              =   0x030F0400;   //This is used to delete a PIT from system
    public final static int MR_DCMD_LD_SNAPSHOT_VIEW_CREATE             =   0x030F0500;   //This is used to create a snap view of a PIT
    public final static int MR_DCMD_LD_SNAPSHOT_VIEW_DELETE             =   0x030F0600;   //This is used to delete a SV from the system
    public final static int MR_DCMD_LD_SNAPSHOT_PIT_ROLLBACK            =   0x030F0700;   //This is used to rollback a PIT
    public final static int MR_DCMD_LD_SNAPSHOT_GET_INFO                =   0x030F0800;   //This is used to get all shapshot details ...pit, vidw, repository, schedule infos
    public final static int MR_DCMD_LD_SNAPSHOT_VIEW_GET_INFO           =   0x030F0900;           //This is used to get all info of a view (mountpoint, scsi id,...)
    public final static int MR_DCMD_LD_SNAPSHOT_GET_VIEW_LIST           =   0x030F0A00;           // to get pitid/viewid lists form each PIT of current mdc
    public final static int MR_DCMD_LD_SNAPSHOT_REPOSITORY_GET_LDS      =   0x030F0B00;   // This is used to get all information about repositoryLDs
    public final static int MR_DCMD_LD_SNAPSHOT_REPOSITORY_GET_SPACE    =   0x030F0C00;   // This is used to get space reserved in MR of repositoryLDs
    public final static int MR_DCMD_LD_SNAPSHOT_GARBAGE_COLLECTION     =   0x030F0D00;   // THIS IS USED TO CHECK INCONSISTANCY BETWEEN FW AND RAID

    public final static int MR_DCMD_LD_SNAPSHOT_SCHEDULE_GET_PROPERTIES =   0x030F0E00; // to get mdc snapshot schedule propertiees
    public final static int MR_DCMD_LD_SNAPSHOT_SCHEDULE_SET_PROPERTIES =   0x030F0F00; // to set mdc snapshot schedule properties

    /**
     * The mirror operations use LD subgroup 0x11, with the third byte stepping 0x01 to 0x03.
     */
    public final static int MR_DCMD_LD_MIRROR_BREAK                         =   0x03110100;   // This is used to convert 2 way mirror to two independent LDs
    public final static int MR_DCMD_LD_MIRROR_VIEW                          =   0x03110200;   // This is used to view the properties of the break mirror.
    public final static int MR_DCMD_LD_MIRROR_JOIN                          =   0x03110300;   // This is used to join a set of mirrors breaks into another MDC.
    /**
     * This shares subgroup 0x01 with MR_DCMD_LD_GET_LIST and sets the third byte to 0x01.
     */
    public final static int MR_DCMD_LD_LIST_QUERY                           =   0x03010100;
    public final static int MR_DCMD_LD_SSCD_SET_LDS                         =   0x03100100;           //Sets SSCD flag on selected LDs
    public final static int MR_DCMD_LD_SSCD_GET_LDS                         =   0x03100200;   //Gets SSCD flag on LDs

    public final static int MR_DCMD_CTRL_PFK_FEATURE_GET                    =   0x01160100;           //Pseudo feature key get feature status
    public final static int MR_DCMD_CTRL_PFK_FEATURE_SET                    =   0x01160200;           //Pseudo feature key set feature
    public final static int MR_DCMD_CTRL_PFK_SAFEID_GET                     =   0x01160300;
    public final static int MR_DCMD_CTRL_PFK_DEACTIVATE_TRIAL               =   0x01160400;
    public final static int MR_DCMD_CTRL_PFK_FEATURE_TRANSFER               =   0x01160500;


    /**
     * Both feature opcodes fall in the controller MFC subgroup 0x0E and use a third byte of 0x84.
     */
    public final static int MR_DCMD_FEATURE_GET                             =   0x010E8481;
    public final static int MR_DCMD_FEATURE_SET                             =   0x010E8482;
    /**
     * This is MR_DCMD_LD_SSCD_GET_LDS (0x03100200) with the low byte set to 0x01.
     */
    public final static int MR_DCMD_LD_DISABLE_PI                           =   0x03100201;         // Disable Protection Information

    public final static int MR_DCMD_CFG_GET_ALLOWED_OPS                    =   0x04070000;//Get allowed operations
    public final static int MR_DCMD_LD_GET_ALLOWED_OPS_ALL_LDS             =   0x030B0100;   //Get all Allowed Operations for all LDs
}
