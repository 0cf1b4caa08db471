/*
 * Read-only lookup of string values by key over a set of properties.
 */
package com.brinerel.framework.properties;

public interface OpProperties {

	String getProperty(String key);
	
	boolean contains(String key);
}
