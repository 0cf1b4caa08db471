/*
 * Posts an OpMessage's getMessage text as a Twitter status through the twitter4j client given to
 * the constructor. It ignores every other getter, which suits TwitterMessage.
 */
package com.brinerel.framework.notification.twitter;

import com.brinerel.framework.notification.NotificationService;
import com.brinerel.framework.notification.exception.NotificationException;
import com.brinerel.framework.notification.message.OpMessage;

import twitter4j.Twitter;
import twitter4j.TwitterException;

/**
 * twitter4j 사용 twitter 메시지 전송 서비스.
 */
public class TwitterService implements NotificationService {

    Twitter twitter;

    public TwitterService(Twitter twitter) {
        this.twitter = twitter;
    }

    @Override
    public void sendMessage(OpMessage opm) throws NotificationException {
        try {
            twitter.updateStatus(opm.getMessage());
        } catch (TwitterException e) {
            // Adds the HTTP status and text to the failure, e.g. "HTTP status code: 403 메시지: hi",
            // and keeps the original exception as the cause.
            throw new TwitterServiceException("HTTP status code: " + e.getStatusCode() + " 메시지: " + opm.getMessage(), e);
        }
    }
}
