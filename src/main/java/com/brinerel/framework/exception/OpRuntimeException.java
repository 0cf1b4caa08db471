/*
 * Base unchecked exception that adds an optional error code and a separate errorMessage field,
 * both of which setters can change after construction.
 */
package com.brinerel.framework.exception;

public class OpRuntimeException extends RuntimeException {

    private static final long serialVersionUID = 530L;
    private String errorCode;
    /**
     * Kept apart from getMessage(): every constructor that takes a message fills it except the
     * (String, Throwable) form.
     */
    private String errorMessage;

    public OpRuntimeException() {}

    public OpRuntimeException(String message) {
        super(message);
        this.errorMessage = message;
    }

    /**
     * Leaves errorCode and errorMessage null.
     */
    public OpRuntimeException(Throwable cause) {
        super(cause);
    }

    /**
     * errorMessage stays null here, although getMessage() returns message.
     */
    public OpRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public OpRuntimeException (String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.errorMessage = message;
    }

    public OpRuntimeException (String errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.errorMessage = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
