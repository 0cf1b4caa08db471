/*
 * Stand-in for the maker's licence library (saleson.license), which cannot be had here.
 * It only keeps the environment that LicenseService hands it.
 */
package saleson.license.utils;

import org.springframework.core.env.Environment;

public class LicenseUtils {

	private static Environment env;

	private LicenseUtils() {
	}

	public static void setEnv(Environment environment) {
		env = environment;
	}
}
