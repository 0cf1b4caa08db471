/*
 * Runtime exception for Ajax handling; each constructor forwards to OpRuntimeException with a
 * message, so errorMessage is always filled.
 */
package com.brinerel.framework.exception;

public class AjaxException extends OpRuntimeException {
    private static final long serialVersionUID = 530L;

    public AjaxException(String message) {
        super(message);
    }

    public AjaxException(String errorCode, String message){
        super(errorCode, message);
    }

    public AjaxException(String errorCode, String message, Throwable cause) {
        super(errorCode, message, cause);
    }

}
