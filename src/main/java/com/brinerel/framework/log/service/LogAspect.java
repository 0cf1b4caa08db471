/*
 * Around-advice body that times each intercepted call with a StopWatch. Whether the call returns
 * or throws, it writes elapsed time, a success flag S or F, the configured position and an
 * incremented TxSeq into the SLF4J MDC, then emits a trace line naming the target class and
 * method. Exceptions are logged at error level and rethrown unchanged.
 */
package com.brinerel.framework.log.service;

import com.brinerel.framework.context.RequestContext;
import com.brinerel.framework.context.util.RequestContextUtils;
import com.brinerel.framework.util.StringUtils;

import org.aspectj.lang.ProceedingJoinPoint;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.util.StopWatch;

public class LogAspect {
	
    protected Logger logger = LoggerFactory.getLogger(getClass());
    private String position;

    public LogAspect() {
    	
    }
    public void setPosition(String position) {
    	this.position = position;
    }
    
    public Object log(ProceedingJoinPoint joinPoint) throws Throwable {
    	StopWatch stopWatch = new StopWatch();
    	String isSuccess = "S";
    	
    	try {
			stopWatch.start();
			return joinPoint.proceed();
		} 
		catch(Throwable e) {
			logger.error("Error {}",e.getMessage());
			
			isSuccess = "F";
			
			throw e;
		}
		finally {
			stopWatch.stop();
			
			String className = joinPoint.getTarget().getClass().getName();
			String methodName = joinPoint.getSignature().getName();
			String elapsedTime = Long.toString(stopWatch.getTotalTimeMillis());
			
			MDC.put(LogKeyHolder.ITEM_ELAPSED_TIME, elapsedTime);
			// TxSeq grows by one per advised call on this thread's MDC, parsing the previous value
			// with string2integer.
			int txSeq = StringUtils.string2integer(MDC.get(LogKeyHolder.ITEM_TX_SEQ)) + 1;
			MDC.put(LogKeyHolder.ITEM_TX_SEQ, Integer.toString(txSeq));
			MDC.put(LogKeyHolder.ITEM_IS_SUCCESS, isSuccess);
			MDC.put(LogKeyHolder.ITEM_POSITION, position);
			
			RequestContext requestContext = RequestContextUtils.getRequestContext();
			// && binds tighter than ||: logging happens with no request context, or when the URI
			// is set and outside /error; a context with a null URI logs nothing.
			if(requestContext == null || requestContext.getRequestUri() != null
					&& !requestContext.getRequestUri().startsWith("/error")) {	// controller error 중복로깅 방지
				writeToLog(className+"."+methodName);
			}
		}
     }
    
    private void writeToLog(String log) {
		if(logger.isTraceEnabled()) {
			logger.trace(log);
		}
	}
}
