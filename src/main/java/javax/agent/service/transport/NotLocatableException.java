/*
 * Nothing is bound at the locator, as opposed to a connection that failed.
 */
package javax.agent.service.transport;

/**
 * Nothing receives at a locator.
 */
public class NotLocatableException extends Exception {

	public NotLocatableException(String message) {
		super(message);
	}
}
