/*
 * Static null and emptiness checks for arbitrary objects, plus a helper that flattens Spring
 * binding errors into one newline-separated message.
 */
package com.brinerel.framework.util;

import java.util.Collection;
import java.util.Map;

import org.springframework.validation.BindingResult;
import org.springframework.validation.ObjectError;

/**
 * 값 검증 유틸
 */
public class ValidationUtils {

	/**
	 * Only static methods are meant to be used, so instances cannot be created.
	 */
	private ValidationUtils() {
	}

	public static boolean isNull(Object obj) {
		return obj == null;
	}

	public static boolean isNotNull(Object obj) {
		return obj != null;
	}

	/**
	 * null, 빈 문자열, 빈 컬렉션/맵/배열이면 true
	 */
	public static boolean isEmpty(Object obj) {
		if (obj == null) {
			return true;
		}
		// Whitespace counts as content here, so " " is not empty.
		if (obj instanceof CharSequence) {
			return ((CharSequence) obj).length() == 0;
		}
		if (obj instanceof Collection) {
			return ((Collection<?>) obj).isEmpty();
		}
		if (obj instanceof Map) {
			return ((Map<?, ?>) obj).isEmpty();
		}
		// Any other non-array object, such as Integer 0, is never treated as empty.
		return obj.getClass().isArray() && java.lang.reflect.Array.getLength(obj) == 0;
	}

	/**
	 * 바인딩 오류 메시지를 한 줄씩 묶는다.
	 */
	public static String getErrorMessage(BindingResult result) {
		StringBuilder message = new StringBuilder();
		for (ObjectError error : result.getAllErrors()) {
			// The newline goes before every message except the first, so there is no trailing
			// newline, and no errors yields "".
			if (message.length() > 0) {
				message.append("\n");
			}
			message.append(error.getDefaultMessage());
		}
		return message.toString();
	}
}
