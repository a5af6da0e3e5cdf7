/*
 * The contract that kernel model objects share: identity and sequence number, navigation through
 * parent and sibling links, size and state queries, and entry points that process an incoming
 * packet or fire an operation. Refreshing, packet processing and firing operations can fail with
 * the declared kernel, protocol or I/O exceptions.
 */
package RalviNex;

import java.io.IOException;

import Framework.Network.VivaldiFrameworkProtocolErrorException;
import RalviNex.Operations.OperationDetails;
import RennoRel.VKInvalidOperationException;
import RennoRel.VKNotRespondingException;
import RennoRel.VKOperationFailedException;
import Services.NetworkDataPacket;

/**
 * An object of the kernel's model (server, controller, drive, drive group, ...), linked to its
 * parent and siblings.
 */
public interface ISASObject {

	short getID();

	short getSeqNum();

	ISASObject next();

	ISASObject previous();

	ISASObject parent();

	boolean refresh() throws VKNotRespondingException, VKOperationFailedException;

	long getSize();

	short getState();

	boolean isOperationAllowed(int nOperation) throws IllegalArgumentException;

	void notifyMethod(Object obj);

	int processCommand(NetworkDataPacket packet)
			throws IOException, VKInvalidOperationException, VivaldiFrameworkProtocolErrorException;

	int fireOperation(OperationDetails opDetails)
			throws VKOperationFailedException, VKInvalidOperationException, VKNotRespondingException;
}
