/*
 * Makes a new RMIMessageTransportService that keeps the given properties, for loading by factory
 * class name; it connects to nothing and never throws ServiceException.
 */
package ri.service.transport.rmi;

import javax.agent.service.Service;
import javax.agent.service.ServiceProperties;

import ri.spi.ServiceFactory;

/**
 * Makes the message transport service for rmi locators.
 */
public class RMIMessageTransportServiceFactory implements ServiceFactory {

	public Service getService(ServiceProperties props) {
		return new RMIMessageTransportService(props);
	}
}
