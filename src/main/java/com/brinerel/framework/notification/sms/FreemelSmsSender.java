/*
 * Sends SMS and MMS through an HTTP form endpoint whose URL, transaction id and optional sender
 * suffix are set through setters before use. sendSms posts one EUC-KR form per receiver. It reads
 * the first line of each reply and throws NotificationException when the reply contains the error
 * marker or any step fails. A new HTTP client is created on every call and shut down when the call
 * ends, so calls share no connection state.
 */
package com.brinerel.framework.notification.sms;

import com.brinerel.framework.notification.exception.NotificationException;
import com.brinerel.framework.notification.message.OpMessage;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.springframework.util.StringUtils;

/**
 * Freemel sms 서비스 구현.
 */
public class FreemelSmsSender implements SmsSender {
	
	/**
	 * No defaults: sendUrl and tranId must be set before sendSms, or the request is built from
	 * null values.
	 */
	private String tranId;
	private String sendUrl;
	private String sender;

	public String getTranId() {
		return tranId;
	}

	public void setTranId(String tranId) {
		this.tranId = tranId;
	}

	public String getSendUrl() {
		return sendUrl;
	}

	public void setSendUrl(String sendUrl) {
		this.sendUrl = sendUrl;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}
	
	@Override
	public void sendSms(OpMessage message) {
		String tranId = this.tranId;
		String sendUrl = this.sendUrl;
		// The suffix is empty when the sender is null or empty, otherwise " - " plus the sender.
		// So text "hi" with sender "Shop" goes out as "hi - Shop".
		String sender = StringUtils.isEmpty(this.sender) ? "" : " - "+this.sender;

		// Must not be null, since the loop below iterates it directly.
		String[] phoneNumbers = message.getReceivers();

		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpPost httpost = null;
		try {
			// One POST per number; a failure throws out of the loop, so earlier numbers have
			// already been sent and later ones are skipped.
			for(String phoneNumber:phoneNumbers) {
				httpost = new HttpPost(sendUrl);
	
				List <NameValuePair> nvps = new ArrayList <NameValuePair>();        
				nvps.add(new BasicNameValuePair("m_m_tel", phoneNumber));
				nvps.add(new BasicNameValuePair("msg", message.getMessage()+sender));
				nvps.add(new BasicNameValuePair("tran_id", tranId));
				nvps.add(new BasicNameValuePair("callbacktel", message.getFrom()));
				nvps.add(new BasicNameValuePair("type", message.getSmsType()));
				// Only MMS messages carry a subject field; SMS messages go without one.
				if("mms".equals(message.getSmsType())) {
					nvps.add(new BasicNameValuePair("subject",message.getTitle()));
				}
	
				try {
					// The form body is encoded in EUC-KR.
					httpost.setEntity(new UrlEncodedFormEntity(nvps, "EUC-KR"));
				} catch (UnsupportedEncodingException e) {
					throw new NotificationException("SMS 발송실패", e);
				}
	
				HttpResponse response;
				try {
					response = httpclient.execute(httpost);
					HttpEntity entity = response.getEntity();
	
					if (entity != null) {
						InputStream instream = null;
						try {
							instream = entity.getContent(); 
	
							BufferedReader reader = new BufferedReader(new InputStreamReader(instream));
							// Only the first line of the reply is checked. An empty body makes
							// readLine return null, and the resulting NullPointerException falls
							// into the RuntimeException branch.
							String returnMessage = reader.readLine().trim();
							System.out.println(returnMessage);
	
							// The marker is matched literally, spelling included; any line
							// containing it counts as a failed send.
							if(returnMessage.indexOf("ERROR CDOE") > -1) {
								throw new NotificationException("SMS 발송실패", null);
							}
						} catch(IOException ex) {
							throw new NotificationException("SMS 발송실패", null);
						} catch (RuntimeException ex) {
							// Aborting drops the connection rather than leaving the half-read
							// response on it.
							httpost.abort();
							throw new NotificationException("SMS 발송실패", null);
						} finally {
							// Closing the stream releases the connection for the next number;
							// errors from close are ignored.
							if (instream != null) {
								try {
									instream.close();
								} catch (IOException ex) {}
							} 
						}                
					} 
				} catch (Exception e) {
					// Any Exception from executing or reading is rethrown as a
					// NotificationException with the cause attached.
					throw new NotificationException("SMS 발송실패", e);
				}
			}
		} finally {
			// Runs after the last number or on the first failure.
			httpclient.getConnectionManager().shutdown();
		}
	}
}
