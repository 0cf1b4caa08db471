/*
 * Bean for one request token: the token value, its request type, the client address and the
 * creation time. The two-argument constructor leaves requestType and createdDate null, so a token
 * built that way fails the @NotEmpty check on requestType until a type is set.
 */
package com.brinerel.framework.security.token.domain;

import java.util.Date;

import javax.validation.constraints.NotEmpty;

/**
 * 요청 토큰 (한 번 사용하면 삭제되고, 오래된 토큰은 만료된다)
 */
public class Token {

	private String requestToken;

	@NotEmpty
	private String requestType;

	private String remoteAddr;

	private Date createdDate;

	public Token() {
	}

	public Token(String requestToken, String remoteAddr) {
		this.requestToken = requestToken;
		this.remoteAddr = remoteAddr;
	}

	public String getRequestToken() {
		return requestToken;
	}

	public void setRequestToken(String requestToken) {
		this.requestToken = requestToken;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getRemoteAddr() {
		return remoteAddr;
	}

	public void setRemoteAddr(String remoteAddr) {
		this.remoteAddr = remoteAddr;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
}
