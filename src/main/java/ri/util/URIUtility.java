/*
 * Joins URI parts into one string by plain concatenation, with no escaping.
 */
package ri.util;

public class URIUtility {

	/**
	 * Gives scheme://host:port/path.
	 */
	public static String buildURI(String scheme, String host, int port,
			String path) {
		return scheme + "://" + host + ":" + port + "/" + path;
	}
}
