package com.brinerel.framework.util;

import com.brinerel.framework.file.security.service.CipherService;
import com.brinerel.framework.file.security.service.CipherServiceImpl;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * 문자열 암복호화 유틸 (CipherService 로 암복호화, 결과는 Base64 문자열)
 *
 */
public class CipherUtils {

    private static final CipherService CIPHER = new CipherServiceImpl();

    /**
     * 문자열을 암호화한다.
     * 
     * @param str
     * @return Base64 로 인코딩된 암호문
     * @throws Exception
     */
    public static String encrypt(String str) throws Exception {
        return Base64.getEncoder().encodeToString(CIPHER.encrypt(str.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * encrypt 로 암호화된 문자열을 복호화한다.
     * 
     * @param str
     * @return 원문
     * @throws Exception
     */
    public static String decrypt(String str) throws Exception {
        return new String(CIPHER.decrypt(Base64.getDecoder().decode(str)), StandardCharsets.UTF_8);
    }
}
