/*
 * Pairs a payload with the agent meant to get it; the one-argument send routes by that receiver's
 * locator, and the whole message is serialized when it crosses RMI.
 */
package javax.agent;

import java.io.Serializable;

/**
 * A payload on its way to the agent that receives it.
 */
public class TransportMessage implements Serializable {

	private JasBean receiver;
	private Object payload;

	public TransportMessage(JasBean receiver, Object payload) {
		this.receiver = receiver;
		this.payload = payload;
	}

	public JasBean getReceiver() {
		return receiver;
	}

	public Object getPayload() {
		return payload;
	}
}
