package com.brinerel.framework.util;

import java.text.DecimalFormat;

/**
 * 숫자 관련 유틸
 */
public class NumberUtils {

	/**
	 * 숫자를 패턴(DecimalFormat)에 맞춰 문자열로 바꾼다.
	 * ex) formatNumber(7, "000") -> "007"
	 */
	public static String formatNumber(long number, String pattern) {
		return new DecimalFormat(pattern).format(number);
	}
}
