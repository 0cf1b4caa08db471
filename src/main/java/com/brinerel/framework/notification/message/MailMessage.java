package com.brinerel.framework.notification.message;

/**
 * Email 메시지 공통 객체.
 * 참조(cc), 숨은참조(bcc) 수신자를 가짐.
 */
public abstract class MailMessage implements OpMessage {
    protected String[] cc;
    protected String[] bcc;

    public void setCc(String[] cc) {
        this.cc = cc;
    }

    public void setBcc(String[] bcc) {
        this.bcc = bcc;
    }
}
