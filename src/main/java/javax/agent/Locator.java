/*
 * Holds a transport address as plain text: getScheme picks the transport from the text's prefix,
 * and toString gives the text back unchanged.
 */
package javax.agent;

import java.io.Serializable;

/**
 * A transport address written as a URI, such as rmi://host:1099/agent.
 */
public class Locator implements Serializable {

	private String uri;

	public Locator(String uri) {
		this.uri = uri;
	}

	/**
	 * The text before the first colon, which names the transport.
	 */
	public String getScheme() {
		int colon = uri.indexOf(':');
		return colon < 0 ? uri : uri.substring(0, colon);
	}

	public String toString() {
		return uri;
	}
}
