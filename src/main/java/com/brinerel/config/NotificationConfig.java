/*
 * Builds the Freemel SMS sender bean from three properties under sms.freemel. The placeholders
 * have no defaults, so by Spring's usual rules a missing property stops startup instead of leaving
 * a null.
 */
package com.brinerel.config;

import com.brinerel.framework.notification.sms.FreemelSmsSender;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 알림 서비스 설정: SmsService 가 쓰는 Freemel sms 발송기.
 */
@Configuration
public class NotificationConfig {

	@Bean
	public FreemelSmsSender smsSender(@Value("${sms.freemel.send-url}") String sendUrl,
			@Value("${sms.freemel.tran-id}") String tranId, @Value("${sms.freemel.sender}") String sender) {
		// Setters are called before the bean is returned, so every user receives a fully
		// configured sender.
		FreemelSmsSender smsSender = new FreemelSmsSender();
		smsSender.setSendUrl(sendUrl);
		smsSender.setTranId(tranId);
		smsSender.setSender(sender);
		return smsSender;
	}
}
