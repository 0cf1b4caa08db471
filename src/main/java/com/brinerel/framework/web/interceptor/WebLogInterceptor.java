/*
 * Times each non-resource web request and writes per-request fields into the SLF4J MDC for log
 * output: start time, URI, success flag, elapsed time, remote address, and a transaction id with a
 * sequence number. preHandle stores the start and placeholder values, and afterCompletion fills in
 * the result, records the response time in a shared PerformanceMonitor, and traces the monitor's
 * summary. Both callbacks apply the same skip test, so MDC values are only read back for requests
 * that stored them.
 */
package com.brinerel.framework.web.interceptor;

import com.brinerel.framework.log.monitor.PerformanceMonitor;
import com.brinerel.framework.log.service.LogKeyHolder;
import com.brinerel.framework.util.AjaxUtils;
import com.brinerel.framework.util.CommonUtils;
import com.brinerel.framework.util.Converter;
import com.brinerel.framework.util.PropertiesUtils;
import com.brinerel.framework.util.StringUtils;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.springframework.web.util.UrlPathHelper;

/**
 * 웹로그 Interceptor 
 * @Title: WebLogInterceptor.java
 *
 */
public class WebLogInterceptor extends HandlerInterceptorAdapter implements InitializingBean {
    private transient Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Static, so all instances share one monitor, and each afterPropertiesSet call replaces it.
     */
    private static PerformanceMonitor performanceMonitor;

    /**
     * 웹로그 자동 초기화 여부
     */
    private volatile boolean autoInitialize = true;

    /**
     * 통계를 보고할 Thread를 sleep하는 시간(초). 사용자가 설정하도록 한다.
     */
    private volatile int idleTime = 60;
    /**
     * 웹로그의 자동 초기화 여부를 설정한다. <b>일반적으로 자동 초기화 여부를 설정할 필요가 없으나, 테스트시 필요하다.</b>
     * 
     * @param autoInitialize
     */
    public void setAutoInitialize(boolean autoInitialize) {
        this.autoInitialize = autoInitialize;
    }

    /**
     * Thread open시 log를 출력하는 thread sleep 시간을 설정한다.
     * 
     * @param idleTime sleep 시간(초)
     */
    public void setIdleTime(int idleTime) {
        this.idleTime = idleTime;
    }

