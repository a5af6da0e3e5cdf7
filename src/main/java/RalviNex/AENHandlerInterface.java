package RalviNex;

/**
 * Receives the framework's event packets; returns true when the event was handled.
 */
public interface AENHandlerInterface {

	/**
	 * Returning false leaves the event unhandled. The packet is typed Object, so implementations
	 * must cast it.
	 */
	boolean handleAEN(Object networkPacket);
}
