package com.brinerel.framework.exception;

/**
 * 시스템 처리(변환, 인코딩 등) 중 발생하는 예외
 */
public class SystemException extends BizException {
	private static final long serialVersionUID = 530L;

	public SystemException(String message) {
		super(message);
	}
}
