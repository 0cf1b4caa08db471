package com.brinerel.framework.util;

import javax.servlet.http.HttpServletRequest;

/**
 * <pre>
 * com.brinerel.framework.util 
 *    |_ AjaxUtils.java
 * </pre>
 * Ajax 여부 체크가 필요할 때
 */
public class AjaxUtils {
	private AjaxUtils() {
	}
	
	/**
	 * x-requested-with 헤더의 값을 이용하여 ajax할 여부를 판단한다.
	 * @param requestedWith HttpServletRequest객체의 getHeader("x-requested-with")값
	 * @return Ajax인경우 true
	 */
	public static boolean isAjaxRequest(String requestedWith)  {
		// Exact, case-sensitive match. Null or any other value gives false.
		return requestedWith != null ? "XMLHttpRequest".equals(requestedWith) : false ;
	}
	/**
	 * HttpServletRequest의 x-requested-with 헤더의 값 또는 SWFUpload 경로를 이용하여 ajax할 여부를 판단한다.
	 * @param request HttpServletRequest객체
	 * @return Ajax인경우 true
	 */
	public static boolean isAjaxRequest(HttpServletRequest request)  {
		// Forwarded requests are judged by their original URI, with the context path removed.
		String requestUri = CommonUtils.getForwardRequestUri(request);
		
		String[] arrayUri = StringUtils.getStringArray(requestUri , "/");
		boolean result = false;
		// The SWFUpload path and the header are checked independently, and either one is enough.
		if(arrayUri.length > 1 && arrayUri[1] != null && arrayUri[1].equals("SWFUpload")){
			result = true;
		}
		
		if("XMLHttpRequest".equals(request.getHeader("x-requested-with"))){
			result = true;
		}
		return result;
	}
	public static boolean isAjaxUploadRequest(HttpServletRequest request)  {
		// Only presence matters, so an empty ajaxUpload value still counts.
		return request.getParameter("ajaxUpload") != null;	
	}
}
