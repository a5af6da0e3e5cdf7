/*
 * Two byte status codes, 0 and 1; no other value is named.
 */
package RalviNex.LibraryAPI.StoreLib.Constants;

public class MR_LD_ACCESS_STATUS {
    public static final byte MR_LD_ACCESS_STATUS_USER = 0;
    public static final byte MR_LD_ACCESS_STATUS_SSC_OFFLINE = 1;
}
