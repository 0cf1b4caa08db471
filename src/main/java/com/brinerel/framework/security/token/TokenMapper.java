/*
 * Mapper interface, registered as tokenMapper, that stores, looks up by a Token argument and
 * removes Token records, including expired ones in bulk.
 */
package com.brinerel.framework.security.token;

import com.brinerel.framework.orm.mybatis.annotation.Mapper;
import com.brinerel.framework.security.token.domain.Token;

@Mapper("tokenMapper")
public interface TokenMapper {
    public void insertToken(Token token);
    public int deleteToken(String tokenId);
    public void deleteExpiredToken();
    public Token getToken(Token token);
}
