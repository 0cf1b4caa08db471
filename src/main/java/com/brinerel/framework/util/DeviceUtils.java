/*
 * Classifies a request as coming from a mobile device by substring-matching its User-Agent header
 * against a fixed token list.
 */
package com.brinerel.framework.util;

import javax.servlet.http.HttpServletRequest;

/**
 * 접속 단말기 관련 유틸
 */
public class DeviceUtils {

	/**
	 * Matching is case-sensitive and any single token suffices, so an agent containing only
	 * lowercase "mobile" does not match.
	 */
	private static final String[] MOBILE_AGENTS = {"iPhone", "iPod", "Android", "BlackBerry", "Windows Phone", "Opera Mini", "Mobile"};

	/**
	 * User-Agent 헤더로 모바일 단말기인지 판단한다.
	 */
	public static boolean isMobile(HttpServletRequest request) {
		String userAgent = request.getHeader("User-Agent");
		// A request without the header counts as non-mobile.
		if (userAgent == null) {
			return false;
		}
		for (String agent : MOBILE_AGENTS) {
			if (userAgent.contains(agent)) {
				return true;
			}
		}
		return false;
	}
}