    /**
     * Reads autoInitialize and idleTime once, so the setters only take effect if called before
     * Spring runs this method.
     */
    public void afterPropertiesSet() throws Exception {
        performanceMonitor = new PerformanceMonitor(autoInitialize, idleTime);
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        UrlPathHelper urlPathHelper = new UrlPathHelper();
        String requestUri = urlPathHelper.getRequestUri(request);
        // Thumbnail and resource requests leave the MDC untouched; afterCompletion applies the
        // same test so it never parses a start time that was never stored.
        if (CommonUtils.isResourceHandler(handler) || requestUri.startsWith("/thumbnail")){
            return true;
        }

        // Kept as a string because MDC holds only strings; afterCompletion parses it back with
        // Long.parseLong.
        MDC.put(LogKeyHolder.ITEM_START_TIME, Long.toString(System.currentTimeMillis()));
        MDC.put(LogKeyHolder.ITEM_REQUEST_URI, requestUri);

        // Placeholders so log lines written during the request show "-" until afterCompletion sets
        // real values.
        MDC.put(LogKeyHolder.ITEM_IS_SUCCESS, "-");
        MDC.put(LogKeyHolder.ITEM_POSITION,"-");
        MDC.put(LogKeyHolder.ITEM_ELAPSED_TIME, "-");


        // An empty thread name marks a finished transaction, since afterCompletion clears it; a
        // second preHandle on the same thread before that keeps the existing transaction id and
        // sequence.
        if(MDC.get(LogKeyHolder.ITEM_THREAD_NAME) == null || MDC.get(LogKeyHolder.ITEM_THREAD_NAME).equals("")) {
            MDC.put(LogKeyHolder.ITEM_TX_ID, createTxID(request));
            // Starts at 0, and afterCompletion raises it to 1 for the completed request.
            MDC.put(LogKeyHolder.ITEM_TX_SEQ, "0");
            MDC.put(LogKeyHolder.ITEM_THREAD_NAME, Thread.currentThread().getName());
        }

        if(isLogging(requestUri)){
            String ajax = "";
            if (AjaxUtils.isAjaxRequest(request)){
                ajax = "[AJAX]";
            }
            // Logged at trace level only, and only for URIs that pass isLogging.
            logger.trace("===== " + ajax + "페이지 요청 시작 (" + requestUri + ") ===================================={}" , System.currentTimeMillis());
        }

        return true;
    }


    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {

    }


    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {

        UrlPathHelper urlPathHelper = new UrlPathHelper();
        String requestUri = urlPathHelper.getRequestUri(request);

        if (CommonUtils.isResourceHandler(handler) || requestUri.startsWith("/thumbnail")){
            return ;
        }

        String isSuccess = "S";
        // Only an exception that reached this callback marks the request as failed; an error
        // status without an exception still counts as "S".
        if (ex != null) {
            isSuccess = "F";
        }

        MDC.put(LogKeyHolder.ITEM_IS_SUCCESS, isSuccess);
        MDC.put(LogKeyHolder.ITEM_POSITION, LogKeyHolder.POSIOTION_WEB);

        long startTime = Long.parseLong(MDC.get(LogKeyHolder.ITEM_START_TIME));
        // For a start of 1000 ms and an end of 1250 ms the elapsed time recorded is 250.
        long elapsedTime = System.currentTimeMillis() - startTime;

        MDC.put(LogKeyHolder.ITEM_ELAPSED_TIME, Long.toString(elapsedTime));

        String requestURI = request.getRequestURI();
        String remoteAddr = request.getRemoteAddr();


        // Replaces the URI set in preHandle with the raw servlet URI, which may differ from the
        // UrlPathHelper form used for the skip test.
        MDC.put(LogKeyHolder.ITEM_REQUEST_URI, requestURI);
        MDC.put(LogKeyHolder.ITEM_REMOTE_ADDR, remoteAddr);

        // Uses the shared static monitor, so afterPropertiesSet must have run first.
        performanceMonitor.recordResponseTime(elapsedTime);

        int txSeq = Integer.parseInt(MDC.get(LogKeyHolder.ITEM_TX_SEQ)) + 1;
        MDC.put(LogKeyHolder.ITEM_TX_SEQ, Integer.toString(txSeq));
        // Cleared so the next request on this thread starts a new transaction id in preHandle.
        MDC.put(LogKeyHolder.ITEM_THREAD_NAME, "");


        if(isLogging(requestUri)){
            writeToLog(performanceMonitor.toString() + "\n");
        }

    }

    private boolean isLogging(String uri){
        // Checked as substrings of the lowercased URI, so "/img/Logo.PNG" matches ".png" and is
        // not logged.
        String [] ignores = new String [] { ".jpg", ".gif", ".jpeg", ".png", "/content/","/error", "/common/message", "/upload"};
        for (String value : ignores) {
            if (uri.toLowerCase().indexOf(value) > -1){
                return false;
            }
        }

        String resources = PropertiesUtils.getProperty("resource.folders");
        if (resources != null){
            // Spaces are removed before splitting, and the URI is lowercased while the configured
            // prefixes are compared as written.
            String [] resourceFolder = StringUtils.delimitedListToStringArray(resources.replace(" ", ""), ",");
            for (String value : resourceFolder) {
                if (uri.toLowerCase().startsWith(value)){
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The level check skips the trace call when trace is off, even though the message string is
     * already built.
     */
    private void writeToLog(String log){

        if(logger.isTraceEnabled()){
            logger.trace(log);
        }
    }

    /**
     * Format is "OP-" + yyMMddHHmmssSSS timestamp + "-" + URI, with " [AJAX] " appended for Ajax
     * calls, e.g. "OP-<timestamp>-/board/list [AJAX] ".
     */
    private String createTxID(HttpServletRequest request){
        UrlPathHelper urlPathHelper = new UrlPathHelper();
        String requestUri = urlPathHelper.getRequestUri(request);
        if (AjaxUtils.isAjaxRequest(request)){
            requestUri += " [AJAX] ";
        }

        StringBuffer txID = new StringBuffer();
        txID.append("OP-")
        .append(Converter.date2String(new Date(),"yyMMddHHmmssSSS"))
        .append("-")
        .append(requestUri);

        return txID.toString();
    }
}
