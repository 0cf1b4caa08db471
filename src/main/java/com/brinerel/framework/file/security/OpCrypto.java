/*
 * Supplies fixed Crypto settings: Triple DES in CBC mode with PKCS5 padding, a 24-byte key array
 * built anew per call, and Base64 off.
 */
package com.brinerel.framework.file.security;

/**
 * 암복호화 메소드 Crypto 구현체를 정의하는 클래스
 */
public class OpCrypto implements Crypto {

	@Override
	public String getAlgorithm() {
		return "DESede/CBC/PKCS5Padding";
	}

	@Override
	public byte[] getKeyBytes() {
		byte[] keyBytes = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		return keyBytes;
	}

	@Override
	public boolean isApplyBase64() {
		return false;
	}

}
