/*
 * Runs one agent's messaging from the command line through the transport system built by the RMI
 * factory. The serve mode makes a system at a port, binds a receiver for an agent named agent and
 * prints each payload forever. The send mode gets the system from the service running at a host
 * and port and sends each remaining argument to that agent. args must hold at least the mode, and
 * each mode's listed arguments, or indexing fails before any usage check.
 */
package ri.example;

import javax.agent.JasBean;
import javax.agent.Locator;
import javax.agent.TransportMessage;
import javax.agent.service.ServiceProperties;
import javax.agent.service.transport.MessageReceiver;
import javax.agent.service.transport.TransportSystem;

import ri.service.transport.rmi.RMITransportSystemFactory;
import ri.service.util.IPUtility;
import ri.util.URIUtility;

/**
 * Stands in for the agent platform, which loads service factories by class name and is not part
 * of this code: it gets the transport system through its factory and uses it for one agent.
 * <p>
 * serve PORT: starts the service at PORT and prints each payload that the agent receives.<br>
 * send HOST PORT TEXT...: looks the service up at HOST and PORT and sends each text to the agent
 * there.
 */
public class TransportExample {

	public static void main(String[] args) throws Exception {
		ServiceProperties props = new ServiceProperties();
		// Only a port is set, so the factory starts a service here rather than looking one up.
		if (args[0].equals("serve")) {
			props.set("javax.agent.service.ip.service-port", args[1]);
			TransportSystem system = (TransportSystem) new RMITransportSystemFactory()
					.getService(props);
			// The locator text becomes the registry name of the agent's queue, so its host must
			// match what a sender will write.
			JasBean agent = new JasBean(new Locator(URIUtility.buildURI("rmi",
					IPUtility.getLocalHost(), Integer.parseInt(args[1]), "agent")));
			MessageReceiver receiver = system.newMessageReceiver(agent);
			System.out.println("receiving at " + agent.getLocator());
			// receive blocks until a message arrives, so this loop ends only when the process is
			// stopped or receive throws.
			while (true)
				System.out.println(receiver.receive().getPayload());
		} else if (args[0].equals("send")) {
			// Setting the host as well makes the factory reach the service at HOST and PORT.
			props.set("javax.agent.service.ip.service-host", args[1]);
			props.set("javax.agent.service.ip.service-port", args[2]);
			TransportSystem system = (TransportSystem) new RMITransportSystemFactory()
					.getService(props);
			// The receiver was bound under the server's own host text, which was printed by serve;
			// if HOST is written differently (a name instead of that address), the lookup finds
			// nothing and sending raises NotLocatableException.
			JasBean agent = new JasBean(new Locator(URIUtility.buildURI("rmi",
					args[1], Integer.parseInt(args[2]), "agent")));
			for (int i = 3; i < args.length; i++) {
				system.sendMessage(new TransportMessage(agent, args[i]), agent
						.getLocator());
				System.out.println("sent " + args[i]);
			}
		} else {
			// Reached for any mode other than serve or send.
			throw new IllegalArgumentException(
					"usage: serve PORT | send HOST PORT TEXT...");
		}
	}
}
