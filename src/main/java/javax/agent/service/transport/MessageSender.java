/*
 * Sends to a target fixed when the sender was made, so the message's own receiver does not steer
 * delivery.
 */
package javax.agent.service.transport;

import javax.agent.TransportMessage;

/**
 * Sends messages to the one agent that it was made for.
 */
public interface MessageSender {

	public void send(TransportMessage message)
			throws NotLocatableException, TransportFailure;
}
