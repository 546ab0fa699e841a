/*
 * Raised by service factories when a service cannot be made or looked up, keeping the cause.
 */
package javax.agent.service;

/**
 * A service cannot be started or reached.
 */
public class ServiceException extends Exception {

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
