package RalviNex.SASLogical;

/**
 * RAID level of a logical drive in DDF terms, taken from its parameters: primary RAID level (PRL,
 * e.g. 0, 1, 5, 6, 17 for RAID 1E), secondary RAID level (SRL, the spanning) and RAID level
 * qualifier (RLQ). Not a wire structure.
 */
public class DDFRAIDLevelInfo {

	private int PRL;
	private int SRL;
	private int RLQ;

	public DDFRAIDLevelInfo(byte prl, byte srl, byte rlq) {
		// The mask makes values above 127 read as positive, 0 to 255.
		PRL = prl & 0xFF;
		SRL = srl & 0xFF;
		RLQ = rlq & 0xFF;
	}

	public int getPRL() {
		return PRL;
	}

	public int getSRL() {
		return SRL;
	}

	public int getRLQ() {
		return RLQ;
	}
}
