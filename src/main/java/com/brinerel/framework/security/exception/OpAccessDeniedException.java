/*
 * Unchecked framework exception for a denied access check. It keeps the authorization annotation
 * value and also appends it in brackets to its message, so handlers can choose a response from it.
 */
package com.brinerel.framework.security.exception;

import com.brinerel.framework.exception.OpRuntimeException;

public class OpAccessDeniedException extends OpRuntimeException {
	private static final long serialVersionUID = 530L;

	private String authorizeAnnotationValue;

	public OpAccessDeniedException(String authorizeAnnotationValue) {
		super("접속 권한이 없습니다. " + "[" + authorizeAnnotationValue + "]");

		this.authorizeAnnotationValue = authorizeAnnotationValue;
	}

	public String getAuthorizeAnnotationValue() {
		return authorizeAnnotationValue;
	}
}
