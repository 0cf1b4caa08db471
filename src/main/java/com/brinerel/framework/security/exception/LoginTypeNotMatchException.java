/*
 * Spring Security authentication exception for a login type mismatch. The no-argument constructor
 * supplies a fixed Korean message; the other passes on the caller's message.
 */
package com.brinerel.framework.security.exception;

import org.springframework.security.core.AuthenticationException;

/**
 * 로그인 타입이 일치하지 않을때 발생
 *
 */
public class LoginTypeNotMatchException extends AuthenticationException {
	private static final long serialVersionUID = 530L;

    public LoginTypeNotMatchException() {
        super("로그인 타입이 일치하지 않습니다.");
    }

    public LoginTypeNotMatchException(String msg) {
        super(msg);
    }
}
