package com.brinerel.framework.context;

import com.brinerel.framework.common.ServiceType;
import com.brinerel.framework.security.userdetails.User;
import com.brinerel.framework.util.AjaxUtils;
import com.brinerel.framework.util.Base64Utils;
import com.brinerel.framework.util.CommonUtils;
import com.brinerel.framework.util.PropertiesUtils;
import com.brinerel.framework.util.SecurityUtils;
import com.brinerel.framework.util.StringUtils;
import com.brinerel.framework.util.ValidationUtils;
import com.brinerel.framework.web.bind.annotation.RequestPropertyData;
import com.brinerel.framework.web.opmanager.menu.domain.OpmanagerMenu;

import java.io.Serializable;
import java.util.Locale;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.web.util.UrlPathHelper;

import saleson.license.verifier.LicenseVerifier;

/**
 * 웹 요청 전달 및 처리를 하는 클래스<br>
 * 쓰레드에 부여된 프레임워크 레벨의 쓰레드 로컬에 담겨서 전달되므로 굳이 웹 컨트롤러와 같은 영역에서 쓰레드 로컬의 사용이 아니더라도<br>
 * RequestContextUtils의 getRequestContext()를 통해 현재 요청에 대한 웹 모델들을 접근해 업무로직의 구분등에 활용할 수 있음
 */
public class RequestContext implements Serializable {

	private static final long serialVersionUID = 530L;
	/**
	 * 요청 정보가 담겨있는 쓰레드 로컬의 키
	 */
	public static final String REQUEST_NAME = "OP_REQEUST_CONTEXT";
	
	/**
	 * 스프링 데이터 바인딩 오류시 담기는 페이지 메시지
	 */
	public static final String FRAMEWORK_MESSAGE = "FRAMEWORK_MESSAGE";
	
	/**
	 * 스프링 데이터 바인딩 오류시 담기는 자바스크립 메소드
	 */
	public static final String FRAMEWORK_JAVASCRIPT = "FRAMEWORK_JAVASCRIPT";
	
	/**
	 * 페이지 템플릿 및 레이아웃 관련 정보
	 */
	private RequestPropertyData requestPropertyData = new RequestPropertyData();
	/**
	 * 쓰레드 로컬에 사용된 http세션<br>
	 * @see javax.servlet.http.HttpSession
	 */
	private HttpSession session;
	/**
	 * 쓰레드 로컬에 담긴 요청
	 */
	private HttpServletRequest request;
	/**
	 * http-url관련 핸들링 클래스<br>
	 * @see org.springframework.web.util.UrlPathHelper
	 */
	private UrlPathHelper urlPathHelper;
	/**
	 * 국제화 지원용 지역정보
	 */
	private Locale locale;
	/**
	 * 서비스의 실행 환경 정보를 담은 모델
	 */
	private ServiceType serviceType;
	/**
	 * 요청 파라미터 url(Base64)을 디코딩해서 컨텍스트 경로를 붙인 이전 페이지 URL
	 */
	private String prevPageUrl;
	/**
	 * 오피니저의 메뉴 관련 설정 정보
	 */
	private OpmanagerMenu opmanagerMenu;
	/**
	 * 스프링 데이터 바인딩 오류시 처리되는 자바 스크립트
	 */
	private String frameworkJavascript;
	/**
	 * 스프링 데이터 바인딩 오류시 처리되는 메시지
	 */
	private String frameworkMessage;

	public RequestContext(HttpServletRequest request) {
		initContext(request);
	}
	/**
	 * Order matters. The license checks run before a session is obtained, and the request and
	 * urlPathHelper must be set before initPrevPageUrl, which reads both. With a null request
	 * there is no session and prevPageUrl stays null.
	 */
	protected void initContext(HttpServletRequest request) {
		if ( request != null ) {
			LicenseVerifier.getInstance().verifyDomain(request);
			LicenseVerifier.getInstance().verifyChecksum(request);

			// getSession() creates a session when none exists.
			session = request.getSession();
		}
		urlPathHelper = new UrlPathHelper();
		urlPathHelper.setDefaultEncoding("UTF-8");
		this.request = request;
		this.locale = LocaleContextHolder.getLocale();
		this.serviceType = new ServiceType();

		initPrevPageUrl();
	}

