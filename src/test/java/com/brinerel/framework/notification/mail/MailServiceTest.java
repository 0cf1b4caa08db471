/*
 * Drives MailService against a mocked JavaMailSender that hands out real MimeMessage objects,
 * captures each message passed to send, and reads back its recipients, sender, subject, body and
 * content type. The first test sends a plain text mail with cc and bcc, then an HTML mail. The
 * second test checks that more than one hundred receivers are split into one mail each and that an
 * empty receiver list sends nothing.
 */
package com.brinerel.framework.notification.mail;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.brinerel.framework.notification.message.HtmlMailMessage;
import com.brinerel.framework.notification.message.SimpleMailMessage;

import java.util.List;

import javax.mail.Address;
import javax.mail.Message.RecipientType;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.ArgumentCaptor;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mail.javamail.JavaMailSender;

/**
 * The messages read their sender (mail.sender) through PropertiesUtils, so the application runs.
 */
@SpringBootTest
@AutoConfigureMockMvc
class MailServiceTest {

	private JavaMailSender mailSender;

	private MailService mailService;

	@BeforeEach
	void setUp() {
		mailSender = mock(JavaMailSender.class);
		// Each call answers a new message, so the mails never share headers; a null Session is
		// enough because nothing is transmitted.
		when(mailSender.createMimeMessage()).thenAnswer(invocation -> new MimeMessage((Session) null));
		mailService = new MailService(mailSender);
	}

	/**
	 * times(count) fails unless send was called exactly count times in total on this mock; the
	 * captured values come back in call order.
	 */
	private List<MimeMessage> sent(int count) {
		ArgumentCaptor<MimeMessage> captor = ArgumentCaptor.forClass(MimeMessage.class);
		verify(mailSender, times(count)).send(captor.capture());
		return captor.getAllValues();
	}

	/**
	 * Expects a non-null array, so a header with no recipients, such as the HTML mail's CC, is
	 * checked with assertNull instead.
	 */
	private static String[] addresses(Address[] addresses) {
		String[] result = new String[addresses.length];
		for (int i = 0; i < addresses.length; i++) {
			result[i] = ((InternetAddress) addresses[i]).getAddress();
		}
		return result;
	}

	@Test
	void textAndHtmlMailGoWithCcAndBcc() throws Exception {
		SimpleMailMessage text = new SimpleMailMessage(new String[] { "to1@localhost", "to2@localhost" }, "제목", "본문");
		text.setCc(new String[] { "cc@localhost" });
		text.setBcc(new String[] { "bcc1@localhost", "bcc2@localhost" });
		mailService.sendMessage(text);
		mailService.sendMessage(new HtmlMailMessage("to3@localhost", "Html", "<b>bold</b>"));

		List<MimeMessage> messages = sent(2);
		MimeMessage first = messages.get(0);
		// saveChanges makes JavaMail write headers such as Content-Type from the content before
		// they are read.
		first.saveChanges();
		assertArrayEquals(new String[] { "to1@localhost", "to2@localhost" }, addresses(first.getRecipients(RecipientType.TO)));
		assertArrayEquals(new String[] { "cc@localhost" }, addresses(first.getRecipients(RecipientType.CC)));
		assertArrayEquals(new String[] { "bcc1@localhost", "bcc2@localhost" }, addresses(first.getRecipients(RecipientType.BCC)));
		assertArrayEquals(new String[] { "noreply@localhost" }, addresses(first.getFrom()));
		assertEquals("제목", first.getSubject());
		assertEquals("본문", first.getContent());
		assertTrue(first.getContentType().startsWith("text/plain"));

		MimeMessage second = messages.get(1);
		second.saveChanges();
		assertArrayEquals(new String[] { "to3@localhost" }, addresses(second.getRecipients(RecipientType.TO)));
		assertNull(second.getRecipients(RecipientType.CC));
		assertEquals("<b>bold</b>", second.getContent());
		assertTrue(second.getContentType().startsWith("text/html"));
	}

	@Test
	void pastOneHundredReceiversEachGetsAMailOfHisOwn() throws Exception {
		String[] receivers = new String[101];
		for (int i = 0; i < receivers.length; i++) {
			// 101 receivers is one past one hundred, so the test expects 101 separate mails, the
			// i-th addressed only to receivers[i].
			receivers[i] = "user" + i + "@localhost";
		}
		mailService.sendMessage(new SimpleMailMessage(receivers, "공지", "내용"));

		List<MimeMessage> messages = sent(101);
		for (int i = 0; i < receivers.length; i++) {
			assertArrayEquals(new String[] { receivers[i] }, addresses(messages.get(i).getRecipients(RecipientType.TO)));
		}

		mailService.sendMessage(new SimpleMailMessage(new String[0], "none", "none"));
		// The count on the mock is cumulative, so a total that is still 101 means the empty list
		// sent no mail.
		verify(mailSender, times(101)).send(any(MimeMessage.class));
	}
}
