/*
 * Routes every call to the message transport service loaded for the scheme of the locator
 * involved, so callers never pick a transport themselves. Lookups by agent use the agent's
 * locator, and the one-argument send uses the locator of the message's receiver. A scheme with no
 * loaded service raises NoSuchTransportException, which callers can also handle as a
 * NotLocatableException.
 */
package javax.agent.service.transport;

import javax.agent.JasBean;
import javax.agent.Locator;
import javax.agent.TransportMessage;
import javax.agent.service.Service;

/**
 * Finds the message transport service for a locator's scheme, and sends through it.
 */
public interface TransportSystem extends Service {

	public MessageTransportService[] getMessageTransportServices()
			throws TransportFailure;

	/**
	 * Chooses only by the locator's scheme; host, port and path play no part here.
	 */
	public MessageTransportService getMessageTransportService(Locator peer)
			throws NotLocatableException, TransportFailure;

	public MessageTransportService getMessageTransportService(JasBean target)
			throws NotLocatableException, TransportFailure;

	public MessageSender newMessageSender(JasBean target)
			throws NotLocatableException, TransportFailure;

	public MessageReceiver newMessageReceiver(JasBean appliance)
			throws NotLocatableException, TransportFailure;

	/**
	 * Same as sending to message.getReceiver().getLocator().
	 */
	public void sendMessage(TransportMessage message)
			throws NotLocatableException, NoSuchTransportException,
			TransportFailure;

	public void sendMessage(TransportMessage message, Locator peer)
			throws NotLocatableException, NoSuchTransportException,
			TransportFailure;
}
