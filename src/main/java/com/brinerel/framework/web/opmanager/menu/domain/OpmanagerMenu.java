package com.brinerel.framework.web.opmanager.menu.domain;

import java.io.Serializable;

/**
 * 현재 관리자 요청의 메뉴 정보 (RequestContext 가 담는다)
 */
public class OpmanagerMenu implements Serializable {

	private static final long serialVersionUID = 530L;

}
