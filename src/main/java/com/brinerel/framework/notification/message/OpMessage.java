package com.brinerel.framework.notification.message;

import java.util.Collection;

/**
 * Aristotle 공통 메시지 item..
 * sms, email, push 서비스에서 사용되는 메시지의 추상화된 인터페이스.
 */
public interface OpMessage {

    /**
     * push 메시지에서 사용
     *
     * @return 메시지. push 메시지에서 사용
     */
    public String getMessage();

    /**
     * push 메시지에서 사용
     *
     * @return 수신자. push 메시지에서 사용
     */
    public Collection<String> getMessageReceivers();

    /**
     * 메일과 mms 메시지에서 사용
     *
     * @return 제목.
     */
    public String getTitle();

    /**
     * sms message 및 email message에서 사용.
     *
     * @return 수신자. sms message 및 email message에서 사용.
     */
    public String[] getReceivers();

    /**
     * sms message 및 email message에서 사용.
     *
     * @return 전송자. sms message 및 email message에서 사용.
     */
    public String getFrom();

    /**
     * email message에서 사용.
     *
     * @return 내용. email message에서 사용.
     */
    public String getContent();

    /**
     * sms message 및 email message에서 사용.
     *
     * @return html 여부. sms message 및 email message에서 사용.
     */
    public boolean isHTML();

    /**
     * email message에서 사용.
     *
     * @return email 참조 reference. email message에서 사용.
     */
    public String[] getCc();

    /**
     * email message에서 사용.
     *
     * @return email 숨은참조 reference. email message에서 사용.
     */
    public String[] getBcc();

    /**
     * sms message에서 type.
     *
     * @return sms 일경우 'sms', mms 경우  'mms'.
     */
    public String getSmsType();
}
