/*
 * Serializable key/value setting with a use flag. The flag is a plain string that nothing here
 * reads, so callers decide which value means enabled.
 */
package com.brinerel.framework.isms.domain;

import java.io.Serializable;

/**
 * ISMS 설정 (키, 값, 사용 여부)
 */
public class Isms implements Serializable {

	private static final long serialVersionUID = 530L;

	private String key;

	private String value;

	private String useYn;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getUseYn() {
		return useYn;
	}

	public void setUseYn(String useYn) {
		this.useYn = useYn;
	}
}
