/*
 * Holds one SMS or MMS for a single phone number. FreemelSmsSender reads the text from getMessage,
 * the callback number from getFrom and the kind from getSmsType, and it adds the title only for
 * "mms". getContent and the mail-only getters return null.
 */
package com.brinerel.framework.notification.message;

import com.brinerel.framework.util.StringUtils;

import java.util.Collection;

/**
 * sms 메시지 처리를 위한 객체.
 * type에 따라 sms 와 mms 로 구분이 됨.
 */
public class SmsMessage implements OpMessage {

    /**
     * Always exactly one slot; each constructor fills index 0 with the phone number.
     */
    private String[] receivers = new String[1];

    private String message;
    private String callbackNumber;
    private String smsType;

    private String title;

    /**
     * Plain SMS: the type is fixed to "sms" and the title is left null.
     */
    public SmsMessage(String phoneNumber, String message, String callbackNumber) {
        this.receivers[0] = phoneNumber;
        this.message = message;
        this.callbackNumber = callbackNumber;
        this.smsType = "sms";
    }

    /**
     * Full form for MMS or SMS with a subject.
     */
    public SmsMessage(String phoneNumber, String message, String callbackNumber, String smsType, String title) {
        this.receivers[0] = phoneNumber;
        this.message = message;
        this.callbackNumber = callbackNumber;
        // A missing type falls back to "sms". For example, a null or empty smsType with title
        // "Notice" yields type "sms", and the sender then drops the title.
        if (StringUtils.isEmpty(smsType)) {
            smsType = "sms";
        }

        this.title = title;
        this.smsType = smsType;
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
        return title;
    }

    @Override
    public String[] getReceivers() {
        return receivers;
    }

    /**
     * The callback number is returned as the sender, and FreemelSmsSender sends it as callbacktel.
     */
    @Override
    public String getFrom() {
        return callbackNumber;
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
        return smsType;
    }
}
