/*
 * Serializable TransportSystem wrapper that the factory hands out around either a registry stub or
 * a local RMITransportSystemImpl. Each transport call goes straight to that object. Only
 * RemoteException is turned into TransportFailure carrying the message "Cannot access service.",
 * so callers see the TransportSystem signatures without RMI exceptions. Other declared exceptions
 * pass through unchanged.
 */
package ri.service.transport.rmi;

import java.io.Serializable;
import java.rmi.RemoteException;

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
import javax.agent.service.transport.TransportSystem;

public class RMITransportSystemProxy implements TransportSystem,
		Serializable {

	/**
	 * Not transient, so serializing the proxy also writes this reference out.
	 */
	private RMITransportSystem delegate;

	public RMITransportSystemProxy(RMITransportSystem delegate) {
		this.delegate = delegate;
	}

    /**
     * No properties are kept: this always returns null, and the setter below discards its
     * argument.
     */
    public ServiceProperties getServiceProperties() {
		return null;
	}

    public void setServiceProperties(ServiceProperties props){
	}

    public MessageTransportService[] getMessageTransportServices()
			throws TransportFailure {
		try {
			return delegate.getMessageTransportServices();
		} catch (RemoteException e) {
			// The RemoteException stays attached as the cause; the same wrapping is used in each
			// method below.
			throw new TransportFailure("Cannot access service.", e);
		}
	}

    public MessageTransportService getMessageTransportService(Locator peer)
			throws NotLocatableException, TransportFailure {
		try {
			return delegate.getMessageTransportService(peer);
		} catch (RemoteException e) {
			throw new TransportFailure("Cannot access service.", e);
		}
	}

    public MessageTransportService getMessageTransportService(JasBean target)
			throws NotLocatableException, TransportFailure {
		try {
			return delegate.getMessageTransportService(target);
		} catch (RemoteException e) {
			throw new TransportFailure("Cannot access service.", e);
		}
	}

    public MessageSender newMessageSender(JasBean target)
			throws NotLocatableException, TransportFailure {
		try {
			return delegate.newMessageSender(target);
		} catch (RemoteException e) {
			throw new TransportFailure("Cannot access service.", e);
		}
	}

    public MessageReceiver newMessageReceiver(JasBean appliance)
			throws NotLocatableException, TransportFailure {
		try {
			return delegate.newMessageReceiver(appliance);
		} catch (RemoteException e) {
			throw new TransportFailure("Cannot access service.", e);
		}
	}

    public void sendMessage(TransportMessage message)
			throws NotLocatableException, NoSuchTransportException,
			TransportFailure {
		try {
			// NotLocatableException and NoSuchTransportException from the delegate are not caught
			// and reach the caller as they are.
			delegate.sendMessage(message);
		} catch (RemoteException e) {
			throw new TransportFailure("Cannot access service.", e);
		}
	}

    public void sendMessage(TransportMessage message, Locator peer)
			throws NotLocatableException, NoSuchTransportException,
			TransportFailure {
		try {
			delegate.sendMessage(message, peer);
		} catch (RemoteException e) {
			throw new TransportFailure("Cannot access service.", e);
		}
	}
}
