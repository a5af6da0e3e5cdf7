package Services;

/**
 * Splits a WWN text "a.b.c.d:port:id" into its parts. An unparsable address gives 0.0.0.0, a
 * missing or unparsable port or id gives 0; it never throws.
 */
public class WWNExtractor {

	private final int[] ip = new int[4];
	private int port;
	private int id;

	public WWNExtractor(String wwn) {
		if (wwn == null)
			return;
		String[] parts = wwn.split(":");
		String[] octets = parts[0].split("\\.");
		if (octets.length == 4) {
			try {
				// The octets are parsed into a scratch array, so a bad later octet leaves ip all
				// zero rather than half filled.
				int[] parsed = new int[4];
				for (int i = 0; i < 4; i++) {
					parsed[i] = Integer.parseInt(octets[i].trim());
					if (parsed[i] < 0 || parsed[i] > 255)
						throw new NumberFormatException(octets[i]);
				}
				System.arraycopy(parsed, 0, ip, 0, 4);
			} catch (NumberFormatException e) {
				// stays 0.0.0.0
			}
		}
		port = parsePart(parts, 1);
		id = parsePart(parts, 2);
	}

	private static int parsePart(String[] parts, int index) {
		try {
			return parts.length > index ? Integer.parseInt(parts[index].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public int[] getIP() {
		// A copy, so callers cannot change this extractor's address.
		return ip.clone();
	}

	public int getPort() {
		return port;
	}

	public int getID() {
		return id;
	}

	public String getIPAsString() {
		return ip[0] + "." + ip[1] + "." + ip[2] + "." + ip[3];
	}
}
