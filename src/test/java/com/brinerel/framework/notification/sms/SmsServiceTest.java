/*
 * Points the SMS sender bean at a local gateway stub, sends an SMS and an MMS through SmsService,
 * and compares the form fields the stub recorded. A message without a callback number must fail
 * with NotificationException and must record nothing.
 */
package com.brinerel.framework.notification.sms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.brinerel.framework.notification.exception.NotificationException;
import com.brinerel.framework.notification.message.SmsMessage;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;

import freemel.gateway.FreemelSmsGateway;

@SpringBootTest
@AutoConfigureMockMvc
class SmsServiceTest {

	@Autowired
	SmsService smsService;

	@Autowired
	FreemelSmsSender smsSender;

	@Test
	void smsAndMmsReachTheGatewayAndItsErrorLineFails() throws Exception {
		// Port 0 lets the stub take any free port, which is then read back through getPort.
		FreemelSmsGateway gateway = FreemelSmsGateway.start(0);
		String sendUrl = smsSender.getSendUrl();
		smsSender.setSendUrl("http://127.0.0.1:" + gateway.getPort() + "/sms");
		try {
			smsService.sendMessage(new SmsMessage("010-1111-2222", "주문이 접수되었습니다", "02-123-4567"));
			smsService.sendMessage(new SmsMessage("010-3333-4444", "배송 안내", "02-123-4567", "mms", "배송"));

			List<Map<String, String>> outbox = gateway.getOutbox();
			assertEquals(2, outbox.size());
			// The service appends a fixed suffix to the text and sends a fixed tran_id; only the
			// MMS carries a subject field.
			assertEquals(Map.of("m_m_tel", "010-1111-2222", "msg", "주문이 접수되었습니다 - Brinerel", "tran_id", "brinerel",
					"callbacktel", "02-123-4567", "type", "sms"), outbox.get(0));
			assertEquals(Map.of("m_m_tel", "010-3333-4444", "msg", "배송 안내 - Brinerel", "tran_id", "brinerel",
					"callbacktel", "02-123-4567", "type", "mms", "subject", "배송"), outbox.get(1));

			// no callback number: the gateway answers its error line
			assertThrows(NotificationException.class,
					() -> smsService.sendMessage(new SmsMessage("010-5555-6666", "text", null)));
			assertEquals(2, outbox.size());
		} finally {
			// The sender is a shared context bean, so its URL is restored before the stub stops;
			// otherwise later tests would post to a closed port.
			smsSender.setSendUrl(sendUrl);
			gateway.stop();
		}
	}
}
