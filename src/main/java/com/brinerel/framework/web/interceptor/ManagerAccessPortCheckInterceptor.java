/*
 * Rejects requests to manager URLs that arrive on a server port not listed in the
 * "manager.access.port.opmanager" property, throwing PageNotFoundException. Requests outside those
 * URLs, and all requests when the property is empty or missing, pass. The decision runs once per
 * request in preHandle.
 */
package com.brinerel.framework.web.interceptor;

import com.brinerel.framework.exception.PageNotFoundException;
import com.brinerel.framework.util.PropertiesUtils;
import com.brinerel.framework.util.StringUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * 
 * @Title: ManagerAccessPortCheckInterceptor.java
 *
 */
public class ManagerAccessPortCheckInterceptor extends HandlerInterceptorAdapter {
    //페이지 접근 시 접근 Port(HttpPORT)을 의무적으로 체크할것인지 옵션
    private static boolean CHECK_ALLOW_PAGES = false;
    
    //관리자 페이지 접근 Port 목록을 지정하는 설정 키
    private static String MANAGER_ACCESS_PORTS = "manager.access.port.opmanager";
    
    private static final Logger logger = LoggerFactory.getLogger(ManagerAccessPortCheckInterceptor.class);

    //사용자 접근 여부와 관계없이 항상 열어두는 페이지
    private static final String[] ALLOW_PAGES = new String[]{
        "/opmanager/login",
        "/opmanager/accessdenied"
    };
    
    /**
     * Returns true or throws; it never returns false, so a blocked request ends in the exception,
     * not a silent stop.
     */
    private boolean isAllowPort(HttpServletRequest request)  {
    	String requestUri = request.getRequestURI();
        int requestPort   = request.getServerPort();
        // Substring match, so "/opmanager" anywhere in the URI, not only at its start, triggers
        // the check.
        if(requestUri.indexOf("/opmanager")>-1 || requestUri.indexOf("/ngomanager")>-1){
            int allowPageCount = 0;
            for(String uri : ALLOW_PAGES){
                if(requestUri.indexOf(uri)>-1) allowPageCount++;
            }
            // While the flag is false the count is reset, so the login and access-denied pages are
            // port-checked like any other manager page.
            if(!CHECK_ALLOW_PAGES)allowPageCount = 0; //allow가 아닌페이지에 대한 접속 체크 여부
            String managerAccessPorts = PropertiesUtils.getProperty(MANAGER_ACCESS_PORTS);
            if(managerAccessPorts==null || "".equals(managerAccessPorts)){
                // A large count only pushes past the zero test below, letting every manager page
                // through.
                allowPageCount = 1000; //설정값 없으면 통과
            }
            if(allowPageCount==0){
                boolean isAccessAvailable = false;
                // Entries are trimmed before parsing, so "8080, 9090" allows both ports; a
                // non-numeric entry makes parseInt throw NumberFormatException.
                String[] managerPorts = StringUtils.delimitedListToStringArray(managerAccessPorts, ",");
                for(String port : managerPorts){
                    // With ports "8080, 9090", a request on 9090 matches and passes, while one on
                    // 80 reaches the throw.
                    if(requestPort == Integer.parseInt(port.trim())){
                        isAccessAvailable = true;
                        break;
                    }
                }
                if(isAccessAvailable) return true;
                throw new PageNotFoundException("관리자페이지 접속불가! : 관리자페이지는 ["+managerAccessPorts+"] 포트로만 접근이 가능합니다.");
            }
        }

        return true;
    }
    
	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
	    return isAllowPort(request);
	}

}
