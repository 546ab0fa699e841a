/*
 * Wraps the locator where an agent receives, which is how transports route a message to it and how
 * its receiver is bound.
 */
package javax.agent;

import java.io.Serializable;

/**
 * An agent as the transport system sees it: the locator where it can be reached.
 */
public class JasBean implements Serializable {

	private Locator locator;

	public JasBean(Locator locator) {
		this.locator = locator;
	}

	public Locator getLocator() {
		return locator;
	}
}
