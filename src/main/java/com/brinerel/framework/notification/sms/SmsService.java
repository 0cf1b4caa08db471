/*
 * Spring bean named smsService that sends SMS for NotificationService callers. It hands each
 * message unchanged to the injected SmsSender, so Spring wiring chooses the implementation.
 */
package com.brinerel.framework.notification.sms;

import com.brinerel.framework.notification.NotificationService;
import com.brinerel.framework.notification.exception.NotificationException;
import com.brinerel.framework.notification.message.OpMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * sms 메시지 전송을 SmsSender에 위임하는 서비스 클래스.
 */
@Service("smsService")
public class SmsService implements NotificationService {

    /**
     * Autowired by type, so exactly one SmsSender bean must be available.
     */
    @Autowired
    SmsSender smsSender;

    @Override
    public void sendMessage(OpMessage opm) throws NotificationException {
        smsSender.sendSms(opm);
    }

}
