/*
 * Serializable pair of code and message for reporting errors; the constructor resolves the message
 * for a code through MessageUtils, while the static factories set fixed codes with literal or
 * caller-supplied messages.
 */
package com.brinerel.framework.exception.support;

import com.brinerel.framework.util.MessageUtils;

import java.io.Serializable;

public class Status implements Serializable {
    private String code;
    private String message;
    private static final long serialVersionUID = 530L;

    public Status() {
    }

    /**
     * The message is looked up rather than passed in, so its text depends on MessageUtils
     * resolving this code.
     */
    public Status(String code) {
        this.code = code;
        this.message = MessageUtils.getMessage(code);
    }

    /**
     * Code -999 marks the message as supplied by the caller.
     */
    public static Status getCustomMessage(String message) {
        Status status = new Status();
        status.setCode("-999");
        status.setMessage(message);
        return status;
    }
    public static Status getStatusUnknownException() {
        Status status = new Status();
        status.setCode("-100");
        status.setMessage("알 수 없는 메세지입니다.");
        return status;
    }

    /**
     * Code -600; the message field holds the SQL mapper id, not readable text.
     */
    public static Status getStatusDAOException(String sqlMapperId) {
        Status status = new Status();
        status.setCode("-600");
        status.setMessage(sqlMapperId);
        return status;
    }

    /**
     * The Base64, JSON and both HTTP factories share code -200, so callers can tell them apart
     * only by message.
     */
    public static Status getBase64Exception() {
        Status status = new Status();
        status.setCode("-200");
        status.setMessage("Base64 인코딩/디코딩 중 Exception 발생");
        return status;
    }
    public static Status getJsonGenerationException() {
        Status status = new Status();
        status.setCode("-200");
        status.setMessage("Json생성시 오류 발생");
        return status;
    }

    public static Status getHttpClientException() {
        Status status = new Status();
        status.setCode("-200");
        status.setMessage("Http 요청시 오류가 발생하였습니다.");
        return status;
    }
    /**
     * Puts url first and httpStatus in parentheses inside a fixed sentence; a null argument shows
     * up as the text null.
     */
    public static Status getHttpClientException(String url, String httpStatus) {
        Status status = new Status();
        status.setCode("-200");
        status.setMessage(url + " 요청시 ("+httpStatus+") 에러가 발생하였습니다.");
        return status;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
