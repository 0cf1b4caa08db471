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
		tokenMapper.deleteToken(savedToken.getRequestToken());
		return true;
	}
}
