/*
 * Holds a session token and a request token and reports whether they disagree.
 */
package com.brinerel.framework.web.validation;

public class TokenCheckResult {
	public static final String SESSION_KEY = "TOKEN";

	private String sessionToken;
	private String requestToken;
	
	private TokenCheckResult(){}
	
	// 构造器
	public TokenCheckResult(String sessionToken, String requestToken) {
		this.sessionToken = sessionToken;
		this.requestToken = requestToken;
	}

	public boolean hasError() {
		// A null session token always counts as an error, even when the request token is also
		// null.
		if (sessionToken != null && sessionToken.equals(requestToken)) return false;
		return true;
	}

	public String getSessionToken() {
		return sessionToken;
	}

	public String getRequestToken() {
		return requestToken;
	}
}
