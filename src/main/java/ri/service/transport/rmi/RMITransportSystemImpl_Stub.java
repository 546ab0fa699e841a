/*
 * Client-side RMI stub for the transport system. Each RMITransportSystem method packs its
 * arguments into an array, sends them through the inherited RemoteRef, and casts the returned
 * object to the declared type. The Method objects that name each call are looked up once in the
 * static initializer, so a mismatch with the interface fails when the class loads rather than on
 * the first call. Runtime exceptions, RemoteException and each method's declared exceptions keep
 * their type. Any other exception comes back wrapped in UnexpectedException.
 */
package ri.service.transport.rmi;

import java.lang.reflect.Method;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import javax.agent.JasBean;
import javax.agent.Locator;
import javax.agent.TransportMessage;
import javax.agent.service.transport.MessageReceiver;
import javax.agent.service.transport.MessageSender;
import javax.agent.service.transport.MessageTransportService;
import javax.agent.service.transport.NotLocatableException;
import javax.agent.service.transport.TransportFailure;

/**
 * A Stub class for RMITransportSystemImpl.
 */
public final class RMITransportSystemImpl_Stub
    extends RemoteStub
    implements RMITransportSystem, Remote
{
    /**
     * Fixed version for Java serialization, which this stub goes through when it is handed between
     * JVMs.
     */
    private static final long serialVersionUID = 2;
    
    /**
     * One field per remote method, filled in the static initializer and read on every call; the
     * suffix numbers only keep the overloads apart.
     */
    private static Method $method_getMessageTransportService_0;
    private static Method $method_getMessageTransportService_1;
    private static Method $method_getMessageTransportServices_2;
    private static Method $method_newMessageReceiver_3;
    private static Method $method_newMessageSender_4;
    private static Method $method_sendMessage_5;
    private static Method $method_sendMessage_6;
    
    static {
	try {
	    // Each lookup names the exact parameter types, which is what separates the two
	    // getMessageTransportService overloads and the two sendMessage overloads.
	    $method_getMessageTransportService_0 = RMITransportSystem.class.getMethod("getMessageTransportService", new Class[] {JasBean.class});
	    $method_getMessageTransportService_1 = RMITransportSystem.class.getMethod("getMessageTransportService", new Class[] {Locator.class});
	    $method_getMessageTransportServices_2 = RMITransportSystem.class.getMethod("getMessageTransportServices", new Class[] {});
	    $method_newMessageReceiver_3 = RMITransportSystem.class.getMethod("newMessageReceiver", new Class[] {JasBean.class});
	    $method_newMessageSender_4 = RMITransportSystem.class.getMethod("newMessageSender", new Class[] {JasBean.class});
	    $method_sendMessage_5 = RMITransportSystem.class.getMethod("sendMessage", new Class[] {TransportMessage.class});
	    $method_sendMessage_6 = RMITransportSystem.class.getMethod("sendMessage", new Class[] {TransportMessage.class, Locator.class});
	} catch (NoSuchMethodException e) {
	    // A missing interface method becomes an Error during class initialization, so the stub
	    // class cannot be used at all.
	    throw new NoSuchMethodError(
		"stub class initialization failed");
	}
    }
    
    // constructors
    public RMITransportSystemImpl_Stub(RemoteRef ref) {
	// RemoteStub keeps the reference in its ref field, which every method below uses to make the
	// call.
	super(ref);
    }
    
    // methods from remote interfaces
    
    // implementation of getMessageTransportService(JasBean)
    public MessageTransportService getMessageTransportService(JasBean target)
	throws RemoteException, NotLocatableException, TransportFailure
    {
	try {
	    // The long is the method hash that RemoteRef.invoke takes alongside the Method object.
	    Object $result = ref.invoke(this, $method_getMessageTransportService_0, new Object[] {target}, -6992289083547954053L);
	    return ((MessageTransportService) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NotLocatableException e) {
	    throw e;
	} catch (TransportFailure e) {
	    throw e;
	} catch (Exception e) {
	    // Any other checked exception is wrapped, since the method may throw only the types it
	    // declares.
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getMessageTransportService(Locator)
    public MessageTransportService getMessageTransportService(Locator peer)
	throws RemoteException, NotLocatableException, TransportFailure
    {
	try {
	    // Same pattern as above, using the Locator overload's Method and hash.
	    Object $result = ref.invoke(this, $method_getMessageTransportService_1, new Object[] {peer}, 3322918957453510398L);
	    return ((MessageTransportService) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NotLocatableException e) {
	    throw e;
	} catch (TransportFailure e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of getMessageTransportServices()
    public MessageTransportService[] getMessageTransportServices()
	throws RemoteException, TransportFailure
    {
	try {
	    // The method takes no arguments, so null is passed instead of an argument array.
	    Object $result = ref.invoke(this, $method_getMessageTransportServices_2, null, -1038876795176169889L);
	    // The cast sits inside the try: if the remote side returns another type, the
	    // ClassCastException leaves through the RuntimeException catch unchanged.
	    return ((MessageTransportService[]) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (TransportFailure e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of newMessageReceiver(JasBean)
    public MessageReceiver newMessageReceiver(JasBean appliance)
	throws RemoteException, NotLocatableException, TransportFailure
    {
	try {
	    // The single argument travels in a one-element array, and a null result casts to null
	    // without error.
	    Object $result = ref.invoke(this, $method_newMessageReceiver_3, new Object[] {appliance}, 552435859723294150L);
	    return ((MessageReceiver) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NotLocatableException e) {
	    throw e;
	} catch (TransportFailure e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of newMessageSender(JasBean)
    public MessageSender newMessageSender(JasBean appliance)
	throws RemoteException, NotLocatableException, TransportFailure
    {
	try {
	    Object $result = ref.invoke(this, $method_newMessageSender_4, new Object[] {appliance}, -8516822005207682085L);
	    return ((MessageSender) $result);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NotLocatableException e) {
	    throw e;
	} catch (TransportFailure e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of sendMessage(TransportMessage)
    public void sendMessage(TransportMessage message)
	throws RemoteException, NotLocatableException, TransportFailure
    {
	try {
	    // The result of invoke is dropped because the remote method returns void.
	    ref.invoke(this, $method_sendMessage_5, new Object[] {message}, 692314879223138637L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NotLocatableException e) {
	    throw e;
	} catch (TransportFailure e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    // implementation of sendMessage(TransportMessage, Locator)
    public void sendMessage(TransportMessage message, Locator peer)
	throws RemoteException, NotLocatableException, TransportFailure
    {
	try {
	    // Both arguments go into one array in the same order as the parameter types given to
	    // getMethod for this Method.
	    ref.invoke(this, $method_sendMessage_6, new Object[] {message, peer}, -7725729194878136164L);
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (NotLocatableException e) {
	    throw e;
	} catch (TransportFailure e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
