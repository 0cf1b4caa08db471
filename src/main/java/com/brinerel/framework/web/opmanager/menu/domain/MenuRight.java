/*
 * Serializable row that ties one authority to one menu id. RoleServiceImpl.add takes its id from
 * the MENU_RIGHT sequence and its authority from the role id.
 */
package com.brinerel.framework.web.opmanager.menu.domain;

import java.io.Serializable;

public class MenuRight implements Serializable {

	private static final long serialVersionUID = 530L;

	private int menuRightId;

	private String authority;

	private int menuId;

	public int getMenuRightId() {
		return menuRightId;
	}

	public void setMenuRightId(int menuRightId) {
		this.menuRightId = menuRightId;
	}

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public int getMenuId() {
		return menuId;
	}

	public void setMenuId(int menuId) {
		this.menuId = menuId;
	}

}
