/*
 * Builds and checks shadow login tokens. The key is the Base64Utils encoding of two ids joined by
 * '^^^', followed by a fixed suffix. The signature encrypts the login id, an MD5 hex of that id,
 * and an expiry time. isShadowLoginSignatureValid later checks that signature against the id
 * recovered from the principal key.
 */
package com.brinerel.framework.util;

import com.brinerel.framework.common.OpKeyHolder;
import com.brinerel.framework.security.authentication.IdPasswordAuthenticationToken;

import org.springframework.util.DigestUtils;

/**
 * 쉐도우 유틸
 *
 * 로그인 및 전송되어야 하는 정보를 암호화하여 전달
 * 
 *
 */
public class ShadowUtils {

    private static String DELIMITER = "^^^";

    public static String getShadowLoginKey(String loginId, String currentId) {
        return Base64Utils.encode(loginId + DELIMITER + currentId) + OpKeyHolder.SHADOW_LOGIN_KEY;
    }

    public static String getShadowLoginPassword(String loginId) {
        return DigestUtils.md5DigestAsHex(loginId.getBytes());
    }

    public static String getShadowLogoutKey(String shadowManagerId) {
        return Base64Utils.encode(shadowManagerId) + OpKeyHolder.SHADOW_LOGOUT_KEY;
    }

    public static String[] getShadowInfo(String shadowLoginKey) {
        // Strips the login-key suffix (replaceAll reads it as a regular expression), decodes, then
        // splits on the delimiter. Index 0 is the login id.
        return StringUtils.split(Base64Utils.decode(shadowLoginKey.replaceAll(OpKeyHolder.SHADOW_LOGIN_KEY, "")), DELIMITER);
    }

    public static String getShadowLoginSignature(String loginId) {
        int liveSeconds = 300; // 5분간 유효
        // Expiry is in epoch seconds, e.g. a signature made at second 1000 carries 1300. An
        // encryption failure returns an empty string.
        String expiredTime = Long.toString((System.currentTimeMillis() / 1000) + liveSeconds);
        String signatureKey = loginId + "|+|" + getShadowLoginPassword(loginId) + "|+|" + expiredTime;

        try {
            return CipherUtils.encrypt(signatureKey);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isShadowLoginSignatureValid(IdPasswordAuthenticationToken authToken) {

        try {
            String signatureKey = CipherUtils.decrypt(authToken.getSignature());
            String[] signatureInfos = StringUtils.delimitedListToStringArray(signatureKey, "|+|");
            String target = signatureInfos[0] + "|+|" + signatureInfos[1];
            Long expiredTime = Long.parseLong(signatureInfos[2]);
            // principal 은 쉐도우 로그인 키이므로 로그인 아이디를 파싱해서 사용
            String loginId = getShadowInfo((String) authToken.getPrincipal())[0];

            String source = loginId + "|+|" + getShadowLoginPassword(loginId);
            Long currentTime = System.currentTimeMillis() / 1000;

            // The id and hash must equal those recomputed from the principal, and the check fails
            // from the expiry second on, so second 1300 is already rejected. Any exception, such
            // as a decrypt failure or too few parts, also returns false.
            if (!target.equals(source) || currentTime >= expiredTime) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
