/*
 * Gets a registry on this machine at a port, starting one in this JVM when none answers there, so
 * services can bind without a separate registry process.
 */
package ri.service.util;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class RMIUtility {

	/**
	 * The RMI registry at the port on this machine; one is started in this JVM when none runs
	 * there.
	 */
	public static Registry getLocalRegistry(int port) throws RemoteException {
		Registry registry = LocateRegistry.getRegistry(IPUtility.getLocalHost(),
				port);
		try {
			// getRegistry only makes a reference, so list() is the call that checks something
			// answers at the port.
			registry.list();
			return registry;
		} catch (RemoteException e) {
			// A registry created here lives as long as this JVM; if another process holds the
			// port, creation fails with RemoteException.
			return LocateRegistry.createRegistry(port);
		}
	}
}
