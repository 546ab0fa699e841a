/*
 * Repeats the transport system's calls with RemoteException added to each, since RMI only exports
 * methods of a Remote interface that declare it. An exported object takes calls through this
 * interface, while callers go on using TransportSystem. Each result crosses back to the caller, so
 * the services, senders and receivers returned must be serializable or remote, which the rmi
 * transport's are.
 */
package ri.service.transport.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.agent.JasBean;
import javax.agent.Locator;
import javax.agent.TransportMessage;
import javax.agent.service.transport.MessageReceiver;
import javax.agent.service.transport.MessageSender;
import javax.agent.service.transport.MessageTransportService;
import javax.agent.service.transport.NoSuchTransportException;
import javax.agent.service.transport.NotLocatableException;
import javax.agent.service.transport.TransportFailure;

/**
 * The transport system's calls as a remote object takes them.
 */
public interface RMITransportSystem extends Remote {

	/**
	 * RemoteException here covers the call itself failing, apart from any failure of the
	 * transports.
	 */
	public MessageTransportService[] getMessageTransportServices()
			throws TransportFailure, RemoteException;

	public MessageTransportService getMessageTransportService(Locator peer)
			throws NotLocatableException, TransportFailure, RemoteException;

	public MessageTransportService getMessageTransportService(JasBean target)
			throws NotLocatableException, TransportFailure, RemoteException;

	public MessageSender newMessageSender(JasBean target)
			throws NotLocatableException, TransportFailure, RemoteException;

	public MessageReceiver newMessageReceiver(JasBean appliance)
			throws NotLocatableException, TransportFailure, RemoteException;

	public void sendMessage(TransportMessage message)
			throws NotLocatableException, NoSuchTransportException,
			TransportFailure, RemoteException;

	public void sendMessage(TransportMessage message, Locator peer)
			throws NotLocatableException, NoSuchTransportException,
			TransportFailure, RemoteException;
}
