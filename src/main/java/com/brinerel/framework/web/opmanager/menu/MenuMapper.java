/*
 * Declares the data-access operations on menus and menu rights, registered under the name
 * menuMapper. A menu right ties an authority string to a menu id, and the role service deletes and
 * rewrites these rights whenever a role is added or updated.
 */
package com.brinerel.framework.web.opmanager.menu;

import com.brinerel.framework.orm.mybatis.annotation.Mapper;
import com.brinerel.framework.web.opmanager.menu.domain.Menu;
import com.brinerel.framework.web.opmanager.menu.domain.MenuRight;
import com.brinerel.framework.web.opmanager.role.domain.Role;

import java.util.HashMap;
import java.util.List;

@Mapper("menuMapper")
public interface MenuMapper {

	public List<Menu> getFirstMenuList(Menu menu);

	public List<Menu> getSecondAndThirdMenuList(Menu menu);

	public List<Menu> getAllMenuList();

	public void updateSequence(Menu menu);

	public void insertMenu(Menu menu);

	public void delete(int menuId);

	public void deleteThirdMenu(int menuId);

	public void deleteSecondMenu(int menuId);

	public void deleteMenuRightByMenuId(int menuId);

	public String getMenuCode(HashMap<String, Object> parameterMap);

	public void updateMenu(Menu menu);

	public void deleteMenuRightByAuthority(String authority);

	public void insertMenuRight(MenuRight menuRight);

	public List<MenuRight> getMenuRightListByAuthority(String authority);

	public String getFisrtMenuUrl(String authority);

	/**
	 * Takes the whole Role, and the role service calls it only after checking that the role's menu
	 * ids are not null.
	 */
	public void insertMenuRightByRole(Role role);
}
