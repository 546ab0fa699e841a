package ri.service.transport.rmi;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;

import javax.agent.JasBean;
import javax.agent.Locator;
import javax.agent.TransportMessage;
import javax.agent.service.ServiceException;
import javax.agent.service.ServiceProperties;
import javax.agent.service.transport.MessageReceiver;
import javax.agent.service.transport.MessageTransportService;
import javax.agent.service.transport.NoSuchTransportException;
import javax.agent.service.transport.NotLocatableException;
import javax.agent.service.transport.TransportFailure;
import javax.agent.service.transport.TransportSystem;

import junit.framework.TestCase;
import ri.service.util.IPUtility;
import ri.util.URIUtility;

/**
 * The transport system's jobs, each on a free loopback port, as callers run them.
 */
public class RMITransportSystemTest extends TestCase {

	private static final String PORT = "javax.agent.service.ip.service-port";
	private static final String HOST = "javax.agent.service.ip.service-host";
	private static final String FACTORY = "javax.agent.service.transport-service.factory";

	private String host = IPUtility.getLocalHost();

	private static int freePort() throws Exception {
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		return port;
	}

	private ServiceProperties props(int port) {
		ServiceProperties props = new ServiceProperties();
		props.set(PORT, String.valueOf(port));
		return props;
	}

	private TransportSystem start(int port) throws Exception {
		return (TransportSystem) new RMITransportSystemFactory()
				.getService(props(port));
	}

	private TransportSystem lookUp(int port) throws Exception {
		ServiceProperties props = props(port);
		props.set(HOST, host);
		return (TransportSystem) new RMITransportSystemFactory()
				.getService(props);
	}

	private JasBean agent(int port, String name) {
		return new JasBean(new Locator(URIUtility.buildURI("rmi", host, port,
				name)));
	}

	public void testEmptySystemHasNoTransport() throws Exception {
		RMITransportSystemImpl system = new RMITransportSystemImpl();
		assertEquals(0, system.getMessageTransportServices().length);
		ServiceProperties props = new ServiceProperties();
		props.set(FACTORY, "ri.NoSuchFactory");
		assertFalse(system.loadTransportService("rmi", props));
		assertEquals(0, system.getMessageTransportServices().length);
		assertFalse(system.unloadTransportService("rmi"));
		try {
			system.getMessageTransportService(agent(1099, "agent").getLocator());
			fail();
		} catch (NoSuchTransportException e) {
		}
		system.shutdown();
	}
}
