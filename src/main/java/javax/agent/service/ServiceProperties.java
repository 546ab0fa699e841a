/*
 * An untyped map of setting names to values; set is put, so setting a key again replaces its
 * value.
 */
package javax.agent.service;

import java.util.HashMap;

/**
 * The settings that a service is started with, by name.
 */
public class ServiceProperties extends HashMap {

	public void set(String key, Object value) {
		put(key, value);
	}
}
