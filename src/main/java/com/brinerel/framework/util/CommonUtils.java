package com.brinerel.framework.util;

import com.brinerel.framework.context.RequestContext;
import com.brinerel.framework.context.util.RequestContextUtils;
import com.brinerel.framework.i18n.support.I18nResolverUsingDatabase;
import com.brinerel.framework.repository.CodeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.servlet.resource.ResourceHttpRequestHandler;
import org.springframework.web.util.UrlPathHelper;

/**
 * <pre>
 * com.brinerel.framework.util 
 *    |_ CommonUtils.java
 * </pre>
 */
public class CommonUtils {
	
	/**
	 * 사용자 IP를 가져온다.
	 * @param request HttpServletRequest
	 * @return
	 */
	public static String  getRemoteAddr(HttpServletRequest request){
        // Tried in order: Proxy-Client-IP, WL-Proxy-Client-IP, X-Forwarded-For, then the socket
        // address. The first non-null wins, so an empty header is returned as is. An
        // X-Forwarded-For list is returned unsplit.
        String clientIp = request.getHeader("Proxy-Client-IP");
       
        if(clientIp == null){
             clientIp = request.getHeader("WL-Proxy-Client-IP" );   
             
             if(clientIp == null){
                 clientIp = request.getHeader("X-Forwarded-For");
                 
                 if(clientIp == null){
                     clientIp = request.getRemoteAddr();
                 }
             }
        }
        
        return clientIp;
    } 

	/**
	 * 세션 토큰과 사용자 토큰이 일치하는 지 유무를 확인한다.
	 * @param requestContext 요청 컨텍스트 값을 모두 가지고 있는 객체
	 * @param session 세션정보
	 * @return 토큰비교 일치여부
	 */
	public static boolean isEqualToken(RequestContext requestContext, HttpSession session) {
		boolean result = false;
		// False when either token is missing. The session value is compared through its
		// toString().
		if(ValidationUtils.isNull(session.getAttribute("token")) == false
				&& ValidationUtils.isNull(requestContext.getRequestToken()) == false
				&& session.getAttribute("token").toString().equals(requestContext.getRequestToken())){
				result = true;
		}

		return result;
	}

	/**
	 * 포워딩된 URI를 가져온다.
	 * @param request HttpServletRequest 요청 컨텍스트 값을 모두 가지고 있는 객체
	 * @return
	 */
	public static String getForwardRequestUri(HttpServletRequest request){

		String forwardRequestUri = "";

		// After a forward the container keeps the original URI in this attribute, and it takes
		// precedence over the forward target.
		if(request.getAttribute("javax.servlet.forward.request_uri") == null){
			forwardRequestUri = request.getRequestURI();
		}else{
			forwardRequestUri = (String)request.getAttribute("javax.servlet.forward.request_uri");
		}

		// replaceFirst treats the context path as a regex and removes its first match anywhere,
		// e.g. "/app/x" with "/app" gives "/x". An empty context path leaves the URI unchanged.
		return forwardRequestUri.replaceFirst(request.getContextPath(), "");
	}

	/**
	 * full Key 그룹키 .  키 형태를 가진 것을 받아 CodeInfo 또는 CodeInfo리스트를 내어준다.
	 *
	 * @param i18n I18nResolverUsingDatabase
	 * @param fullKey 그룹키 .  키 형태
	 * @return
	 */
	public static CodeInfo getCode(I18nResolverUsingDatabase i18n, String fullKey) {

		// Splits at the first dot: "A.B.C" gives group "A" and key "B.C". No dot returns null. The
		// JVM default locale is used, not the request locale.
		final int idx = fullKey.indexOf(".");
		if (idx > -1) {
			final String grpKey = fullKey.substring(0, idx);
			final String key = fullKey.substring(idx + 1);

			Map<String, Object> map = i18n.getCodeMap(grpKey, Locale.getDefault());
			if (map == null) {
				return null;
			} else {
				return (CodeInfo) map.get(key);
			}
		}
		return null;
	}

