/*
 * Contract for sending a single OpMessage, with failures reported as NotificationException;
 * MailService sends it by email.
 */
package com.brinerel.framework.notification;

import com.brinerel.framework.notification.exception.NotificationException;
import com.brinerel.framework.notification.message.OpMessage;

public interface NotificationService {
	
	void sendMessage(OpMessage message) throws NotificationException;

}
