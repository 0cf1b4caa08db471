/*
 * Sends an OpMessage as a UTF-8 email through a Spring JavaMailSender. An empty receiver list
 * sends nothing. Up to 100 receivers share one message with optional Cc and Bcc, while larger
 * lists get one message per receiver. Helper errors become MailPreparationException, and send
 * failures come directly from the mail sender.
 */
package com.brinerel.framework.notification.mail;

import com.brinerel.framework.notification.NotificationService;
import com.brinerel.framework.notification.exception.NotificationException;
import com.brinerel.framework.notification.message.OpMessage;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

import org.springframework.mail.MailPreparationException;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;

public class MailService implements NotificationService {
	
	JavaMailSender mailSender;

	public MailService(JavaMailSender mailSender) {
		this.mailSender = mailSender;
	}

	/**
	 * 電子郵件發送的操作接口。
	 * @param opm
	 * @see OpMessage
	 * @see NotificationException
	 */
	@Override
	public void sendMessage(OpMessage opm) throws NotificationException {
		
		MimeMessage message = mailSender.createMimeMessage();
		MimeMessageHelper helper = new MimeMessageHelper(message, "UTF-8");
		
		if(opm.getReceivers().length == 0) {
			return;
		}
		
		// E.g. 101 receivers become 101 separate messages, each addressed to one receiver.
		if(opm.getReceivers().length > 100) {		// 수신자가 100명을 넘으면 한 명씩 개별 전송
			sendOneByOne(opm);
		} else {
			try {
				helper.setTo(opm.getReceivers());
				helper.setFrom(opm.getFrom());
				helper.setSubject(opm.getTitle());
				helper.setText(opm.getContent(), opm.isHTML());
				
				if(opm.getCc() != null) {
					helper.setCc(opm.getCc());
				}
				
				if(opm.getBcc() != null) {
					helper.setBcc(opm.getBcc());
				}
			}
			catch(MessagingException e) {
				// MailPreparationException is unchecked, so it escapes without being wrapped as a
				// NotificationException.
				throw new MailPreparationException(e);
			}
			
			mailSender.send(message);
		}
		
	}
	
	/*
	 * to 1명씩만 전송
	 */
	private void sendOneByOne(OpMessage opm) {
		// Unlike the single-message path, Cc and Bcc are not set here. A failure midway leaves
		// earlier messages already sent.
		for(String to : opm.getReceivers()) {
			MimeMessage message = mailSender.createMimeMessage();
			MimeMessageHelper helper = new MimeMessageHelper(message, "UTF-8");
			
			try {
				helper.setTo(to);
				helper.setFrom(opm.getFrom());
				helper.setSubject(opm.getTitle());
				helper.setText(opm.getContent(), opm.isHTML());				
			}
			catch(MessagingException e) {
				throw new MailPreparationException(e);
			}
			
			mailSender.send(message);
		}
	}
}
