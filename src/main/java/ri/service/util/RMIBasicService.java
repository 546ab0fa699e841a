/*
 * Exports a service over RMI; with properties it also binds the service in the registry on this
 * machine, under a name built from the local host, the port and the subclass's binding name.
 * shutdown undoes both, so the same name can be bound again at that port afterwards.
 */
package ri.service.util;

import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import javax.agent.service.ServiceProperties;

import ri.util.URIUtility;

/**
 * A service exported over RMI, and bound in the local registry when it has properties.
 */
public abstract class RMIBasicService extends UnicastRemoteObject {

	/**
	 * Both stay null after the no-argument constructor, which exports without binding; shutdown
	 * then only unexports.
	 */
	private Registry registry;
	private String boundName;

	public RMIBasicService() throws RemoteException {
	}

	/**
	 * Binds this service at the service port (the standard registry port unless set) under
	 * rmi://host:port/ followed by the binding name.
	 */
	public RMIBasicService(ServiceProperties props) throws Exception {
		int port = Registry.REGISTRY_PORT;
		// The port setting is text, so a value that is not a number ends the constructor with
		// NumberFormatException before anything is bound.
		if (props.containsKey("javax.agent.service.ip.service-port"))
			port = Integer.parseInt((String) props
					.get("javax.agent.service.ip.service-port"));
		registry = RMIUtility.getLocalRegistry(port);
		boundName = URIUtility.buildURI("rmi", IPUtility.getLocalHost(), port,
				getBindingName());
		// bind, unlike rebind, fails when the name is already bound, so a second service of the
		// same binding name at the same port cannot start here.
		registry.bind(boundName, this);
	}

	public abstract String getBindingName();

	/**
	 * Unbinds what the constructor bound, and unexports this service.
	 */
	public void shutdown() throws Exception {
		if (registry != null)
			registry.unbind(boundName);
		// true unexports even while calls are in progress; remote callers then get
		// RemoteException.
		unexportObject(this, true);
	}
}
