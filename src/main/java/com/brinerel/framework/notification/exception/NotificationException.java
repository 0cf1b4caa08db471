/*
 * Unchecked exception that keeps the underlying failure as its cause, so callers need not declare
 * it.
 */
package com.brinerel.framework.notification.exception;

/**
 * 메시지 전송 에러.
 */
public class NotificationException extends RuntimeException {

    private static final long serialVersionUID = 530L;

    public NotificationException(String msg, Throwable e) {
        super(msg, e);
    }
}
