package ri.service.transport.rmi;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

import javax.agent.service.Service;
import javax.agent.service.ServiceException;
import javax.agent.service.ServiceProperties;

import ri.service.util.IPUtility;
import ri.service.util.RMIUtility;
import ri.spi.ServiceFactory;
import ri.util.URIUtility;

public class RMITransportSystemFactory implements ServiceFactory {
    private static final String RMI = "rmi";

    public Service getService(ServiceProperties props)
			throws ServiceException {

		// The standard RMI registry port is used when no service-port property is given. A
		// non-numeric port throws NumberFormatException here, outside the try, so it does not
		// become a ServiceException.
		int port = Registry.REGISTRY_PORT;
		if (props.containsKey("javax.agent.service.ip.service-port"))
			port = Integer.parseInt((String) props
					.get("javax.agent.service.ip.service-port"));

		String host = IPUtility.getLocalHost();
		if (props.containsKey("javax.agent.service.ip.service-host"))
			host = (String) props
					.get("javax.agent.service.ip.service-host");
        // Local and remote lookups use the same name form, built from scheme, host, port and
        // "transport-service".
        String serviceURI = URIUtility.buildURI(RMI, host, port,
                "transport-service");
		RMITransportSystem service = null;
		try {
			// A given host means the service is only looked up there and never created here; an
			// unbound name fails with ServiceException.
			if (props
					.containsKey("javax.agent.service.ip.service-host")) {
				// lookup remote.
				Registry reg = LocateRegistry.getRegistry(host,
						port);
				service = (RMITransportSystem) reg.lookup(serviceURI);
			} else {
				// check if we already have the service in a local registry.
                try {
                    // Without a host, an existing local binding is reused, and a new instance is
                    // built from these props only if the lookup fails.
                    Registry reg = RMIUtility.getLocalRegistry(port);
                    service = (RMITransportSystem) reg.lookup(serviceURI);
                } catch (RemoteException e) {
                    // probably there's no registry yet, so obtain the local one again.
                    RMIUtility.getLocalRegistry(port);
                    service = new RMITransportSystemImpl(props);
                } catch (NotBoundException e) {
                    service = new RMITransportSystemImpl(props);
                }
			}
		} catch (Exception e) {
			// Any failure, including a failed constructor, reaches the caller as ServiceException.
			throw new ServiceException("Cannot access TransportService.", e);
		}
		// Callers always get a proxy, whether the service is a local object or a remote stub.
		return new RMITransportSystemProxy(service);
	}
}
