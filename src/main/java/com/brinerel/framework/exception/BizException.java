package com.brinerel.framework.exception;

/**
 * 업무 처리 중 발생하는 예외의 상위 예외
 */
public class BizException extends OpRuntimeException {
	private static final long serialVersionUID = 530L;

	public BizException(String message) {
		super(message);
	}
}
