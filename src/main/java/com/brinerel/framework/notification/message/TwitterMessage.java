/*
 * Holds only the status text for a tweet. TwitterService posts getMessage, so every other
 * OpMessage getter here returns null, and isHTML returns false.
 */
package com.brinerel.framework.notification.message;

import java.util.Collection;

/**
 * 트위터 메시지 담을 용도.
 */
public class TwitterMessage implements OpMessage {
    private String message;

    /**
     * The text is stored as given; a null text is passed on to the Twitter client unchanged.
     */
    public TwitterMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public Collection<String> getMessageReceivers() {
        return null;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public String[] getReceivers() {
        return null;
    }

    @Override
    public String getFrom() {
        return null;
    }

    @Override
    public String getContent() {
        return null;
    }

    @Override
    public boolean isHTML() {
        return false;
    }

    @Override
    public String[] getCc() {
        return null;
    }

    @Override
    public String[] getBcc() {
        return null;
    }

    @Override
    public String getSmsType() {
        return null;
    }
}