	/**
	 * 현재 서버의 포트 및 호스트 접근 정보 추출 메소드<br>
	 * 예를 들어..http://localhost:8080
	 * 
	 * @return URL프로토콜,호스트,포트 정보
	 */
	public String getHttpHost() {
		return new StringBuffer()
			.append(request.getScheme()).append("://")
			.append(request.getServerName())
			.append((request.getServerPort() == (request.isSecure() ? 443 : 80)) ? "" : ":" + request.getServerPort()).toString();
	}

	public String getRemoteAddr() {
		return CommonUtils.getRemoteAddr(request);
	}

	/**
	 * URL쿼리스트링에 포함된 언어 정보 삭제<br>
	 * ex) ?page=1&lang=ko&search=property
	 * 
	 * @return 쿼리스트링에서 언어 정보를 빼고 페이징 정보 추가 </br>
	 *	ex) page=[page]&search=property
	 */
	public String getPaginationUrl() {
		String qString = "";
		String queryString = this.getQueryString();
		if (!StringUtils.isNull(queryString)) {
			// "&lang=" is removed first so the ampersand goes with it. The bare form then catches
			// lang as the first parameter. For example, "page=2&lang=ko&q=x" becomes "page=2&q=x"
			// and then "page=[page]&q=x".
			queryString = queryString
					.replaceAll("&lang=[a-z]+", "")
					.replaceAll("lang=[a-z]+", "");

		}
		if (!StringUtils.isEmpty(queryString)) {
			// With no page parameter, the placeholder is appended at the end instead of replacing
			// a number.
			if (queryString.indexOf("page=") == -1) {
				qString = queryString + "&page=" + "[page]";
			} else {
				qString = queryString.replaceAll("page=[0-9]+", "page=[page]");
			}
		} else {
			qString = "page=[page]";
		}
		return getRequestUri() + "?" + qString;
	}
	/**
	 * 쿼리스트링의 언어값(lang) 추출
	 * 
	 * @return 쿼리스트링 언어값 또는 Null
	 */
	public String getRequestLanguage() {
		return ValidationUtils.isNull(request.getParameter("lang")) ? null : request.getParameter("lang");
	}

	public RequestPropertyData getRequestPropertyData() {
		return requestPropertyData;
	}
	public void setRequestPropertyData(RequestPropertyData requestPropertyData) {
		this.requestPropertyData = requestPropertyData;
	}
	/**
	 * 서비스 URL중 컨텍스트에 사용되는 경로를 추출
	 * 
	 * @return Context(응용프로그램) 경로
	 */
	public String getContextPath() {
		return urlPathHelper.getContextPath(this.request);
	}

	/**
	 * 서비스 URL경로 추출
	 * 
	 * @return URL경로
	 */
	public String getRequestUri() {
		// If the helper throws, the raw request URI is used instead.
		try {
			return StringUtils.stripXSS(urlPathHelper.getOriginatingRequestUri(this.request));
		} catch (Exception ex) {
			return StringUtils.stripXSS(this.request.getRequestURI());
		}
	}

	/**
	 * 서비스 URL의 쿼리 스트링 부분 추출
	 * 
	 * @return 쿼리스트링
	 */
	public String getQueryString() {
		return StringUtils.stripXSS(urlPathHelper.getOriginatingQueryString(this.request));
	}

	/**
	 * 오피니저인 경우는 "/opmanager" 추출
	 * 
	 * @return 오피니저인 경우 "/opmanager" , 아닌경우 ""
	 */
	public String getOpmanagerUri() {
		return isOpmanagerPage() ? "/opmanager" : "";
	}

	/**
	 * 토큰 발급 메소드
	 * 
	 * @return UUID로 생성된 토큰
	 */
	public String getToken() {
		// A new random value is returned on every call and nothing is stored, so two calls never
		// return the same token.
		return UUID.randomUUID().toString();
	}

