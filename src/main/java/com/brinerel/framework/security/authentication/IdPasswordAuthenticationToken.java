/*
 * ID/password token that also carries a signature string. Because it uses the two-argument parent
 * constructor, the token starts out unauthenticated. The signature is final and fixed at
 * construction.
 */
package com.brinerel.framework.security.authentication;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;

/**
 * 아이디/비밀번호 인증 토큰 (Shadow 로그인 서명을 함께 전달)
 *
 */
public class IdPasswordAuthenticationToken extends UsernamePasswordAuthenticationToken {

    private static final long serialVersionUID = 530L;

    /**
     * Shadow 로그인 서명 (ShadowUtils.getShadowLoginSignature)
     */
    private final String signature;

    public IdPasswordAuthenticationToken(Object principal, Object credentials, String signature) {
        super(principal, credentials);
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }
}
