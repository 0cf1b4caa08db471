/*
 * Spring Security authentication exception for a failed token check. The no-argument constructor
 * uses a fixed Korean message; the other uses the caller's message.
 */
package com.brinerel.framework.security.exception;

import org.springframework.security.core.AuthenticationException;

/**
 * 토큰 검증에 실패하는 경우 발생
 *
 */
public class TokenValidationException extends AuthenticationException {
	private static final long serialVersionUID = 530L;

    public TokenValidationException() {
        super("토큰 검증에 실패하였습니다.");
    }

    public TokenValidationException(String msg) {
        super(msg);
    }
}
