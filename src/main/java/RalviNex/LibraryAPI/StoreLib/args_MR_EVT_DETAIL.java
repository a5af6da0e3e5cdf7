/*
 * Decodes one event's argument block from a raw byte buffer into the single typed layout that a
 * numeric argument type selects, and offers a getter for every possible layout. All parsing
 * happens in the constructor. It passes data and offset to the nested parser for the chosen type.
 * For layouts that hold a logical-drive or physical-drive reference, it also copies that reference
 * into ld or pd, so callers can read it through getld() or getpd() without knowing the layout.
 * Object fields for layouts that were not chosen stay null.
 */
package RalviNex.LibraryAPI.StoreLib;

import RalviNex.LibraryAPI.StoreLib.Constants.MR_EVT_ARGS;

import Services.NetworkToJavaConverter;

public class args_MR_EVT_DETAIL extends MR_EVT_ARGS {
    private cdbSense_args_MR_EVT_DETAIL cdbSense_args_MR_EVT_DETAIL1;

    /**
     * Set directly by type 2 and copied from the nested layout for types 3 to 9, 21, 38, 39, 40
     * and 43; null for every other type.
     */
    private MR_EVT_ARG_LD ld;
    private ldCount_args_MR_EVT_DETAIL ldCount_args_MR_EVT_DETAIL1;
    private ldLba_args_MR_EVT_DETAIL ldLba_args_MR_EVT_DETAIL1;
    private ldOwner_args_MR_EVT_DETAIL ldOwner_args_MR_EVT_DETAIL1;
    private ldLbaPdLba_args_MR_EVT_DETAIL ldLbaPdLba_args_MR_EVT_DETAIL1;
    private ldProg_args_MR_EVT_DETAIL ldProg_args_MR_EVT_DETAIL1;
    private ldProp_args_MR_EVT_DETAIL ldProp_args_MR_EVT_DETAIL1;
    private ldState_args_MR_EVT_DETAIL ldState_args_MR_EVT_DETAIL1;
    private ldStrip_args_MR_EVT_DETAIL ldStrip_args_MR_EVT_DETAIL1;
    /**
     * Set directly by type 10 and copied from the nested layout for types 1, 11 to 15, 23 and 35;
     * null for every other type.
     */
    private MR_EVT_ARG_PD pd;
    private MR_PD_ADDRESS pdAddress;
    private pdPath_args_MR_EVT_DETAIL pdPath_args_MR_EVT_DETAIL1;
    private pdErr_args_MR_EVT_DETAIL pdErr_args_MR_EVT_DETAIL1;
    private pdLba_args_MR_EVT_DETAIL pdLba_args_MR_EVT_DETAIL1;
    private pdLbaLd_args_MR_EVT_DETAIL pdLbaLd_args_MR_EVT_DETAIL1;
    private pdProg_args_MR_EVT_DETAIL pdProg_args_MR_EVT_DETAIL1;
    private pdState_args_MR_EVT_DETAIL pdState_args_MR_EVT_DETAIL1;
    private pci_args_MR_EVT_DETAIL pci_args_MR_EVT_DETAIL1;
    /**
     * Written only by type 17; stays 0 for every other type.
     */
    private int rate;
    /**
     * Written only by type 18, which fills all 96 slots; for any other type it holds 96 zero
     * bytes.
     */
    private byte[] strBytes = new byte[96];
    private time_args_MR_EVT_DETAIL time_args_MR_EVT_DETAIL1;
    private ecc_args_MR_EVT_DETAIL ecc_args_MR_EVT_DETAIL1;
    /**
     * Each of these four arrays spans 96 bytes: 96 bytes, 48 two-byte shorts, 24 four-byte ints
     * and 12 eight-byte longs, which is the same span as strBytes.
     */
    private byte[] bytes = new byte[96];
    private short[] shorts = new short[48];
    private int[] ints = new int[24];
    private long[] longs = new long[12];
    private pdIndex_args_MR_EVT_DETAIL pdIndex_args_MR_EVT_DETAIL1;
    private MR_EVT_ARGS_LD_PIT pit_args_MR_EVT_DETAIL1;
    private MR_EVT_ARGS_LD_VIEW view_args_MR_EVT_DETAIL1;
    private MR_EVT_ARGS_LD_LD ld_ld_MR_EVT_DETAIL1;

    private MR_EVT_ARGS_BITMAP argsBitmap;
    private MR_EVT_ARGS_PD_PD args_pd_pd;
    private MR_EVT_ARGS_PD_SPARE args_pd_Spare;