	/**
	 * 지역정보 추출 유틸 메소드
	 * 
	 * @return 지역
	 */
	public Locale getLocale() {
		return locale;
	}

	/**
	 * 요청 정보 내의 헤더값 기반으로 AJAX요청인지 판단하는 메소드
	 * 
	 * @return AJAX요청인경우 -> true<br>
	 * 		   아닌경우 -> false
	 */
	public boolean isAjaxRequest() {
		return AjaxUtils.isAjaxRequest(this.request);
	}

	/**
	 * 서비스 실행 환경(LOCAL, TESTING, DEVELOPMENT, PRODUCTION)을 표현하는 ServiceType을 추출하는 메소드
	 * 
	 * @return ServiceType
	 * @see com.brinerel.framework.common.ServiceType
	 */
	public ServiceType getServiceType() {
		return serviceType;
	}

	/**
	 * 쿼리스트링을 포함한 URL을 Base64로 인코딩해서 추출하는 메소드
	 * 
	 * @return Base64인코딩된 URL정보
	 */
	public String getCurrentUrl() {
		String queryString = getQueryString();
		if (ValidationUtils.isEmpty(queryString)) {
			return Base64Utils.encode(getRequestUri());
		}
		return Base64Utils.encode(getRequestUri() + "?" + queryString);
	}

	/**
	 * 이전 페이지 URL
	 * 
	 * @return 컨텍스트 경로가 붙은 디코딩된 URL정보
	 */
	public String getPrevPageUrl() {
		return prevPageUrl;
	}

	/**
	 * 요청 파라미터 url(Base64)을 디코딩해서 이전 페이지 URL을 설정하는 메소드
	 */
	public void initPrevPageUrl() {
		// The result is always prefixed with the context path. A missing url, a value that fails
		// to decode, or a decoded value that is not local all fall back to the bare context path.
		if (this.request != null) {
			if (this.request.getParameter("url") == null || this.request.getParameter("url").equals("")) {
				prevPageUrl   = this.getContextPath() + "";
			} else {
				String prevUrl = "";
				try {
					prevUrl = Base64Utils.decode(this.request.getParameter("url"));
				} catch(Exception e) {}
				String decodedPrevPageUrl = this.getContextPath() + prevUrl;
				prevPageUrl   = isLocalUrl(decodedPrevPageUrl) ? decodedPrevPageUrl : this.getContextPath() + "";
			}
		}
	}

	/**
	 * 현재 서버 내부의 경로인지(다른 호스트나 스킴을 가리키지 않는지) 확인하는 메소드
	 */
	private static boolean isLocalUrl(String url) {
		// Control characters and spaces are removed before checking, because browsers ignore them
		// inside URLs. This stops a value such as "/<tab>/host" from passing as a path.
		if (url == null) {
			return false;
		}
		String path = url.replaceAll("[\\x00-\\x20\\x7f]", "");
		// Forms beginning with a slash followed by another slash or a backslash, or with a
		// backslash, point at another host. For example, "/shop" passes and "//other.example"
		// fails.
		if (path.startsWith("//") || path.startsWith("/\\") || path.startsWith("\\")) {
			return false;
		}
		// Anything starting with a URI scheme, such as "javascript:", is rejected.
		return !path.matches("^[a-zA-Z][a-zA-Z0-9+.\\-]*:.*");
	}

	/**
	 * 페이지 요청에 삽입된 토큰을 추출하는 메소드
	 * 
	 * @return 토큰값
	 */
	public String getRequestToken() {
		// Returns null when the context was built without a request.
		if (this.request == null) {
			return null;
		}
		return ValidationUtils.isNull(this.request.getParameter("token")) ? null : this.request.getParameter("token").toString();
	}
	
	public OpmanagerMenu getOpmanagerMenu() {
		return opmanagerMenu;
	}
	public void setOpmanagerMenu(OpmanagerMenu opmanagerMenu) {
		this.opmanagerMenu = opmanagerMenu;
	}
	
