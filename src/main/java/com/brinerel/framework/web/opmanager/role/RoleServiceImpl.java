/*
 * Handles roles as the roleService bean, passing reads straight to RoleMapper and keeping menu
 * rights in MenuMapper in step with each role write. SequenceService supplies new role keys and
 * menu-right ids. Before writing new rights, add and updateRole first delete the existing ones.
 */
package com.brinerel.framework.web.opmanager.role;

import com.brinerel.framework.sequence.service.SequenceService;
import com.brinerel.framework.sequence.support.SequenceKey;
import com.brinerel.framework.web.domain.ListParam;
import com.brinerel.framework.web.domain.SearchParam;
import com.brinerel.framework.web.opmanager.menu.MenuMapper;
import com.brinerel.framework.web.opmanager.menu.domain.MenuRight;
import com.brinerel.framework.web.opmanager.role.domain.Role;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("roleService")
public class RoleServiceImpl implements RoleService {
	
	@Autowired
	SequenceService sequenceService ;
	
	@Autowired
	RoleMapper roleMapper ;
	
	@Autowired
	MenuMapper menuMapper ;

	@Override
	public List<Role> getRoleList() {
		return roleMapper.getRoleList() ;
	}

	@Override
	public Role getRole(String roleId) {
		return roleMapper.getRole(roleId);
	}

	@Override
	public List<String> getParentIdList(String roleId) {
		return roleMapper.getParentIdList(roleId) ;
	}

	@Override
	public void add(Role role ,String[] parentIdList , int[] menuList ) {
		
		/**
		 * 先删除关联 parentList
		 */
		roleMapper.delete(role.getRoleId());
		// Rights are keyed by the role id, matching the authority set on each new MenuRight below.
		menuMapper.deleteMenuRightByAuthority(role.getRoleId());
		
		if(parentIdList != null) {
			for (String roleParentId : parentIdList) {
				// One Role object is reused for every parent, so parents {"A","B"} insert two rows
				// and leave the role holding parent B.
				role.setRoleParentId(roleParentId);
				roleMapper.insert(role);
			}
		}
	
		if(menuList != null) {
			for (int menuId : menuList) {
				MenuRight menuRight = new MenuRight() ;
				menuRight.setMenuRightId(sequenceService.getId(SequenceKey.MENU_RIGHT));
				menuRight.setAuthority(role.getRoleId()) ;
				menuRight.setMenuId(menuId) ;
				menuMapper.insertMenuRight(menuRight);
			}
		}
	}

	@Override
	public String getHierarchy() {
		List<String> hierarchyLines= roleMapper.getHierarchy() ;
		String hierarchy = "";
		for (String hierarchyLine : hierarchyLines) {
			hierarchy = hierarchy + hierarchyLine + '\n';
		}
		return hierarchy;
	}

	@Override
	public int getRoleCountByParam(SearchParam roleParam) {
		return roleMapper.getRoleCountByParam(roleParam) ;
	}

	@Override
	public List<Role> getRoleListByParam(SearchParam roleParam) {
		return roleMapper.getRoleListByParam(roleParam) ;
	}

	@Override
	public void insertRole(Role role) {
		// Uses the next ROLE_ADMIN sequence value, so value 7 gives ROLE_ADMIN_7. It is set before
		// the insert so the role row and its menu rights share it.
		String authority = "ROLE_ADMIN_" + sequenceService.getId("ROLE_ADMIN") ;
		role.setAuthority(authority);
		roleMapper.insert(role);
		if(role.getMenuIds() != null) {
			menuMapper.insertMenuRightByRole(role);
		}
		
	}

	@Override
	public Role getRoleByAuthority(String authority) {
		return roleMapper.getRoleByAuthority(authority) ;
	}

	@Override
	public void deleteListData(ListParam listParam) {
		// A null id list deletes nothing.
		if(listParam.getId() != null) {
			for (String authority : listParam.getId()) {
				roleMapper.deleteRoleByAuthority(authority);
			}
		}
	}

	@Override
	public void updateRole(Role role) {
		roleMapper.updateRole(role);
		// Rights are replaced, not merged, so a role whose menu ids are null ends up with none.
		menuMapper.deleteMenuRightByAuthority(role.getAuthority()) ;
		if(role.getMenuIds() != null) {
			menuMapper.insertMenuRightByRole(role);
		}
	}

}