    // argType selects which event-argument layout is parsed from data at offset
    public args_MR_EVT_DETAIL(byte[] data, int offset, int argType) {
        super();
        // Each case parses exactly one layout and returns at once, so one instance never holds two
        // layouts; the numeric order of the cases has no effect.
        switch (argType) {
            // Unhandled types, such as 0, 24 to 28, 31, 33, 36, 37, 41, 42 or anything above 43,
            // parse nothing and leave every field at its default.
            default:
                return;

            case 1:
                // The CDB/sense layout carries a physical-drive reference, so pd is filled as well
                // as the layout field.
                this.cdbSense_args_MR_EVT_DETAIL1 = new cdbSense_args_MR_EVT_DETAIL(data, offset);
                this.pd = this.cdbSense_args_MR_EVT_DETAIL1.getpd();
                return;

            case 2:
                this.ld = new MR_EVT_ARG_LD(data, offset);
                return;

            case 3:
                this.ldCount_args_MR_EVT_DETAIL1 = new ldCount_args_MR_EVT_DETAIL(data, offset);
                this.ld = this.ldCount_args_MR_EVT_DETAIL1.getld();
                return;

            case 4:
                this.ldLba_args_MR_EVT_DETAIL1 = new ldLba_args_MR_EVT_DETAIL(data, offset);
                this.ld = this.ldLba_args_MR_EVT_DETAIL1.getld();
                return;

            case 5:
                this.ldOwner_args_MR_EVT_DETAIL1 = new ldOwner_args_MR_EVT_DETAIL(data, offset);
                this.ld = this.ldOwner_args_MR_EVT_DETAIL1.getld();
                return;

            case 6:
                this.ldLbaPdLba_args_MR_EVT_DETAIL1 = new ldLbaPdLba_args_MR_EVT_DETAIL(data, offset);
                this.ld = this.ldLbaPdLba_args_MR_EVT_DETAIL1.getld();
                return;

            case 7:
                this.ldProg_args_MR_EVT_DETAIL1 = new ldProg_args_MR_EVT_DETAIL(data, offset);
                this.ld = this.ldProg_args_MR_EVT_DETAIL1.getld();
                return;

            case 8:
                this.ldState_args_MR_EVT_DETAIL1 = new ldState_args_MR_EVT_DETAIL(data, offset);
                this.ld = this.ldState_args_MR_EVT_DETAIL1.getld();
                return;

            case 9:
                this.ldStrip_args_MR_EVT_DETAIL1 = new ldStrip_args_MR_EVT_DETAIL(data, offset);
                this.ld = this.ldStrip_args_MR_EVT_DETAIL1.getld();
                return;

            case 10:
                this.pd = new MR_EVT_ARG_PD(data, offset);
                return;

            case 11:
                this.pdErr_args_MR_EVT_DETAIL1 = new pdErr_args_MR_EVT_DETAIL(data, offset);
                this.pd = this.pdErr_args_MR_EVT_DETAIL1.getpd();
                return;

            case 12:
                this.pdLba_args_MR_EVT_DETAIL1 = new pdLba_args_MR_EVT_DETAIL(data, offset);
                this.pd = this.pdLba_args_MR_EVT_DETAIL1.getpd();
                return;

            case 13:
                this.pdLbaLd_args_MR_EVT_DETAIL1 = new pdLbaLd_args_MR_EVT_DETAIL(data, offset);
                this.pd = this.pdLbaLd_args_MR_EVT_DETAIL1.getpd();
                return;

            case 14:
                this.pdProg_args_MR_EVT_DETAIL1 = new pdProg_args_MR_EVT_DETAIL(data, offset);
                this.pd = this.pdProg_args_MR_EVT_DETAIL1.getpd();
                return;

            // Types 15 and 35 share the pdState layout, so either type fills the same field and
            // pd.
            case 15:
            case 35:
                this.pdState_args_MR_EVT_DETAIL1 = new pdState_args_MR_EVT_DETAIL(data, offset);
                this.pd = this.pdState_args_MR_EVT_DETAIL1.getpd();
                return;

            case 16:
                // The types handled from here through case 34 (16, 19, 20, 30, 32, 22 and 29) fill
                // only their own field and leave both ld and pd null; type 23 is the one
                // exception, since it also copies pd.
                this.pci_args_MR_EVT_DETAIL1 = new pci_args_MR_EVT_DETAIL(data, offset);
                return;

            case 17:
                // For example, type 17 reads one int starting at offset through
                // NetworkToJavaConverter and keeps it as rate.
                setrate(NetworkToJavaConverter.byteArrayToInt(data, offset));
                return;

            case 18:
                // Copies bytes offset to offset+95 one at a time. A buffer shorter than offset+96
                // throws ArrayIndexOutOfBoundsException partway through, and the object is never
                // constructed.
                for (int i = 0; i < 96; i++) {
                    this.strBytes[i] = data[(offset + i)];
                }
                return;

            case 19:
                this.time_args_MR_EVT_DETAIL1 = new time_args_MR_EVT_DETAIL(data, offset);
                return;

            case 20:
                this.ecc_args_MR_EVT_DETAIL1 = new ecc_args_MR_EVT_DETAIL(data, offset);
                return;

            case 21:
            // Types 21 and 43 share the ldProp layout, so either type fills the same field and ld.
            case 43:
                this.ldProp_args_MR_EVT_DETAIL1 = new ldProp_args_MR_EVT_DETAIL(data, offset);
                this.ld = this.ldProp_args_MR_EVT_DETAIL1.getld();
                return;

            case 30:
                this.argsBitmap = new MR_EVT_ARGS_BITMAP(data, offset);
                return;
            case 32:
                this.args_pd_pd = new MR_EVT_ARGS_PD_PD(data, offset);
                return;
            case 22:
                this.args_pd_Spare = new MR_EVT_ARGS_PD_SPARE(data, offset);
                return;

            case 23:
                this.pdIndex_args_MR_EVT_DETAIL1 = new pdIndex_args_MR_EVT_DETAIL(data, offset);
                this.pd = this.pdIndex_args_MR_EVT_DETAIL1.getPd();
                return;
            case 29:
                this.pdAddress = new MR_PD_ADDRESS(data, offset);
                return;
            case 34:
                this.pdPath_args_MR_EVT_DETAIL1 = new pdPath_args_MR_EVT_DETAIL(data, offset);
                return;
            case 40:
                this.view_args_MR_EVT_DETAIL1 = new MR_EVT_ARGS_LD_VIEW(data, offset);
                this.ld = this.view_args_MR_EVT_DETAIL1.getLd();
                return;

            case 39:
                this.pit_args_MR_EVT_DETAIL1 = new MR_EVT_ARGS_LD_PIT(data, offset);
                this.ld = this.pit_args_MR_EVT_DETAIL1.getLd();
                return;

            case 38:
                this.ld_ld_MR_EVT_DETAIL1 = new MR_EVT_ARGS_LD_LD(data, offset);
                this.ld = this.ld_ld_MR_EVT_DETAIL1.getLd();
                return;
        }
    }

