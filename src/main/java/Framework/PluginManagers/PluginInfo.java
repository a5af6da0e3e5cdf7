package Framework.PluginManagers;

import Services.WWNExtractor;

/**
 * A plugin's group (major, minor), description and WWN. getBytes gives the 96-byte record of the
 * plugin list (layout in RalviNex.PluginInfo) with the address part of the WWN replaced.
 */
public class PluginInfo
{
	private final int majorGroup;
	private final int minorGroup;
	private final String description;
	/**
	 * Null until the plugin sets it. getBytes then writes the record with a null WWN.
	 */
	private String wwn;

	public PluginInfo(int majorGroup, int minorGroup, String description)
	{
		this.majorGroup = majorGroup;
		this.minorGroup = minorGroup;
		// A null description becomes "".
		this.description = description == null ? "" : description;
	}

	public int getMajorGroup()
	{
		return majorGroup;
	}

	public int getMinorGroup()
	{
		return minorGroup;
	}

	public String getDescription()
	{
		return description;
	}

	public String getWWN()
	{
		return wwn;
	}

	public void setWWN(String wwn)
	{
		this.wwn = wwn;
	}

	public byte[] getBytes(String addressForWWN)
	{
		String recordWWN = wwn;
		if (wwn != null && addressForWWN != null)
		{
			WWNExtractor extractor = new WWNExtractor(wwn);
			recordWWN = addressForWWN + ":" + extractor.getPort() + ":" + extractor.getID();
		}
		return new RalviNex.PluginInfo(majorGroup, minorGroup, recordWWN, description).getByteArray();
	}
}
