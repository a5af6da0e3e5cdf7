/*
 * Holds one logical drive's configuration as a properties object, a parameters object and span
 * objects, and converts it to and from the 256-byte layout. update parses a buffer into the
 * existing parts and creates only the missing ones. Objects obtained from the getters therefore
 * stay attached and see the new values.
 */
package RalviNex.LibraryAPI.StoreLib;

/**
 * Configuration of one logical drive (256 bytes): MR_LD_PROPERTIES @0 (32), MR_LD_PARAMETERS @32
 * (32), eight MR_SPAN records @64 (24 each). All eight spans are always present; the parameters'
 * spanDepth says how many are used. update refreshes the parts in place.
 */
public class MR_LD_CONFIG {

	private MR_LD_PROPERTIES properties;
	private MR_LD_PARAMETERS params;
	private MR_SPAN[] span = new MR_SPAN[8];

	public MR_LD_CONFIG() {
		properties = new MR_LD_PROPERTIES();
		params = new MR_LD_PARAMETERS();
		for (int i = 0; i < span.length; i++) {
			span[i] = new MR_SPAN();
		}
	}

	public MR_LD_CONFIG(byte[] src, int off) {
		// Every field is still null at this point, span slots included, so update creates each
		// part from src.
		update(src, off);
	}

	public void update(byte[] src, int off) {
		// A part set to null through a setter is rebuilt here instead of updated.
		if (properties == null) {
			properties = new MR_LD_PROPERTIES(src, off);
		} else {
			properties.update(src, off);
		}
		if (params == null) {
			params = new MR_LD_PARAMETERS(src, off + 32);
		} else {
			params.update(src, off + 32);
		}
		for (int i = 0; i < span.length; i++) {
			if (span[i] == null) {
				span[i] = new MR_SPAN(src, off + 64 + 24 * i);
			} else {
				span[i].update(src, off + 64 + 24 * i);
			}
		}
	}

	public byte[] getByteArray() {
		// 32 + 32 + 8 * 24 = 256, so the buffer is filled completely; each part must return at
		// least as many bytes as are copied from it.
		byte[] dst = new byte[256];
		System.arraycopy(properties.getByteArray(), 0, dst, 0, 32);
		System.arraycopy(params.getByteArray(), 0, dst, 32, 32);
		for (int i = 0; i < span.length; i++) {
			System.arraycopy(span[i].getByteArray(), 0, dst, 64 + 24 * i, 24);
		}
		return dst;
	}

	public MR_LD_PROPERTIES getproperties() {
		return properties;
	}

	public void setproperties(MR_LD_PROPERTIES properties) {
		this.properties = properties;
	}

	public MR_LD_PARAMETERS getparams() {
		return params;
	}

	public void setparams(MR_LD_PARAMETERS params) {
		this.params = params;
	}

	public MR_SPAN[] getspan() {
		return span;
	}
}
