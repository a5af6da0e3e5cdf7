/*
 * Byte policy codes where 0x1, 0x2, 0x4 and 0x8 are distinct single bits, so they can be OR-ed.
 */
package RalviNex.LibraryAPI.StoreLib.Constants;

public class MR_LD_PS_POLICY {
    public static final byte MR_LD_PS_POLICY_CTRL_DEFAULT = 0x00;
    public static final byte MR_LD_PS_POLICY_AUTO = (byte)0x1;
    public static final byte MR_LD_PS_POLICY_MAX = (byte)0x2;
    public static final byte MR_LD_PS_POLICY_DONTCACHE = (byte)0x4;
    public static final byte MR_LD_PS_POLICY_T10 = (byte)0x8;
    /**
     * The cast makes 0xfe the byte -2.
     */
    public static final byte MR_LD_PS_POLICY_NONE = (byte)0xfe;
}
