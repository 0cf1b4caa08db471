/*
 * Reads the active Spring profile once, at class load, and turns it into four public static flags;
 * every instance's getters read this same shared state.
 */
package com.brinerel.framework.common;

import com.brinerel.framework.util.PropertiesUtils;

import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceType {

	private static final Logger log = LoggerFactory.getLogger(ServiceType.class);
	private static Properties  config;


	private static final String TYPE_LOCAL = "LOCAL";             //개발자 PC
	private static final String TYPE_TESTING = "TESTING";
	private static final String TYPE_DEVELOPMENT = "DEVELOPMENT";
	private static final String TYPE_PRODUCTION = "PRODUCTION";   //운영서버
	public static boolean LOCAL = false;
	public static boolean TESTING = false;
	public static boolean DEVELOPMENT = false;
	public static boolean PRODUCTION = false;
	public static String type;

	static {
		try {
			// A null or empty result falls back to LOCAL in the else branch.
			type = PropertiesUtils.getProperty("spring.profiles.active");
			log.info("## spring.profiles.active: {}", type);
			if ( type != null && !type.isEmpty() ) {
				type = type.toUpperCase();
				// Prefix matching on the upper-cased value: "local-db" becomes "LOCAL-DB" and sets
				// only LOCAL, while "dev" sets no flag.
				LOCAL = type.startsWith(TYPE_LOCAL);
				TESTING = type.startsWith(TYPE_TESTING);
				DEVELOPMENT = type.startsWith(TYPE_DEVELOPMENT);
				PRODUCTION = type.startsWith(TYPE_PRODUCTION);
			} else {
				type = TYPE_LOCAL;
				LOCAL = type.startsWith(TYPE_LOCAL);
				TESTING = type.startsWith(TYPE_TESTING);
				DEVELOPMENT = type.startsWith(TYPE_DEVELOPMENT);
				PRODUCTION = type.startsWith(TYPE_PRODUCTION);
			}
			type = type.toUpperCase();
		} catch(Exception e) {
			// If an exception is thrown here, all four flags stay false and type may remain null.
			log.error("ServiceType Setting Error", e);
		}
	}

	/**
	 * Reads the static field, so it returns the value fixed at class load or any later
	 * reassignment.
	 */
	public String getType() {
		return type;
	}

	public boolean isLocal() {
		return LOCAL;
	}
	public boolean isTesting() {
		return TESTING;
	}
	public boolean isDevelopment() {
		return DEVELOPMENT;
	}
	public boolean isProduction() {
		return PRODUCTION;
	}

}
