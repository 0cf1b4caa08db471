/*
 * Serializable type with no state beyond its version identifier.
 */
package com.brinerel.framework.web.opmanager.menu.domain;

import java.io.Serializable;

/**
 * 관리자 메뉴
 */
public class Menu implements Serializable {

	private static final long serialVersionUID = 530L;

}
