/*
 * A subclass of NotLocatableException, so handlers for that also catch a missing transport, and a
 * handler for this one must come first.
 */
package javax.agent.service.transport;

/**
 * No transport is loaded for a locator's scheme.
 */
public class NoSuchTransportException extends NotLocatableException {

	public NoSuchTransportException(String message) {
		super(message);
	}
}
