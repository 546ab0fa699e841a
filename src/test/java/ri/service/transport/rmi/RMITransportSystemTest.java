/*
 * Tests the RMI transport system as callers use it, each on a port the system reported free.
 * Systems are started at a port with start, or reached at host and port with lookUp, both through
 * the factory. Agents get rmi locators on the local host, so their queues are bound in the
 * registry at that port. The tests cover loading by hand, sending in order, reusing a running
 * service, calls through the remote stub, shutdown and each kind of error.
 */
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

	/**
	 * The same host text IPUtility gives the services, so agent locators match the names their
	 * queues are bound under.
	 */
	private String host = IPUtility.getLocalHost();

	/**
	 * Lets the system choose a free port, then closes the socket so the test can use that port.
	 */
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

	/**
	 * With a host set, the factory looks up the service already running at that host and port.
	 */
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
		// An unknown factory class loads nothing and reports false.
		assertFalse(system.loadTransportService("rmi", props));
		assertEquals(0, system.getMessageTransportServices().length);
		assertFalse(system.unloadTransportService("rmi"));
		try {
			// With nothing loaded, the lookup fails on the scheme, before port 1099 is contacted.
			system.getMessageTransportService(agent(1099, "agent").getLocator());
			fail();
		} catch (NoSuchTransportException e) {
		}
		system.shutdown();
	}

	public void testLoadsAndUnloadsByHand() throws Exception {
		RMITransportSystemImpl system = new RMITransportSystemImpl();
		ServiceProperties props = new ServiceProperties();
		props.set(FACTORY, RMIMessageTransportServiceFactory.class.getName());
		assertTrue(system.loadTransportService("rmi", props));
		// Maps compare by content, so the loaded service must keep the properties it was made
		// with.
		assertEquals(props, system.getMessageTransportService(
				agent(1099, "agent")).getServiceProperties());
		assertTrue(system.unloadTransportService("rmi"));
		assertFalse(system.unloadTransportService("rmi"));
		system.shutdown();
	}

	public void testStartsOnThisMachine() throws Exception {
		int port = freePort();
		TransportSystem system = start(port);
		MessageTransportService[] services = system
				.getMessageTransportServices();
		assertEquals(1, services.length);
		JasBean agent = agent(port, "agent");
		// Both lookup overloads resolve to the one rmi service.
		assertSame(services[0], system.getMessageTransportService(agent
				.getLocator()));
		assertSame(services[0], system.getMessageTransportService(agent));
	}

	public void testReceivesWhatIsSentInOrder() throws Exception {
		int port = freePort();
		TransportSystem system = start(port);
		JasBean agent = agent(port, "agent");
		MessageReceiver receiver = system.newMessageReceiver(agent);
		// Three routes to one queue: a sender, the receiver's locator, and an explicit locator;
		// sent in turn from one thread, they arrive in this order.
		system.newMessageSender(agent).send(new TransportMessage(agent, "one"));
		system.sendMessage(new TransportMessage(agent, "two"));
		system.sendMessage(new TransportMessage(agent, "three"), agent
				.getLocator());
		assertEquals("one", receiver.receive().getPayload());
		assertEquals("two", receiver.receive().getPayload());
		TransportMessage last = receiver.receive();
		assertEquals("three", last.getPayload());
		// The message was serialized on its way, and Locator does not override equals, so the
		// check compares the locator texts.
		assertEquals(agent.getLocator().toString(), last.getReceiver()
				.getLocator().toString());
	}

	public void testReusesTheBoundService() throws Exception {
		int port = freePort();
		JasBean agent = agent(port, "agent");
		// The second start at the same port must succeed, and its send must reach the receiver
		// made through the first.
		MessageReceiver receiver = start(port).newMessageReceiver(agent);
		start(port).sendMessage(new TransportMessage(agent, "again"));
		assertEquals("again", receiver.receive().getPayload());
	}

	public void testRemoteCallsGoThroughTheStub() throws Exception {
		int port = freePort();
		start(port);
		// The registry returns a stub, so the system got through lookUp reaches the service by
		// remote calls.
		assertTrue(LocateRegistry.getRegistry(host, port).lookup(
				URIUtility.buildURI("rmi", host, port, "transport-service")) instanceof RMITransportSystemImpl_Stub);
		TransportSystem remote = lookUp(port);
		JasBean agent = agent(port, "remote");
		MessageReceiver receiver = remote.newMessageReceiver(agent);
		// The sender and receiver came back across RMI and still deliver through the same queue.
		remote.newMessageSender(agent).send(new TransportMessage(agent, "crossed"));
		assertEquals("crossed", receiver.receive().getPayload());
	}

	public void testShutdownEndsTheService() throws Exception {
		int port = freePort();
		RMITransportSystemImpl service = new RMITransportSystemImpl(props(port));
		TransportSystem remote = lookUp(port);
		// The rmi transport is the only one loaded.
		assertEquals(1, remote.getMessageTransportServices().length);
		service.shutdown();
		try {
			remote.getMessageTransportServices();
			fail();
		} catch (TransportFailure e) {
			// After shutdown, the remote call fails and comes back as TransportFailure with this
			// message.
			assertEquals("Cannot access service.", e.getMessage());
		}
		try {
			// Nothing is bound at the port any more, so looking the service up fails.
			lookUp(port);
			fail();
		} catch (ServiceException e) {
		}
		// Shutdown released the name, so a new service starts at the same port.
		assertEquals(1, start(port).getMessageTransportServices().length);
	}

	public void testErrors() throws Exception {
		int port = freePort();
		TransportSystem system = start(port);
		TransportMessage message = new TransportMessage(agent(port, "nobody"),
				"lost");
		try {
			// Nothing is bound under nobody, so the error must be a plain NotLocatableException;
			// the subclass is caught first so that a missing transport fails the test.
			system.sendMessage(message);
			fail();
		} catch (NoSuchTransportException e) {
			fail();
		} catch (NotLocatableException e) {
		}
		try {
			// No registry runs at the new port, so the lookup fails with a remote error, reported
			// as TransportFailure.
			system.sendMessage(message, agent(freePort(), "agent").getLocator());
			fail();
		} catch (TransportFailure e) {
		}
		try {
			// No service is loaded for the http scheme.
			system.sendMessage(message, new Locator("http://" + host + "/agent"));
			fail();
		} catch (NoSuchTransportException e) {
		}
		try {
			// No service is running at that port, so the factory cannot look it up.
			lookUp(freePort());
			fail();
		} catch (ServiceException e) {
		}
		ServiceProperties wrongPort = new ServiceProperties();
		// The port is not a number, so making the service fails while reading it.
		wrongPort.set(PORT, "port");
		try {
			new RMITransportSystemFactory().getService(wrongPort);
			fail();
		} catch (NumberFormatException e) {
		}
	}
}
