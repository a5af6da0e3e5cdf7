package RalviNex.LibraryAPI.StoreLib;

/**
 * The controller's SAS connectors (168 bytes): u8 count @0, 7 reserved bytes, then eight
 * MR_SAS_CONNECTOR_INFO records of 20 bytes @8. All eight are decoded; count says how many are used.
 */
public class MR_SAS_CONNECTORS {

	private MR_SAS_CONNECTOR_INFO[] connectors = new MR_SAS_CONNECTOR_INFO[8];

	public MR_SAS_CONNECTORS(byte[] src, int off) {
		// All eight records are read, so the buffer must hold 168 bytes from off even when count
		// is smaller.
		for (int i = 0; i < connectors.length; i++) {
			connectors[i] = new MR_SAS_CONNECTOR_INFO(src, off + 8 + 20 * i);
		}
	}

	public MR_SAS_CONNECTOR_INFO[] getConnectors() {
		return connectors;
	}
}
