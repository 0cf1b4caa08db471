package com.brinerel.framework.web.opmanager.role;

import com.brinerel.framework.orm.mybatis.annotation.Mapper;
import com.brinerel.framework.web.domain.SearchParam;
import com.brinerel.framework.web.opmanager.role.domain.Role;

import java.util.List;

/**
 * Mapper bean for roles. A role has one row per parent, so a role id can match several rows.
 */
@Mapper("roleMapper")
public interface RoleMapper {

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
	 * 删除角色
	 * 
	 * @param roleId
	 */
	public void delete(String roleId);

	/**
	 * 增加角色
	 * 
	 * @param role
	 */
	public void insert(Role role);

	/**
	 * 获取 角色 层级 列表
	 * 
	 * @return
	 */
	public List<String> getHierarchy();

	/**
	 * Counts the rows that getRoleListByParam would return for the same search parameters.
	 */
	public int getRoleCountByParam(SearchParam roleParam);

	public List<Role> getRoleListByParam(SearchParam roleParam);

	public void insertRole(Role role);

	/**
	 * Looks up a role by its authority, such as the generated "ROLE_ADMIN_n" value.
	 */
	public Role getRoleByAuthority(String authority);

	public void deleteRoleByAuthority(String authority);

	public void updateRole(Role role);

}
