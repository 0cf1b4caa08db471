package com.brinerel.framework.repository;

import java.io.Serializable;

/**
 * The Class MessageInfo.
 * 메시지 한 건 (키, MessageFormat 패턴).
 */
public class MessageInfo implements Serializable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 530L;

    /** The key. */
    private I18nKey key;

    /** The message pattern. */
    private String messagePattern;

    public I18nKey getKey() {
        return key;
    }

    public void setKey(final I18nKey key) {
        this.key = key;
    }

    public String getMessagePattern() {
        return messagePattern;
    }

    public void setMessagePattern(final String messagePattern) {
        this.messagePattern = messagePattern;
    }
}
