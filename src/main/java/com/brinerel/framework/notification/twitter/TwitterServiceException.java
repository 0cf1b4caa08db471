/*
 * NotificationException subtype that TwitterService throws when a status update fails. It keeps
 * the twitter4j exception as its cause.
 */
package com.brinerel.framework.notification.twitter;

import com.brinerel.framework.notification.exception.NotificationException;

/**
 * 트위터 서비스 에러
 */
public class TwitterServiceException extends NotificationException {

    private static final long serialVersionUID = 530L;

    /**
     * Passes the message and cause straight to NotificationException.
     */
    public TwitterServiceException(String msg, Throwable e) {
        super(msg, e);
    }
}
