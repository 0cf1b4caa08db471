/*
 * Issues one-time request tokens through TokenMapper and checks them by deleting the stored row,
 * so each token passes at most once; both methods purge expired tokens first.
 */
package com.brinerel.framework.security.token;

import com.brinerel.framework.security.token.domain.Token;

import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("tokenService")
public class TokenServiceImpl implements TokenService {

	@Autowired
	private TokenMapper tokenMapper;

	@Override
	public Token allocateToken(Token token) {
		tokenMapper.deleteExpiredToken();
		// A random UUID without hyphens, 32 hex characters.
		token.setRequestToken(UUID.randomUUID().toString().replace("-", ""));
		tokenMapper.insertToken(token);
		return token;
	}

	@Override
	public boolean isValidToken(Token token) {
		tokenMapper.deleteExpiredToken();
		Token savedToken = tokenMapper.getToken(token);
		if (savedToken == null) {
			return false;
		}
		// 먼저 지운 요청만 유효하다 (동시에 같은 토큰을 쓴 요청은 하나만 통과)
		return tokenMapper.deleteToken(savedToken.getRequestToken()) > 0;
	}
}