    public cdbSense_args_MR_EVT_DETAIL getcdbSense_args_MR_EVT_DETAIL1() {
        return this.cdbSense_args_MR_EVT_DETAIL1;
    }

    /**
     * Gives the logical-drive reference for any type that has one, whichever layout supplied it.
     */
    public MR_EVT_ARG_LD getld() {
        return this.ld;
    }

    public ldCount_args_MR_EVT_DETAIL getldCount_args_MR_EVT_DETAIL1() {
        return this.ldCount_args_MR_EVT_DETAIL1;
    }

    public ldLba_args_MR_EVT_DETAIL getldLba_args_MR_EVT_DETAIL1() {
        return this.ldLba_args_MR_EVT_DETAIL1;
    }

    public ldOwner_args_MR_EVT_DETAIL getldOwner_args_MR_EVT_DETAIL1() {
        return this.ldOwner_args_MR_EVT_DETAIL1;
    }

    public ldLbaPdLba_args_MR_EVT_DETAIL getldLbaPdLba_args_MR_EVT_DETAIL1() {
        return this.ldLbaPdLba_args_MR_EVT_DETAIL1;
    }

    public ldProg_args_MR_EVT_DETAIL getldProg_args_MR_EVT_DETAIL1() {
        return this.ldProg_args_MR_EVT_DETAIL1;
    }

    public ldProp_args_MR_EVT_DETAIL getldProp_args_MR_EVT_DETAIL1() {
        return this.ldProp_args_MR_EVT_DETAIL1;
    }

    public ldState_args_MR_EVT_DETAIL getldState_args_MR_EVT_DETAIL1() {
        return this.ldState_args_MR_EVT_DETAIL1;
    }

    public ldStrip_args_MR_EVT_DETAIL getldStrip_args_MR_EVT_DETAIL1() {
        return this.ldStrip_args_MR_EVT_DETAIL1;
    }

    /**
     * Gives the physical-drive reference for any type that has one, whichever layout supplied it.
     */
    public MR_EVT_ARG_PD getpd() {
        return this.pd;
    }

    public MR_PD_ADDRESS getpdAddress() {
        return this.pdAddress;
    }

