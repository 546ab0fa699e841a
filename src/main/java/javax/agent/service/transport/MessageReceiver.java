package javax.agent.service.transport;

import javax.agent.TransportMessage;

/**
 * Receives the messages sent to the agent that it was made for.
 */
public interface MessageReceiver {

	/**
	 * Waits for the next message.
	 */
	public TransportMessage receive() throws TransportFailure;
}
