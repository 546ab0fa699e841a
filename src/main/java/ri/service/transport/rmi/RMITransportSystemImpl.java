/*
 * Server-side RMI object for the transport system: it holds a BasicTransportSystem and forwards
 * each transport call to it, while the RMIBasicService base supplies the shutdown it calls.
 * Construction with properties also loads the rmi transport through a fixed factory class, so an
 * instance built that way can send at once. One built without properties starts with no transport
 * loaded. A failed load shuts the object down and aborts construction.
 */
package ri.service.transport.rmi;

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

import ri.service.transport.BasicTransportSystem;
import ri.service.util.RMIBasicService;

public class RMITransportSystemImpl extends RMIBasicService implements
		RMITransportSystem {

	/**
	 * Created in initialize before any transport is loaded, so the forwarding methods find it
	 * non-null once construction returns.
	 */
	private BasicTransportSystem delegate;
    private final static String RMI = "rmi";
    
    /**
     * Written into the props as the transport-service factory just before the rmi transport is
     * loaded.
     */
    private final static String TS_FACTORY = "ri.service.transport.rmi.RMIMessageTransportServiceFactory";

	/**
	 * Does not call super(props) and passes null on, so no transport is loaded and the delegate
	 * starts empty.
	 */
	public RMITransportSystemImpl() throws Exception {
        initialize(null);
	}

    public RMITransportSystemImpl(ServiceProperties props) throws Exception {
    	super(props);
        initialize(props);
    }


    /**
     * Sets the factory property on the caller's props object in place, so the caller sees that
     * change after construction.
     */
    private void initialize(ServiceProperties props) throws Exception{
        delegate = new BasicTransportSystem();
    	if (props != null) {
    		// Start default transport service, if props != null
    		props.set("javax.agent.service.transport-service.factory",
    				TS_FACTORY);
    		if (props
    				.containsKey("javax.agent.service.ip.service-port")) {
    			props
    					.set(
    							"javax.agent.service.ip.service-port",
    							props
    									.get("javax.agent.service.ip.service-port"));
    		}
    		// loadTransportService reports failure as false rather than an exception, so this
    		// check is the only place a load error stops construction; shutdown runs before the
    		// exception leaves.
    		if (!loadTransportService(RMI, props)) {
    			shutdown();
    			throw new Exception("Cannot start transport service.");
    		}
    	}
    }

    /**
     * Matches the name the factory puts at the end of the URI it looks up in the registry.
     */
    public String getBindingName() {
        return "transport-service";
    }
	/**
	 * Any exception from the delegate is printed and turned into false, so callers get no cause.
	 */
	public boolean loadTransportService(String scheme, ServiceProperties props) {
		try {
			delegate.loadTransportService(scheme, props);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public boolean unloadTransportService(String scheme) {
		// True only when the delegate's unload returns a non-null value.
		return delegate.unloadTransportService(scheme) != null;
	}

    /**
     * Exceptions from the base shutdown are swallowed, so initialize can call it after a failed
     * load and still throw its own message.
     */
    public void shutdown(){
        try{
            super.shutdown();
        }catch (Exception e){}
    }

    /**
     * This and the methods below pass their arguments unchanged to the delegate and return its
     * result.
     */
    public MessageTransportService[] getMessageTransportServices()
			throws TransportFailure, RemoteException {
		return delegate.getMessageTransportServices();
	}

    public MessageTransportService getMessageTransportService(Locator peer)
			throws NotLocatableException, TransportFailure, RemoteException {
		return delegate.getMessageTransportService(peer);
	}

    public MessageTransportService getMessageTransportService(JasBean target)
			throws NotLocatableException, TransportFailure, RemoteException {
		return delegate.getMessageTransportService(target);
	}

    public MessageSender newMessageSender(JasBean target)
			throws NotLocatableException, TransportFailure, RemoteException {
		return delegate.newMessageSender(target);
	}

    public MessageReceiver newMessageReceiver(JasBean appliance)
			throws NotLocatableException, TransportFailure, RemoteException {
		return delegate.newMessageReceiver(appliance);
	}

    public void sendMessage(TransportMessage message)
			throws NotLocatableException, NoSuchTransportException,
			TransportFailure, RemoteException {
		delegate.sendMessage(message);
	}

    public void sendMessage(TransportMessage message, Locator peer)
			throws NotLocatableException, NoSuchTransportException,
			TransportFailure, RemoteException {
		delegate.sendMessage(message, peer);
	}
}
