/*
 * Encrypts and decrypts file contents, as byte arrays or as streams, with the algorithm and key
 * from one OpCrypto instance, and Base64-encodes the ciphertext when that instance asks for it.
 * Every call builds a new Cipher through getCipher, so calls share no cipher state. Encryption and
 * decryption both read the same isApplyBase64 flag, which keeps the two directions in step.
 */
package com.brinerel.framework.file.security.service;

import com.brinerel.framework.file.security.Crypto;
import com.brinerel.framework.file.security.OpCrypto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.output.CloseShieldOutputStream;
import org.springframework.stereotype.Service;

/**
 * OpCrypto (DESede/CBC/PKCS5Padding) 로 파일을 암복호화하는 CipherService 구현체
 */
@Service("cipherService")
public class CipherServiceImpl implements CipherService {

	private final Crypto crypto = new OpCrypto();

	private Cipher getCipher(int mode) throws NoSuchAlgorithmException, InvalidKeyException, InvalidKeySpecException,
			NoSuchPaddingException, InvalidAlgorithmParameterException {
		String algorithm = crypto.getAlgorithm();
		// The key factory needs only the algorithm name, so only the part before the first '/' is
		// used: DESede/CBC/PKCS5Padding gives DESede.
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm.split("/")[0]);
		Cipher cipher = Cipher.getInstance(algorithm);
		// DESedeKeySpec reads the first 24 key bytes and throws InvalidKeyException if fewer are
		// given. The IV is one block of zero bytes, rebuilt the same way on every call, so
		// decryption needs no stored IV.
		cipher.init(mode, keyFactory.generateSecret(new DESedeKeySpec(crypto.getKeyBytes())),
				new IvParameterSpec(new byte[cipher.getBlockSize()]));
		return cipher;
	}

	@Override
	public byte[] encrypt(byte[] src) throws NoSuchAlgorithmException, InvalidKeyException, NoSuchPaddingException,
			InvalidKeySpecException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
		byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE).doFinal(src);
		// Base64 is applied after encryption. With an 8-byte block and PKCS5 padding, 20 input
		// bytes become 24 cipher bytes and then 32 Base64 bytes.
		return crypto.isApplyBase64() ? Base64.getEncoder().encode(encrypted) : encrypted;
	}

	@Override
	public byte[] decrypt(byte[] src) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException, IllegalBlockSizeException, BadPaddingException, InvalidAlgorithmParameterException {
		// Undoes encrypt in reverse order, decoding Base64 first. Malformed Base64 throws
		// IllegalArgumentException, and ciphertext with broken padding throws BadPaddingException.
		return getCipher(Cipher.DECRYPT_MODE).doFinal(crypto.isApplyBase64() ? Base64.getDecoder().decode(src) : src);
	}

	@Override
	public void encrypt(InputStream is, OutputStream os) throws NoSuchAlgorithmException, InvalidKeyException,
			NoSuchPaddingException, IOException, InvalidKeySpecException, InvalidAlgorithmParameterException {
		// CloseShieldOutputStream lets the Base64 wrapper be closed, which writes its final
		// characters, without closing the caller's stream.
		OutputStream out = crypto.isApplyBase64() ? Base64.getEncoder().wrap(CloseShieldOutputStream.wrap(os)) : os;
		// CipherInputStream encrypts while it is read and emits the final padded block when the
		// input ends. Neither stream passed in is closed.
		IOUtils.copy(new CipherInputStream(is, getCipher(Cipher.ENCRYPT_MODE)), out);
		// Only the wrapper is closed; the caller still owns os and must flush or close it.
		if (out != os) {
			out.close();
		}
	}

	@Override
	public void decrypt(InputStream is, OutputStream os) throws NoSuchAlgorithmException, InvalidKeyException,
			IOException, NoSuchPaddingException, InvalidKeySpecException, InvalidAlgorithmParameterException {
		// The decoder decodes as CipherInputStream pulls bytes from it. The input is not closed,
		// and os is left open.
		InputStream in = crypto.isApplyBase64() ? Base64.getDecoder().wrap(is) : is;
		IOUtils.copy(new CipherInputStream(in, getCipher(Cipher.DECRYPT_MODE)), os);
	}

	/**
	 * 압축 중인 zip 스트림은 닫지 않고 복호화한 내용만 쓴다.
	 */
	@Override
	public void decryptForZipFile(InputStream is, OutputStream os) throws NoSuchAlgorithmException,
			InvalidKeyException, IOException, NoSuchPaddingException, InvalidKeySpecException,
			InvalidAlgorithmParameterException {
		// Delegating is enough, because decrypt(InputStream, OutputStream) never closes os.
		decrypt(is, os);
	}
}
