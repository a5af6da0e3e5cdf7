/*
 * Decodes a 32-bit word of supported RAID-level flags from a byte buffer into one int field per
 * level. The constructor reads the word once and walks a bit index i from 0 to 11, passing each
 * bit through KernelConstants.getBitValue to a setter, so the call order is the bit layout.
 * Getters return the raw values; the last two flags also have public setters, letting callers
 * overwrite them after construction.
 */
package RalviNex.LibraryAPI.StoreLib;

import Services.KernelConstants;
import Services.NetworkToJavaConverter;

public class raidLevels_MR_CTRL_INFO {
    private int raidLevel_0;

    private int raidLevel_1;

    private int raidLevel_5;

    private int raidLevel_1E;

    private int raidLevel_6;

    private int raidLevel_10;

    private int raidLevel_50;

    private int raidLevel_60;

    private int SRL_03;

    private int raidLevel_00_unsupported;

    private int reserved;
    private int raidLevel_1E_RLQ0;
    private int raidLevel_1E0_RLQ0;
    
    public raidLevels_MR_CTRL_INFO(byte[] b, int offset )
    {
        int i = 0;
        // For example, a word of 0x85 has bits 0, 2 and 7 set, so raidLevel_0, raidLevel_5 and
        // raidLevel_60 take getBitValue's set-bit result and the other fields its clear-bit
        // result.
        int raidVal = NetworkToJavaConverter.byteArrayToInt(b, offset);
        // Bits map in order: 0 raidLevel_0, 1 raidLevel_1, 2 raidLevel_5, 3 raidLevel_1E, 4
        // raidLevel_6, 5 raidLevel_10, 6 raidLevel_50, 7 raidLevel_60.
        setraidLevel_0(KernelConstants.getBitValue(raidVal,i));
        i++;

        setraidLevel_1(KernelConstants.getBitValue(raidVal,i));
        i++;

        setraidLevel_5(KernelConstants.getBitValue(raidVal,i));
        i++;

        setraidLevel_1E(KernelConstants.getBitValue(raidVal, i));
        i++;

        setraidLevel_6(KernelConstants.getBitValue(raidVal, i));
        i++;

        setraidLevel_10(KernelConstants.getBitValue(raidVal, i));
        i++;

        setraidLevel_50(KernelConstants.getBitValue(raidVal, i));
        i++;

        setraidLevel_60(KernelConstants.getBitValue(raidVal, i));
        i++;

        // Bit 8 feeds SRL_03 and bit 9 feeds raidLevel_00_unsupported; inserting or removing any
        // call in this chain moves every later field onto a different bit.
        setSRL_03(KernelConstants.getBitValue(raidVal, i));
        i++;

        setraidLevel_00_unsupported(KernelConstants.getBitValue(raidVal, i));
        i++;
        
        // Bits 10 and 11 feed the two RLQ0 flags; bits 12 to 31 are not read.
        setRaidLevel_1E_RLQ0(KernelConstants.getBitValue(raidVal, i));
        i++;
        
        setRaidLevel_1E0_RLQ0(KernelConstants.getBitValue(raidVal, i));

    }

	
	public int getraidLevel_0() {
		return raidLevel_0;
	}

	public int getraidLevel_1() {
		return raidLevel_1;
	}

	public int getraidLevel_5() {
		return raidLevel_5;
	}

	public int getraidLevel_1E() {
		return raidLevel_1E;
	}
	
    public int getraidLevel_6()
    {
        return raidLevel_6;
    }

    public int getraidLevel_10()
    {
        return raidLevel_10;
    }

    public int getraidLevel_50()
    {
        return raidLevel_50;
    }

    public int getraidLevel_60()
    {
        return raidLevel_60;
    }

    public int getSRL_03()
    {
        return SRL_03;
    }

    public int getraidLevel_00_unsupported()
    {
        return raidLevel_00_unsupported;
    }


    public int getreserved()
    {
        return reserved;
    }


	private void setraidLevel_0(int raidLevel_0) {
		this.raidLevel_0 = raidLevel_0;
	}

	private void setraidLevel_1(int raidLevel_1) {
		this.raidLevel_1 = raidLevel_1;
	}
	private void setraidLevel_5(int raidLevel_5) {
		this.raidLevel_5 = raidLevel_5;
	}

	private void setraidLevel_1E(int raidLevel_1E) {
		this.raidLevel_1E = raidLevel_1E;
	}
	
    private void setraidLevel_6(int raidLevel_6)
    {
        this.raidLevel_6 = raidLevel_6;
    }

    private void setraidLevel_10(int raidLevel_10)
    {
        this.raidLevel_10 = raidLevel_10;
    }

    private void setraidLevel_50(int raidLevel_50)
    {
        this.raidLevel_50 = raidLevel_50;
    }

    private void setraidLevel_60(int raidLevel_60)
    {
        this.raidLevel_60 = raidLevel_60;
    }

    private void setSRL_03(int SRL_03)
    {
        this.SRL_03 = SRL_03;
    }

    private void setraidLevel_00_unsupported(int raidLevel_00_unsupported)
    {
        this.raidLevel_00_unsupported = raidLevel_00_unsupported;
    }

	private void setreserved(int reserved) {
		this.reserved = reserved;
	}


	/**
	 * Unlike the other fields, this one and raidLevel_1E0_RLQ0 have public setters, so their
	 * values may differ from what the constructor decoded.
	 */
	public int getRaidLevel_1E_RLQ0()
	{
	    return raidLevel_1E_RLQ0;
	}


	
	public void setRaidLevel_1E_RLQ0(int raidLevel_1E_RLQ0)
	{
	    this.raidLevel_1E_RLQ0 = raidLevel_1E_RLQ0;
	}


	public int getRaidLevel_1E0_RLQ0()
	{
	    return raidLevel_1E0_RLQ0;
	}


	
	public void setRaidLevel_1E0_RLQ0(int raidLevel_1E0_RLQ0)
	{
	    this.raidLevel_1E0_RLQ0 = raidLevel_1E0_RLQ0;
	}
}
