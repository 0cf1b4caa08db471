package com.brinerel.framework.util;

/**
 * 문자열 관련 유틸 (스프링 StringUtils 확장)
 */
public class StringUtils extends org.springframework.util.StringUtils {

	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/**
	 * 구분자로 나눈 배열 (빈 문자열이면 빈 배열)
	 */
	public static String[] getStringArray(String str, String delimiter) {
		return isEmpty(str) ? new String[0] : delimitedListToStringArray(str, delimiter);
	}

	public static int string2integer(String str) {
		return isNull(str) ? 0 : Integer.parseInt(str.trim());
	}

	/**
	 * XSS 공격에 쓰이는 문자를 HTML 엔티티로 바꾼다. (& 는 쿼리 문자열의 구분자이므로 그대로 둔다.)
	 */
	public static String stripXSS(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
}
