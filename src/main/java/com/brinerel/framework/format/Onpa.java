package com.brinerel.framework.format;

/**
 * TestFormat 포매터가 문자열과 주고받는 값 객체
 */
public class Onpa {

	private String value;

	public Onpa(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