	public User getUser() {
		return SecurityUtils.getCurrentUser();
	}	

	/**
	 * 유저 로그인 여부 파악하는 메소드
	 * 
	 * @return 로그인한 경우      -> true<br>
	 * 		   로그인하지 않은 경우 -> false
	 */
	public boolean isLogin() {
		return SecurityUtils.isLogin();
	}

	/**
	 * 회원 로그인 여부 파악하는 메소드
	 * 
	 * @return 로그인한 회원인 경우       -> true<br>
	 * 		   로그인하지 않은 회원인 경우 -> false
	 */
	public boolean isUserLogin() {
		return SecurityUtils.isUser();
	}

	/**
	 * 오피니저 로그인 여부 파악하는 메소드
	 * 
	 * @return 로그인한 오피니저인 경우       -> true<br>
	 * 		   로그인하지 않은 오피니저인 경우 -> false
	 */
	public boolean isManagerLogin() {
		return SecurityUtils.isManager();
	}

	/**
	 * 오피니저 페이지 요청인지 파악하는 메소드
	 * 
	 * @return "/opmanager"로 시작하는 경우     -> true
	 */
	public boolean isOpmanagerPage() {
		// Prefix comparison on the XSS-stripped request URI.
		return getRequestUri().startsWith("/opmanager");
	}
	
	/**
	 * 판매자 페이지 요청인지 파악하는 메소드
	 * @return "/seller"로 시작하는 경우
	 */
	public boolean isSellerPage() {
		return getRequestUri().startsWith("/seller");
	}

	/**
	 * 오피니저 페이지인지 판매자 페이지인지에 따라 관리자 URI 추출
	 * @return 오피니저 페이지인 경우      -> "/opmanager"<br>
	 * 		   판매자 페이지인 경우        -> "/seller"<br>
	 *         그 외의 경우               -> ""
	 */
	public String getManagerUri() {
		// The opmanager check comes first, so a URI that matches both prefixes is reported as
		// opmanager.
		if (isOpmanagerPage()) {
			return "/opmanager";
		} else if (isSellerPage()) {
			return "/seller";
		} else {
			return "";
		}
	}
	
	public HttpSession getSession() {
		return session;
	}

	public void setSession(HttpSession session) {
		this.session = session;
	}

	public HttpServletRequest getRequest() {
		return request;
	}

	public void setFrameworkMessage(String frameworkMessage) {
		this.frameworkMessage = frameworkMessage;
	}

	public String getFrameworkMessage() {
		return frameworkMessage;
	}

	public String getFrameworkJavascript() {
		return frameworkJavascript;
	}

	public void setFrameworkJavascript(String frameworkJavascript) {
		this.frameworkJavascript = frameworkJavascript;
	}

	/**
	 * 요청 URL정보 추출(쿼리스트링 포함)
	 * 
	 * @return URL
	 */
	public String getRequestUrl() {
		if (StringUtils.isEmpty(getQueryString())) {
			return getRequestUri();
		}
		return getRequestUri() + "?" + getQueryString();
	}

	/**
	 * 호스트를 포함한 전체 요청 URL정보 추출(쿼리스트링 포함)
	 * 
	 * @return URL
	 */
	public String getRequestFullUrl() {
		// The path comes from the forwarded request URI rather than getRequestUri(), so after a
		// forward it can differ from getRequestUrl().
		String requestFullUrl = getHttpHost() + CommonUtils.getForwardRequestUri(this.request);
		String queryString = getQueryString();
		if (ValidationUtils.isEmpty(queryString)) {
			return requestFullUrl;
		} else {
			return requestFullUrl + "?" + queryString;
		}
	}
	public UrlPathHelper getUrlPathHelper() {
		return urlPathHelper;
	}
	public void setPrevPageUrl(String prevPageUrl) {
		this.prevPageUrl = prevPageUrl;
	}
	public String getUploadBaseFolder() {
		return PropertiesUtils.getProperty("upload.base.folder");
	}

}
