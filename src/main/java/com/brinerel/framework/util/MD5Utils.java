package com.brinerel.framework.util;

import java.nio.charset.StandardCharsets;

import org.springframework.util.DigestUtils;

/**
 * MD5 해시 유틸
 */
public class MD5Utils {

	/**
	 * 문자열(UTF-8)의 MD5 해시를 16진수 문자열로 구한다.
	 */
	public static String encrypt(String value) {
		if (value == null) {
			return null;
		}
		return DigestUtils.md5DigestAsHex(value.getBytes(StandardCharsets.UTF_8));
	}
}
