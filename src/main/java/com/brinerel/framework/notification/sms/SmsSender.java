/*
 * Sends one OpMessage as SMS; SmsService delegates to it.
 */
package com.brinerel.framework.notification.sms;

import com.brinerel.framework.notification.message.OpMessage;

/**
 * sms 서비스.
 */
public interface SmsSender {
    public void sendSms(OpMessage message);
}
