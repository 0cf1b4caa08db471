/*
 * Contract for allocating a Token and checking whether a given Token is valid.
 */
package com.brinerel.framework.security.token;

import com.brinerel.framework.security.token.domain.Token;

public interface TokenService {
    public Token allocateToken(Token token);
    public boolean isValidToken(Token token);
}
