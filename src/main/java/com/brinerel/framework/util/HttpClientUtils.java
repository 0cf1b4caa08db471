/*
 * Holds fixed values for HTTP client use: a default charset, a timeout, the OK status code and
 * zero.
 */
package com.brinerel.framework.util;

public class HttpClientUtils {

    private static final String DEFAULT_CONTENT_CHARSET = "UTF-8";

    private static final int TIMEOUT_SEC = 180000;

    private static final int HTTP_OK = 200;

    private static final int ZERO = 0;

}
