/*
 * Carries messages for one locator scheme: it makes senders fixed to a target, makes receivers
 * that collect what arrives at an appliance's locator, and sends single messages straight to a
 * given peer.
 */
package javax.agent.service.transport;

import javax.agent.JasBean;
import javax.agent.Locator;
import javax.agent.TransportMessage;
import javax.agent.service.Service;

/**
 * Carries messages for the locators of one scheme.
 */
public interface MessageTransportService extends Service {

	public MessageSender newMessageSender(JasBean target)
			throws NotLocatableException, TransportFailure;

	public MessageReceiver newMessageReceiver(JasBean appliance)
			throws NotLocatableException, TransportFailure;

	/**
	 * The peer locator decides where the message goes, not the message's receiver.
	 */
	public void sendMessage(TransportMessage message, Locator peer)
			throws NotLocatableException, TransportFailure;
}
