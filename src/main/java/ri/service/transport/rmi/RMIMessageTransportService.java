/*
 * Delivers messages to rmi locators through queues held in RMI registries. newMessageReceiver
 * exports a queue and binds it, under the full locator text, in the registry on this machine at
 * the locator's port; sendMessage looks that name up in the registry at the locator's host and
 * port and puts the message there. Senders keep this service and their target and call
 * sendMessage, so both paths use the same lookup. The service, senders and receivers are
 * serializable, so after crossing RMI they still work on the other side.
 */
package ri.service.transport.rmi;

import java.io.Serializable;
import java.net.URI;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.concurrent.LinkedBlockingQueue;

import javax.agent.JasBean;
import javax.agent.Locator;
import javax.agent.TransportMessage;
import javax.agent.service.ServiceProperties;
import javax.agent.service.transport.MessageReceiver;
import javax.agent.service.transport.MessageSender;
import javax.agent.service.transport.MessageTransportService;
import javax.agent.service.transport.NotLocatableException;
import javax.agent.service.transport.TransportFailure;

import ri.service.util.RMIUtility;

/**
 * Carries messages to rmi locators: an agent receives through a remote message queue bound in the
 * registry at its locator's port, under the locator's text. The service, its senders and its
 * receivers are serializable, so that they still work after crossing RMI.
 */
public class RMIMessageTransportService implements MessageTransportService,
		Serializable {

	private ServiceProperties props;

	public RMIMessageTransportService(ServiceProperties props) {
		this.props = props;
	}

	public ServiceProperties getServiceProperties() {
		return props;
	}

	public void setServiceProperties(ServiceProperties props) {
		this.props = props;
	}

	public MessageSender newMessageSender(JasBean target) {
		// Makes no connection; a wrong or absent target shows up only when send is called.
		return new Sender(this, target.getLocator());
	}

	/**
	 * Exports a new queue and binds it in the local registry at the appliance's locator.
	 */
	public MessageReceiver newMessageReceiver(JasBean appliance)
			throws TransportFailure {
		String locator = appliance.getLocator().toString();
		try {
			// Port 0 exports the queue on a port the system chooses; only the registry uses the
			// locator's port.
			RMIMessageQueue queue = (RMIMessageQueue) UnicastRemoteObject
					.exportObject(new Queue(), 0);
			// rebind replaces a queue already bound under the same locator, so later sends reach
			// the new queue and the earlier receiver gets nothing more.
			RMIUtility.getLocalRegistry(URI.create(locator).getPort()).rebind(
					locator, queue);
			return new Receiver(queue);
		} catch (RemoteException e) {
			throw new TransportFailure("Cannot receive at " + locator, e);
		}
	}

	/**
	 * Puts the message into the queue bound under the peer's locator in the registry at its host
	 * and port.
	 */
	public void sendMessage(TransportMessage message, Locator peer)
			throws NotLocatableException, TransportFailure {
		URI uri = URI.create(peer.toString());
		try {
			// getRegistry makes a reference without connecting, so an absent registry only fails
			// at lookup, as a RemoteException.
			Registry registry = LocateRegistry.getRegistry(uri.getHost(),
					uri.getPort());
			((RMIMessageQueue) registry.lookup(peer.toString())).put(message);
		} catch (NotBoundException e) {
			// The registry answered but nothing is bound under this locator.
			throw new NotLocatableException("Nothing receives at " + peer);
		} catch (RemoteException e) {
			throw new TransportFailure("Cannot reach " + peer, e);
		}
	}

	/**
	 * Holds the service rather than a connection, so each send looks the queue up again and picks
	 * up any rebind since.
	 */
	static class Sender implements MessageSender, Serializable {

		private MessageTransportService service;
		private Locator target;

		Sender(MessageTransportService service, Locator target) {
			this.service = service;
			this.target = target;
		}

		public void send(TransportMessage message)
				throws NotLocatableException, TransportFailure {
			service.sendMessage(message, target);
		}
	}

	/**
	 * Holds the exported queue; when the receiver is serialized, RMI sends a stub in its place, so
	 * remote callers take from the same queue.
	 */
	static class Receiver implements MessageReceiver, Serializable {

		private RMIMessageQueue queue;

		Receiver(RMIMessageQueue queue) {
			this.queue = queue;
		}

		public TransportMessage receive() throws TransportFailure {
			try {
				// Blocks until a message is put; interruption and remote failures both come back
				// as TransportFailure.
				return queue.take();
			} catch (Exception e) {
				throw new TransportFailure("Cannot receive.", e);
			}
		}
	}

	/**
	 * The exported queue itself; it lives in the JVM that made the receiver, and stays while
	 * exported.
	 */
	static class Queue implements RMIMessageQueue {

		private LinkedBlockingQueue messages = new LinkedBlockingQueue();

		public void put(TransportMessage message) {
			// The queue is unbounded, so put never blocks and senders are never held up by a slow
			// receiver.
			messages.add(message);
		}

		public TransportMessage take() throws InterruptedException {
			return (TransportMessage) messages.take();
		}
	}
}
