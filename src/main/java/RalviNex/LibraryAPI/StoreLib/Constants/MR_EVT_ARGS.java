/*
 * Holds named int codes running from 0x00 up to 0x2b, with no name given to 0x2a. The class has no
 * state and no methods, so callers compare a received value against these fields directly and find
 * no name for any value outside the listed set.
 */
package RalviNex.LibraryAPI.StoreLib.Constants;

/**
 * The class is not final and declares no constructor, so Java supplies a public no-argument one.
 * An instance carries nothing, and the fields are reached through the class name as statics.
 */
public class MR_EVT_ARGS
{
    /**
     * This one declaration creates all 43 fields, each a public static final int with a constant
     * initializer. The compiler therefore copies the values into calling code, so changing a
     * number here leaves already compiled callers with the old one until they are recompiled.
     * Every value is distinct, so a code maps back to at most one name.
     */
    public static final int MR_EVT_ARGS_NONE            =   0x00,
                            MR_EVT_ARGS_CDB_SENSE       =   0x01,
                            MR_EVT_ARGS_LD              =   0x02,
                            MR_EVT_ARGS_LD_COUNT        =   0x03,
                            MR_EVT_ARGS_LD_LBA          =   0x04,
                            MR_EVT_ARGS_LD_OWNER        =   0x05,
                            MR_EVT_ARGS_LD_LBA_PD_LBA   =   0x06,
                            MR_EVT_ARGS_LD_PROG         =   0x07,
                            MR_EVT_ARGS_LD_STATE        =   0x08,
                            MR_EVT_ARGS_LD_STRIP        =   0x09,
                            MR_EVT_ARGS_PD              =   0x0a,
                            MR_EVT_ARGS_PD_ERR          =   0x0b,
                            MR_EVT_ARGS_PD_LBA          =   0x0c,
                            MR_EVT_ARGS_PD_LBA_LD       =   0x0d,
                            MR_EVT_ARGS_PD_PROG         =   0x0e,
                            MR_EVT_ARGS_PD_STATE        =   0x0f,
                            MR_EVT_ARGS_PCI             =   0x10,
                            MR_EVT_ARGS_RATE            =   0x11,
                            MR_EVT_ARGS_STR             =   0x12,
                            MR_EVT_ARGS_TIME            =   0x13,
                            MR_EVT_ARGS_ECC             =   0x14,
                            MR_EVT_ARGS_LD_PROP         =   0x15,
                            MR_EVT_ARGS_PD_SPARE        =   0x16,
                            MR_EVT_ARGS_PD_INDEX        =   0x17,
                            MR_EVT_ARGS_DIAG_PASS       =   0x18,
                            MR_EVT_ARGS_DIAG_FAIL       =   0x19,
                            MR_EVT_ARGS_PD_LBA_LBA      =   0x1a,
                            MR_EVT_ARGS_PORT_PHY        =   0x1b,
                            MR_EVT_ARGS_PD_MISSING      =   0x1c,
                            MR_EVT_ARGS_PD_ADDRESS      =   0x1d,
                            MR_EVT_ARGS_BITMAP          =   0x1e,
                            MR_EVT_ARGS_CONNECTOR       =   0x1f,
                            MR_EVT_ARGS_PD_PD           =   0x20,
                            MR_EVT_ARGS_PD_FRU          =   0x21,
                            MR_EVT_ARGS_PD_PATHINFO     =   0x22,
                            MR_EVT_ARGS_PD_POWER_STATE  =   0x23,
                            MR_EVT_ARGS_GENERIC         =   0x24,
                            MR_EVT_ARGS_KEYINFO         =   0x25,
                            MR_EVT_ARGS_LD_LD           =   0x26,
                            MR_EVT_ARGS_LD_PIT          =   0x27,
                            MR_EVT_ARGS_LD_VIEW         =   0x28,
                            MR_EVT_ARGS_LD_SNAP_PROG    =   0x29,
                            MR_EVT_ARGS_LD_PROP_PS      =   0x2b;
}
