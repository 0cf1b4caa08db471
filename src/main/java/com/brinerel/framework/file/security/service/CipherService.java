/*
 * Declares encryption and decryption of file content in two forms: byte arrays that return a new
 * result, and streams copied from an InputStream into an OutputStream. Each signature lists the
 * checked JCE and IO exceptions, so key, algorithm, padding and read failures reach the caller
 * unchanged. Zip downloads have their own decrypt path.
 */
package com.brinerel.framework.file.security.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 파일 암복화화 결과물 처리를 위한 CipherService 인터페이스
 */
public interface CipherService {
	
	byte[] encrypt(byte[] src) throws NoSuchAlgorithmException,
			InvalidKeyException, NoSuchPaddingException, IOException,
			InvalidKeySpecException, IllegalBlockSizeException,
			BadPaddingException, InvalidAlgorithmParameterException;

	byte[] decrypt(byte[] src) throws InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException, NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, IOException, InvalidAlgorithmParameterException;

	/**
	 * The stream forms write their output to os and return nothing, unlike the byte-array forms
	 * above.
	 */
	void encrypt(InputStream is, OutputStream os) throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException, IOException, BadPaddingException, InvalidKeySpecException, InvalidAlgorithmParameterException;

	/**
	 * Unlike stream encrypt, this signature also allows IllegalBlockSizeException, so decrypting
	 * truncated or misaligned input can fail here.
	 */
	void decrypt(InputStream is, OutputStream os) throws NoSuchAlgorithmException, InvalidKeyException, IOException, IllegalBlockSizeException, NoSuchPaddingException, BadPaddingException, InvalidKeySpecException, InvalidAlgorithmParameterException;
	
	/**
	 * 다운로드할 파일이 zip 파일인 경우에만 수행되는 메소드
	 */
	void decryptForZipFile(InputStream is, OutputStream os) throws NoSuchAlgorithmException,
	InvalidKeyException, IOException, IllegalBlockSizeException,
	NoSuchPaddingException, BadPaddingException, InvalidKeySpecException, InvalidAlgorithmParameterException;

}
