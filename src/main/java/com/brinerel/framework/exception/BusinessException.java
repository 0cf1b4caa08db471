package com.brinerel.framework.exception;

/**
 * 업무 규칙 위반시 발생하는 예외
 */
public class BusinessException extends BizException {
	private static final long serialVersionUID = 530L;

	public BusinessException(String message) {
		super(message);
	}
}
