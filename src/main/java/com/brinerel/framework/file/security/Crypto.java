package com.brinerel.framework.file.security;

/**
 * 암복호화 메소드가 구현되어야 할 Crypto 인터페이스
 */
public interface Crypto {
	
	/**
	 * Key bytes, cipher transformation and Base64 flag that a cipher implementation reads.
	 */
	byte[] getKeyBytes();
	String getAlgorithm();
	boolean isApplyBase64();
}
