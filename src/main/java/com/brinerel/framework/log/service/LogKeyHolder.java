/*
 * Shared MDC key names and position labels for logging. LogAspect fills ElapsedTime, TxSeq,
 * IsSuccess and Position, and the Web, Svc and Dao labels are values meant for Position.
 */
package com.brinerel.framework.log.service;

public interface LogKeyHolder {
	
	public static final String ITEM_TX_ID 			= "TxID";
	public static final String ITEM_TX_SEQ 			= "TxSeq";
	public static final String ITEM_THREAD_NAME 	= "ThreadName";
	
	public static final String ITEM_START_TIME 		= "StartTime";
	public static final String ITEM_POSITION 		= "Position";
	public static final String ITEM_IS_SUCCESS 		= "IsSuccess";
	public static final String ITEM_ELAPSED_TIME 	= "ElapsedTime";
	
	public static final String ITEM_REQUEST_URI 	= "RequestURI";
	public static final String ITEM_REMOTE_ADDR 	= "RemoteAddr";
	
	public static final String POSIOTION_WEB 		= "Web";
	public static final String POSIOTION_SERVICE 	= "Svc";
	public static final String POSIOTION_DAO 		= "Dao";
}