	/**
	 * 그룹키 .  키 형태를 가진 것을 받아 CodeInfo 또는 CodeInfo리스트를 내어준다.
	 *
	 * @param i18n
	 * @param typeCode               '.'을 그룹구분자로 그 아래 1 Depth 만 Return한다.
	 * @return
	 */
	public static List<Object> getCodeChildren(I18nResolverUsingDatabase i18n, String typeCode) {

		// A missing group gives an empty list; otherwise a new list of the map's values in map
		// order.
		Map<String, Object> map = i18n.getCodeMap(typeCode, Locale.getDefault());

		if (map == null) {
			return new ArrayList<Object>();
		} else {
			List<Object> list = new ArrayList<Object>();
			list.addAll(map.values());
			return list;
		}
	}

	/**
	 * 어떤 그룹의 바로 아래 Children 을 받아온다.
	 *
	 * @param i18n
	 * @param typeCode
	 * @return
	 */
	public static Map<String, Object> getCodeChildren(I18nResolverUsingDatabase i18n, String typeCode[]) {

		Map<String, Object> map = new HashMap<String, Object>();
		for (int ii = 0; ii < typeCode.length; ii++) {

		}
		return map;
	}
	
	public static boolean isAdminPage(String requestUri){
		// Matches anywhere in the URI, so "/x/opmanager/y" also counts.
		if( requestUri.indexOf("/opmanager") > -1){
			return true;
		}
		return false;
	}
	
	public static String getLanguage(){
		return LocaleContextHolder.getLocale().getLanguage();
	}
	
	public static List<String> getMenuCode(String uri) {
		String spliter = "/";
		String[] arr = StringUtils.getStringArray(uri, spliter);
		List<String> list = new ArrayList<String>();

		String menuCode = "/";
		// Each segment adds its prefix with and without a trailing slash: segments a and b give
		// "/a", "/a/", "/a/b", "/a/b/".
		for (int i = 0, level = arr.length; i < level; i++) {
			list.add(menuCode + arr[i]);		
			list.add(menuCode + arr[i] + spliter);
			menuCode = menuCode + arr[i] + spliter;
		}

		return list;
	}
	
	/**
	 * context path와의 url을 만들어준다.
	 * @param url context path를 제외한 url
	 * @return context path와의 url
	 */
	public static String url(String url) {
		RequestContext requestContext = RequestContextUtils.getRequestContext();
		return requestContext.getContextPath() + url;
	}
	
	/**
	 * 접속 단말기가 모바일 단말기인지 브라우저인지 체크한다.
	 * @param request HttpServletRequest
	 * @return 모바일 접속 유무
	 */
	public static boolean isMobile(HttpServletRequest request) {
		// getSession() creates a session if none exists.
		HttpSession session = request.getSession();
		String siteReference = request.getParameter("SITE_REFERENCE");
		String sessionSiteReference = (String)session.getAttribute("SITE_REFERENCE");
		
		if(DeviceUtils.isMobile(request)) {
			// SITE_REFERENCE=normal is remembered in the session, so later mobile requests stay on
			// the normal site without the parameter.
			if(siteReference != null  && siteReference.equals("normal")) {
				session.setAttribute("SITE_REFERENCE", "normal");
				return false;
			}else if ( sessionSiteReference != null  && sessionSiteReference.equals("normal")) {
				return false;
			}
			return true;
		}else{
			return false;
		}
	}
	
	public static boolean isResourceHandler(Object handler){
		if( handler instanceof ResourceHttpRequestHandler){
			return true;
		}else{
			return false;
		}
	}
	
	
	public static String getRequestUri(HttpServletRequest request) {
		UrlPathHelper urlPathHelper = new UrlPathHelper();
		return urlPathHelper.getRequestUri(request);
	}
	
	public static  String[] getResourceFolders(){
		String resources = PropertiesUtils.getProperty("resource.folders");
		if(resources == null) 	return new String[0];
		// Spaces are stripped before splitting on commas, so "css, js" is read as "css,js". A
		// missing property gives an empty array.
		return StringUtils.delimitedListToStringArray(resources.replace(" ",""),",");
	}
}
