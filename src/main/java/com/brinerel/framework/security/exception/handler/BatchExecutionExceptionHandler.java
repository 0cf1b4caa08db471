/*
 * Contract for handling a BatchExecutionException raised during a web request. Because handle
 * returns nothing, an implementation must write its outcome to the servlet response itself.
 */
package com.brinerel.framework.security.exception.handler;

import com.brinerel.framework.exception.BatchExecutionException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface BatchExecutionExceptionHandler {

	public void handle(HttpServletRequest request, HttpServletResponse response, BatchExecutionException batchExecutionException) throws IOException, ServletException;
}
