package com.brinerel.framework.web.opmanager.role;

import com.brinerel.framework.security.service.SecurityRoleService;
import com.brinerel.framework.web.domain.ListParam;
import com.brinerel.framework.web.domain.SearchParam;
import com.brinerel.framework.web.opmanager.role.domain.Role;

import java.util.List;

public interface RoleService extends SecurityRoleService {

	/**
	 * 获取 角色 列表
	 * 
	 * @return
	 */
	public List<Role> getRoleList();

	/**
	 * 获取 角色 对象 ， 根据角色roleId
	 * 
	 * @param roleId
	 * @return
	 */
	public Role getRole(String roleId);

	/**
	 * 获取 父角色 列表 ， 根据角色roleId
	 * 
	 * @param roleId
	 * @return
	 */
	public List<String> getParentIdList(String roleId);

	/**
	 * 增加角色 ， 根据角色role 和 parentList
	 * 
	 * @param role
	 * @param parentList
	 */
	public void add(Role role, String[] parentList, int[] menuList);

	public int getRoleCountByParam(SearchParam roleParam);

	public List<Role> getRoleListByParam(SearchParam roleParam);

	/**
	 * RoleServiceImpl generates the authority here and overwrites any value already set on the
	 * role.
	 */
	public void insertRole(Role role);

	public Role getRoleByAuthority(String authority);

	/**
	 * Deletes one role per authority in the id list. A null id list deletes nothing.
	 */
	public void deleteListData(ListParam listParam);

	/**
	 * Replaces the role's menu rights. With null menu ids, the role is left with no menu rights.
	 */
	public void updateRole(Role role);

}
