/*
 * Carries one plain-text e-mail whose title, body and receivers are fixed at construction and read
 * back through the OpMessage getters. It differs from HtmlMailMessage only in reporting isHTML as
 * false. The sender address comes from configuration, and cc and bcc come from the inherited
 * MailMessage fields. Push and SMS getters return null.
 */
package com.brinerel.framework.notification.message;

import com.brinerel.framework.util.PropertiesUtils;

import java.util.Collection;

/**
 * Email 다중 메시지 처리를 위한 message 객체.
 * 수신자를 array로 받아 모든 수신자에게 동일한 제목과 내용의 text 메시지가 전송되도록 구현.
 */
public class SimpleMailMessage extends MailMessage implements OpMessage {
    private String toEmail;
    private String[] receivers;
    private String title;
    private String content;

    /**
     * A single address becomes a one-element receiver array, e.g. "a@x" gives {"a@x"}, matching
     * the array constructor's shape.
     */
    public SimpleMailMessage(String toEmail, String title, String content) {
        super();
        this.receivers = new String[1];
        this.receivers[0] = toEmail;
        this.title = title;
        this.content = content;
    }

    /**
     * Keeps the caller's array itself, not a copy, so edits to it after construction change who
     * receives the mail.
     */
    public SimpleMailMessage(String[] toEmails, String title, String content) {
        this.receivers = toEmails;
        this.title = title;
        this.content = content;
    }

    @Override
    public String getMessage() {
        return null;
    }

    @Override
    public Collection<String> getMessageReceivers() {
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String[] getReceivers() {
        return receivers;
    }

    /**
     * The sender is looked up under mail.sender each time it is asked for.
     */
    @Override
    public String getFrom() {
        return PropertiesUtils.getProperty("mail.sender");
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public boolean isHTML() {
        return false;
    }

    /**
     * Returns the superclass field; this class never sets cc or bcc.
     */
    @Override
    public String[] getCc() {
        return cc;
    }

    @Override
    public String[] getBcc() {
        return bcc;
    }

    @Override
    public String getSmsType() {
        return null;
    }
}
