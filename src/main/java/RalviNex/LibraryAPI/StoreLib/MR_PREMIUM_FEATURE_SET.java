package RalviNex.LibraryAPI.StoreLib;

/**
 * A feature entry followed by its key, read from a buffer.
 */
public class MR_PREMIUM_FEATURE_SET
{
	private MR_PF_INFO features;
	
	private final short PFKEY_SIZE = 41;
	
	/**
	 * The array holds 41 bytes but only the first 40 are filled from the buffer; the last stays
	 * zero.
	 */
	private byte PFKey [] =new byte[ PFKEY_SIZE];		//premium feature key
	
	public MR_PREMIUM_FEATURE_SET (byte[] pData, int offset)
	{
		int pos=offset;
		features = new MR_PF_INFO(pData, pos);
		pos += 8;
		for(int i=0;i<40;i++)
		{
			PFKey[i]=pData[pos+i];
		}
	}

	public MR_PREMIUM_FEATURE_SET ()
	{
		
	}

	public MR_PF_INFO getFeatures() {
		return features;
	}

	public void setFeatures(MR_PF_INFO mrpfinfo) {
		features = mrpfinfo;
	}
	
	public byte [] getBytes()
	{
		int pos=0;

		// 8 bytes of feature info followed by the key
		int size = pos + (8 + PFKEY_SIZE);
		System.out.println ("size="+size);
		byte[] data=new byte[size];
		pos=pos+8;
		for(int i=0;i<40;i++)
		{
			data[pos+i]=PFKey[i];
		}
		
		return data;
	}

	public byte[] getPFKey() {
		return PFKey;
	}

	/**
	 * Uses the platform default charset; the key is cut or NUL-padded to the 41 bytes of PFKey.
	 */
	public void setPFKey(String pFKey) {
    byte pfkey[] = pFKey.getBytes();

    PFKey = java.util.Arrays.copyOf(pfkey, PFKEY_SIZE);
		
	}
}
