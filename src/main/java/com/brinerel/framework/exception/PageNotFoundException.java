/*
 * Runtime exception that Spring MVC answers with HTTP 404, through @ResponseStatus, when it
 * escapes a handler; the no-argument form uses a fixed default message.
 */
package com.brinerel.framework.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(value= HttpStatus.NOT_FOUND)
public class PageNotFoundException extends OpRuntimeException {

    private static final long serialVersionUID = 530L;

    public PageNotFoundException() {
        super("페이지를 찾을 수 없습니다.");
    }

    public PageNotFoundException(String message) {
        super(message);
    }

}
