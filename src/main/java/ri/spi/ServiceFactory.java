/*
 * Makes a service from its properties, letting the platform choose implementations by factory
 * class name.
 */
package ri.spi;

import javax.agent.service.Service;
import javax.agent.service.ServiceException;
import javax.agent.service.ServiceProperties;

/**
 * Makes a service from its properties; the platform loads factories by class name.
 */
public interface ServiceFactory {

	public Service getService(ServiceProperties props) throws ServiceException;
}
