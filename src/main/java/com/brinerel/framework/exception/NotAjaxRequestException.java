/*
 * Thrown with a fixed message when a request is not an Ajax request.
 */
package com.brinerel.framework.exception;

public class NotAjaxRequestException extends OpRuntimeException {

    private static final long serialVersionUID = 530L;

    public NotAjaxRequestException() {
        super("Ajax 요청이 아닙니다. Ajax요청 인 경우에만 정상처리됩니다.");
    }
}
