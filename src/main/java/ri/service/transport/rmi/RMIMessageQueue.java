/*
 * A remote queue that holds the messages sent to one agent; senders look it up in a registry by
 * the agent's locator text and put into it, and the agent's receiver takes from it. As a Remote
 * interface every method declares RemoteException, and both calls can run on different JVMs from
 * the queue itself.
 */
package ri.service.transport.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.agent.TransportMessage;

/**
 * The messages waiting for one agent, bound in the registry under the agent's locator.
 */
public interface RMIMessageQueue extends Remote {

	/**
	 * Adds to the end, so messages are taken in the order their puts reached the queue.
	 */
	public void put(TransportMessage message) throws RemoteException;

	/**
	 * Waits for the next message and takes it.
	 */
	public TransportMessage take() throws RemoteException, InterruptedException;
}
