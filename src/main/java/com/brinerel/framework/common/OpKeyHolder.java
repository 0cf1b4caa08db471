/*
 * Holds shared folder names and login key strings as public static fields; the key fields are not
 * final, so other code can reassign them at runtime.
 */
package com.brinerel.framework.common;

public class OpKeyHolder {
	public static final String DEVELOPMENT_FOLDER_NAME = "dev";
	public static final String PRODUCTION_FOLDER_NAME = "service";
	public static String SHADOW_LOGIN_KEY = "SHADOW_LOGIN_KEY_PLACEHOLDER";
	public static String SHADOW_LOGOUT_KEY = "SHADOW_LOGOUT_KEY_PLACEHOLDER";
	public static String OPMANAGER_LOGIN_KEY = "OPMANAGER_LOGIN_KEY_PLACEHOLDER";
	public static String SELLER_LOGIN_KEY = "SELLER_LOGIN_KEY_PLACEHOLDER";
}
