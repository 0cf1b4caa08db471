/*
 * Serializable role record linking a role id to another role's id as its parent, plus its
 * authority string, display name and the ids of its menus; every field starts unset.
 */
package com.brinerel.framework.web.opmanager.role.domain;

import java.io.Serializable;

/**
 * 角色 (권한과 상위 권한, 메뉴 권한)
 */
public class Role implements Serializable {

	private static final long serialVersionUID = 530L;

	private String roleId;

	/**
	 * Holds another role's roleId, forming the parent link between roles.
	 */
	private String roleParentId;

	private String authority;

	private String roleName;

	private int[] menuIds;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleParentId() {
		return roleParentId;
	}

	public void setRoleParentId(String roleParentId) {
		this.roleParentId = roleParentId;
	}

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	/**
	 * Returns the stored array itself, so changes made by a caller alter this role's menu ids; it
	 * is null if never set.
	 */
	public int[] getMenuIds() {
		return menuIds;
	}

	public void setMenuIds(int[] menuIds) {
		this.menuIds = menuIds;
	}
}
