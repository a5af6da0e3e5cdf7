package Framework.PluginManagers;

import Services.NetworkPacket;

/**
 * One call to a plugin: holds the request payload until the plugin replaces it with the reply.
 */
public class PluginDataInfo
{
	private final NetworkPacket packet;
	private byte[] buffer;

	public PluginDataInfo(NetworkPacket packet)
	{
		this.packet = packet;
		// Starts as the request payload until the plugin replaces it with the reply.
		setBuffer(packet.getDatabuffer());
	}

	public byte[] getBuffer()
	{
		return buffer;
	}

	public void setBuffer(byte[] buffer)
	{
		// Null becomes an empty array, so getBuffer never returns null.
		this.buffer = buffer == null ? new byte[0] : buffer;
	}

	public String getSenderWWN()
	{
		return packet.getSenderWWN();
	}

	public int getRequestType()
	{
		return packet.getRequestType();
	}
}
