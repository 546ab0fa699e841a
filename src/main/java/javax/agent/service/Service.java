/*
 * Lets the platform read and replace the settings a service was made with.
 */
package javax.agent.service;

/**
 * A service of the agent platform, configured by its properties.
 */
public interface Service {

	public ServiceProperties getServiceProperties();

	public void setServiceProperties(ServiceProperties props);
}
