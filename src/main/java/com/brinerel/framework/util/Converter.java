package com.brinerel.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 형변환 유틸
 */
public class Converter {

	/**
	 * 날짜를 패턴(SimpleDateFormat)에 맞춰 문자열로 바꾼다.
	 */
	public static String date2String(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}
}
