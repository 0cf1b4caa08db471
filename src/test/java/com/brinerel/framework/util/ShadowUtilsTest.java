/*
 * Builds a shadow-login key, password and signature for one user and checks that the signature
 * validates, while one signed for another user, one with a changed first character and one already
 * expired are each rejected.
 */
package com.brinerel.framework.util;

import static org.assertj.core.api.Assertions.assertThat;

import com.brinerel.framework.security.authentication.IdPasswordAuthenticationToken;

import org.junit.jupiter.api.Test;

class ShadowUtilsTest {

	@Test
	void signatureOfTheLoginValidatesAndAlteredOnesDoNot() throws Exception {
		String shadowKey = ShadowUtils.getShadowLoginKey("sec-user", "sec-manager");
		String password = ShadowUtils.getShadowLoginPassword("sec-user");
		String signature = ShadowUtils.getShadowLoginSignature("sec-user");

		assertThat(ShadowUtils.isShadowLoginSignatureValid(new IdPasswordAuthenticationToken(shadowKey, password, signature))).isTrue();

		// 다른 아이디의 서명, 변조된 서명, 만료된 서명
		String otherSignature = ShadowUtils.getShadowLoginSignature("sec-other");
		assertThat(ShadowUtils.isShadowLoginSignatureValid(new IdPasswordAuthenticationToken(shadowKey, password, otherSignature))).isFalse();
		// Swaps the first character for a different letter, so the signature differs in exactly
		// one place.
		String altered = (signature.charAt(0) == 'A' ? "B" : "A") + signature.substring(1);
		assertThat(ShadowUtils.isShadowLoginSignatureValid(new IdPasswordAuthenticationToken(shadowKey, password, altered))).isFalse();
		// Encrypts the same user and password with a time one second in the past, in epoch
		// seconds, so only the expiry makes it fail.
		String expired = CipherUtils.encrypt("sec-user|+|" + password + "|+|" + (System.currentTimeMillis() / 1000 - 1));
		assertThat(ShadowUtils.isShadowLoginSignatureValid(new IdPasswordAuthenticationToken(shadowKey, password, expired))).isFalse();
	}
}
