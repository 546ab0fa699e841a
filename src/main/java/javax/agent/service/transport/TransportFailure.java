/*
 * Wraps the cause when a transport or a remote service cannot be reached or fails.
 */
package javax.agent.service.transport;

/**
 * A transport or the service behind it cannot be reached.
 */
public class TransportFailure extends Exception {

	public TransportFailure(String message, Throwable cause) {
		super(message, cause);
	}
}
