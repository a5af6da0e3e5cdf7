package Services;

/**
 * A used range of a drive's blocks, from the start block up to (not including) the end block, and
 * the object that uses it (null for unusable space).
 */
public class UsageInfo {

	private final long startBlock;
	private final long endBlock;
	private final Object owner;

	/**
	 * Stored as given. The length is end - start: blocks 100 to 150 are 50 blocks.
	 */
	public UsageInfo(long startBlock, long endBlock, Object owner) {
		this.startBlock = startBlock;
		this.endBlock = endBlock;
		this.owner = owner;
	}

	public long getStartBlock() {
		return startBlock;
	}

	public long getEndBlock() {
		return endBlock;
	}

	public Object getOwner() {
		return owner;
	}
}
