/*
 * Carries one device operation: the opcode selects what the receiver does, param carries its
 * input, and the other fields hold menu and handling flags set after construction.
 * SASBatteryBackUp, for example, switches on getOpcode and casts getParam to the type that opcode
 * expects.
 */
package RalviNex.Operations;

/**
 * An operation on a device: its opcode, its parameter, and how the menus show it.
 */
public class OperationDetails {

	private int opcode;
	private String name;
	private String description;
	/**
	 * Untyped; each receiver casts it by opcode, so a wrong type fails only at that cast.
	 */
	private Object param;
	private char mnemonics;
	/**
	 * These flags start false, and argument and mnemonics start at zero, until their setters run.
	 */
	private boolean disabled;
	private boolean dummyCmd;
	private boolean forceClear;
	private boolean batchOperation;
	private int argument;

	/**
	 * Leaves name and description null; the battery code builds its command carriers this way.
	 */
	public OperationDetails(int opcode, Object param) {
		this(opcode, null, null, param);
	}

	public OperationDetails(int opcode, String name, String description, Object param) {
		this.opcode = opcode;
		this.name = name;
		this.description = description;
		this.param = param;
	}

	public int getOpcode() {
		return opcode;
	}

	public void setOpcode(int opcode) {
		this.opcode = opcode;
	}

	public Object getParam() {
		return param;
	}

	public void setParameter(Object param) {
		this.param = param;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public char getMnemonics() {
		return mnemonics;
	}

	public void setMnemonics(char mnemonics) {
		this.mnemonics = mnemonics;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public boolean isDummyCmd() {
		return dummyCmd;
	}

	public void setDummyCmd(boolean dummyCmd) {
		this.dummyCmd = dummyCmd;
	}

	public boolean isForceClear() {
		return forceClear;
	}

	public void setForceClear(boolean forceClear) {
		this.forceClear = forceClear;
	}

	public boolean isBatchOperation() {
		return batchOperation;
	}

	public void setBatchOperation(boolean batchOperation) {
		this.batchOperation = batchOperation;
	}

	public int getArgument() {
		return argument;
	}

	public void setArgument(int argument) {
		this.argument = argument;
	}
}
