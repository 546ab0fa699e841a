/*
 * Gives the host text both for naming locators and for reaching the local registry, so the two
 * stay the same within one JVM.
 */
package ri.service.util;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class IPUtility {

	/**
	 * This machine's address as text: java.rmi.server.hostname where it is set, since RMI writes
	 * that host into its stubs; else the local host's address, or loopback when it has none.
	 */
	public static String getLocalHost() {
		// Read on every call, so setting the property later changes the results of later calls.
		String host = System.getProperty("java.rmi.server.hostname");
		if (host != null)
			return host;
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			// Falls back to loopback, so callers always get a host text.
			return InetAddress.getLoopbackAddress().getHostAddress();
		}
	}
}
