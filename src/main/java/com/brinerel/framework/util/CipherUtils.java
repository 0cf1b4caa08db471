package com.brinerel.framework.util;

import com.brinerel.framework.file.security.Crypto;
import com.brinerel.framework.file.security.OpCrypto;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 문자열 암복호화 유틸 (OpCrypto 의 알고리즘과 키, 결과는 Base64 문자열)
 *
 */
public class CipherUtils {

    private static final Crypto CRYPTO = new OpCrypto();

    /**
     * 문자열을 암호화한다.
     * 
     * @param str
     * @return Base64 로 인코딩된 암호문
     * @throws Exception
     */
    public static String encrypt(String str) throws Exception {
        byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE).doFinal(str.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(encrypted);
    }

    /**
     * encrypt 로 암호화된 문자열을 복호화한다.
     * 
     * @param str
     * @return 원문
     * @throws Exception
     */
    public static String decrypt(String str) throws Exception {
        byte[] decrypted = getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(str));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    private static Cipher getCipher(int mode) throws Exception {
        String algorithm = CRYPTO.getAlgorithm();
        Cipher cipher = Cipher.getInstance(algorithm);
        SecretKeySpec key = new SecretKeySpec(CRYPTO.getKeyBytes(), algorithm.split("/")[0]);
        cipher.init(mode, key, new IvParameterSpec(new byte[cipher.getBlockSize()]));
        return cipher;
    }
}
