/*
 * Keeps one message transport service per locator scheme and passes each call to the service for
 * the scheme of the locator involved. Services are made by loadTransportService from a factory
 * whose class name comes from the properties, and removed by unloadTransportService. Every lookup,
 * sender, receiver and send goes through getMessageTransportService(Locator), so a scheme with
 * nothing loaded always ends in NoSuchTransportException before any transport is touched.
 */
package ri.service.transport;

import java.util.Hashtable;

import javax.agent.JasBean;
import javax.agent.Locator;
import javax.agent.TransportMessage;
import javax.agent.service.ServiceProperties;
import javax.agent.service.transport.MessageReceiver;
import javax.agent.service.transport.MessageSender;
import javax.agent.service.transport.MessageTransportService;
import javax.agent.service.transport.NoSuchTransportException;
import javax.agent.service.transport.NotLocatableException;
import javax.agent.service.transport.TransportFailure;

import ri.spi.ServiceFactory;

/**
 * Keeps one message transport service per locator scheme, and hands each call to the service for
 * its scheme.
 */
public class BasicTransportSystem {

	/**
	 * Scheme text to MessageTransportService; Hashtable is synchronized, so loading, unloading and
	 * lookups from several threads do not corrupt it.
	 */
	private Hashtable services = new Hashtable();

	/**
	 * Makes the service with the factory whose class name props holds, and keeps it for the
	 * scheme.
	 */
	public void loadTransportService(String scheme, ServiceProperties props)
			throws Exception {
		// The factory needs a public no-argument constructor; a missing class, a failing
		// constructor or a class that is no ServiceFactory throws out of here and leaves the map
		// unchanged.
		ServiceFactory factory = (ServiceFactory) Class.forName(
				(String) props
						.get("javax.agent.service.transport-service.factory"))
				.newInstance();
		// put replaces any service already loaded for the same scheme.
		services.put(scheme, factory.getService(props));
	}

	/**
	 * The service removed, or null when none was loaded for the scheme.
	 */
	public MessageTransportService unloadTransportService(String scheme) {
		return (MessageTransportService) services.remove(scheme);
	}

	public MessageTransportService[] getMessageTransportServices() {
		// A snapshot in the Hashtable's own order; later loads or unloads do not change the
		// returned array, and an empty map gives an empty array.
		return (MessageTransportService[]) services.values().toArray(
				new MessageTransportService[0]);
	}

	public MessageTransportService getMessageTransportService(Locator peer)
			throws NoSuchTransportException {
		MessageTransportService service = (MessageTransportService) services
				.get(peer.getScheme());
		if (service == null)
			throw new NoSuchTransportException("No transport for " + peer);
		return service;
	}

	public MessageTransportService getMessageTransportService(JasBean target)
			throws NoSuchTransportException {
		return getMessageTransportService(target.getLocator());
	}

	public MessageSender newMessageSender(JasBean target)
			throws NotLocatableException, TransportFailure {
		return getMessageTransportService(target).newMessageSender(target);
	}

	public MessageReceiver newMessageReceiver(JasBean appliance)
			throws NotLocatableException, TransportFailure {
		return getMessageTransportService(appliance).newMessageReceiver(
				appliance);
	}

	/**
	 * Sends to the locator of the message's receiver.
	 */
	public void sendMessage(TransportMessage message)
			throws NotLocatableException, TransportFailure {
		// The receiver's locator serves both to pick the transport and as the destination.
		sendMessage(message, message.getReceiver().getLocator());
	}

	public void sendMessage(TransportMessage message, Locator peer)
			throws NotLocatableException, TransportFailure {
		getMessageTransportService(peer).sendMessage(message, peer);
	}
}