    public pdErr_args_MR_EVT_DETAIL getpdErr_args_MR_EVT_DETAIL1() {
        return this.pdErr_args_MR_EVT_DETAIL1;
    }

    public pdLba_args_MR_EVT_DETAIL getpdLba_args_MR_EVT_DETAIL1() {
        return this.pdLba_args_MR_EVT_DETAIL1;
    }

    public pdLbaLd_args_MR_EVT_DETAIL getpdLbaLd_args_MR_EVT_DETAIL1() {
        return this.pdLbaLd_args_MR_EVT_DETAIL1;
    }

    public pdProg_args_MR_EVT_DETAIL getpdProg_args_MR_EVT_DETAIL1() {
        return this.pdProg_args_MR_EVT_DETAIL1;
    }

    public pdState_args_MR_EVT_DETAIL getpdState_args_MR_EVT_DETAIL1() {
        return this.pdState_args_MR_EVT_DETAIL1;
    }

    public pci_args_MR_EVT_DETAIL getpci_args_MR_EVT_DETAIL1() {
        return this.pci_args_MR_EVT_DETAIL1;
    }

    public int getrate() {
        return this.rate;
    }

    /**
     * Returns the internal array itself, not a copy, so a caller that changes it changes this
     * object.
     */
    public byte[] getstr() {
        return this.strBytes;
    }

    public time_args_MR_EVT_DETAIL gettime_args_MR_EVT_DETAIL1() {
        return this.time_args_MR_EVT_DETAIL1;
    }

    public ecc_args_MR_EVT_DETAIL getecc_args_MR_EVT_DETAIL1() {
        return this.ecc_args_MR_EVT_DETAIL1;
    }

    public byte[] getb() {
        return this.bytes;
    }

    public short[] gets() {
        return this.shorts;
    }

    public int[] getw() {
        return this.ints;
    }

    public long[] getd() {
        return this.longs;
    }

    public pdIndex_args_MR_EVT_DETAIL getPdIndex_args_MR_EVT_DETAIL1() {
        return this.pdIndex_args_MR_EVT_DETAIL1;
    }

    public pdPath_args_MR_EVT_DETAIL getPdPath_args_MR_EVT_DETAIL1() {
        return this.pdPath_args_MR_EVT_DETAIL1;
    }

    public MR_EVT_ARGS_LD_PIT getMR_EVT_ARGS_LD_PIT() {
        return this.pit_args_MR_EVT_DETAIL1;
    }

    private void setrate(int rate) {
        this.rate = rate;
    }

    private void setstr(byte[] str) {
        this.strBytes = str;
    }

    private void setb(byte[] bytes) {
        this.bytes = bytes;
    }

    private void sets(short[] shorts) {
        this.shorts = shorts;
    }

    private void setw(int[] ints) {
        this.ints = ints;
    }

    private void setd(long[] longs) {
        this.longs = longs;
    }

    public MR_EVT_ARGS_LD_VIEW getView_args_MR_EVT_DETAIL1() {
        return this.view_args_MR_EVT_DETAIL1;
    }

    /**
     * Replaces only the view layout; ld keeps the reference copied at construction.
     */
    public void setView_args_MR_EVT_DETAIL1(MR_EVT_ARGS_LD_VIEW viewArgs) {
        this.view_args_MR_EVT_DETAIL1 = viewArgs;
    }

    public MR_EVT_ARGS_LD_LD getLD_ld_MR_EVT_DETAIL1() {
        return this.ld_ld_MR_EVT_DETAIL1;
    }

    /**
     * Replaces the object returned by getLD_ld_MR_EVT_DETAIL1 but leaves ld unchanged.
     */
    public void setSnap_prog_MR_EVT_DETAIL1(MR_EVT_ARGS_LD_LD ldLdArgs) {
        this.ld_ld_MR_EVT_DETAIL1 = ldLdArgs;
    }

    public MR_EVT_ARGS_BITMAP getArgsBitmap() {
        return this.argsBitmap;
    }

    public void setArgsBitmap(MR_EVT_ARGS_BITMAP argsBitmap) {
        this.argsBitmap = argsBitmap;
    }

    public MR_EVT_ARGS_PD_PD getArgs_pd_pd() {
        return this.args_pd_pd;
    }

    public void setArgs_pd_pd(MR_EVT_ARGS_PD_PD args_pd_pd) {
        this.args_pd_pd = args_pd_pd;
    }

    public MR_EVT_ARGS_PD_SPARE getArgs_pd_Spare() {
        return this.args_pd_Spare;
    }

    public void setArgs_pd_Spare(MR_EVT_ARGS_PD_SPARE args_pd_Spare) {
        this.args_pd_Spare = args_pd_Spare;
    }
}
