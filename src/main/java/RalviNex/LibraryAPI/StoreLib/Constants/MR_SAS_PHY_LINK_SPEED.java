package RalviNex.LibraryAPI.StoreLib.Constants;

/**
 * These are the speed codes used with MR_DCMD_SAS_CONFIG_SET_LINK_SPEED.
 */
public final class MR_SAS_PHY_LINK_SPEED
{
    public final static int MR_SAS_PHY_LINK_SPEED_NO_LIMIT      =   0;   //Phy Default Link Speed
    public final static int MR_SAS_PHY_LINK_SPEED_1_5G          =   1;            //Phy force speed to 1.5g
    public final static int MR_SAS_PHY_LINK_SPEED_3G            =   2;            //Phy force speed to 3g
    /**
     * 6G is 4, not 3. The codes follow bit positions, not a running count.
     */
    public final static int MR_SAS_PHY_LINK_SPEED_6G            =   4;            //Phy force speed to 6g
}
