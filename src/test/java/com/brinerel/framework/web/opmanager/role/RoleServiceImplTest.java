/*
 * Checks RoleService against the database. Adding a role replaces its parents and menu rights and
 * rebuilds the hierarchy string. Inserting makes an authority and menu rights, updating replaces
 * the menu rights, searches match by name or by authority, and deleting works from a list of
 * authorities.
 */
package com.brinerel.framework.web.opmanager.role;

import static org.assertj.core.api.Assertions.assertThat;

import com.brinerel.framework.web.domain.ListParam;
import com.brinerel.framework.web.domain.SearchParam;
import com.brinerel.framework.web.opmanager.role.domain.Role;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
@AutoConfigureMockMvc
class RoleServiceImplTest {

	@Autowired
	RoleService roleService;

	@Autowired
	JdbcTemplate jdbcTemplate;

	@Test
	void addRebuildsParentsAndMenuRightsAndTheHierarchyString() {
		Role role = new Role();
		role.setRoleId("ROLE_SEC_EDITOR");
		role.setAuthority("ROLE_SEC_EDITOR");
		role.setRoleName("편집자");
		roleService.add(role, new String[] { "ROLE_SEC_CHIEF", "ROLE_OPMANAGER" }, new int[] { 901, 902 });
		// Adding the same role again replaces its parents and menus instead of adding to them, so
		// OPMANAGER is no longer a parent and only menu 903 remains.
		roleService.add(role, new String[] { "ROLE_SEC_CHIEF" }, new int[] { 903 });

		// The hierarchy has one "parent > child" line per link and ends with a newline.
		assertThat(roleService.getHierarchy().split("\n"))
				.contains("ROLE_OPMANAGER > ROLE_USER", "ROLE_SEC_CHIEF > ROLE_SEC_EDITOR")
				.doesNotContain("ROLE_OPMANAGER > ROLE_SEC_EDITOR");
		assertThat(roleService.getHierarchy()).endsWith("\n");
		assertThat(menuIds("ROLE_SEC_EDITOR")).containsExactly(903);

		assertThat(roleService.getRole("ROLE_SEC_EDITOR").getRoleName()).isEqualTo("편집자");
		assertThat(roleService.getParentIdList("ROLE_SEC_EDITOR")).containsExactly("ROLE_SEC_CHIEF");
		assertThat(roleService.getRoleByAuthority("ROLE_SEC_EDITOR").getRoleName()).isEqualTo("편집자");
		assertThat(roleService.getRoleList()).extracting(Role::getRoleId).contains("ROLE_SEC_EDITOR", "ROLE_USER");
		// An unknown role gives null and an empty parent list.
		assertThat(roleService.getRole("ROLE_SEC_NONE")).isNull();
		assertThat(roleService.getParentIdList("ROLE_SEC_NONE")).isEmpty();
	}

	@Test
	void insertUpdateListAndDeleteRoles() {
		Role role = new Role();
		role.setRoleName("sec 상품 담당");
		role.setMenuIds(new int[] { 911, 912 });
		// With no authority set, insert assigns one starting with ROLE_ADMIN_ and writes it back
		// onto the role object.
		roleService.insertRole(role);
		String authority = role.getAuthority();
		assertThat(authority).startsWith("ROLE_ADMIN_");
		assertThat(menuIds(authority)).containsExactly(911, 912);

		role.setRoleName("sec 주문 담당");
		role.setMenuIds(new int[] { 913 });
		// Update replaces menus 911 and 912 with 913.
		roleService.updateRole(role);
		assertThat(menuIds(authority)).containsExactly(913);

		SearchParam param = new SearchParam();
		// The query matches role names by default; setWhere("authority") below switches the
		// searched field.
		param.setQuery("sec 주문");
		List<Role> found = roleService.getRoleListByParam(param);
		assertThat(found).extracting(Role::getAuthority).containsExactly(authority);
		assertThat(roleService.getRoleCountByParam(param)).isEqualTo(1);
		param.setWhere("authority");
		param.setQuery(authority);
		assertThat(roleService.getRoleListByParam(param)).extracting(Role::getRoleName).containsExactly("sec 주문 담당");

		ListParam listParam = new ListParam();
		listParam.setId(new String[] { authority });
		// Delete takes the authorities from the ListParam ids, after which the count is zero.
		roleService.deleteListData(listParam);
		assertThat(roleService.getRoleCountByParam(param)).isZero();
	}

	/**
	 * Reads the role's menu rights sorted by menu id, so the expected lists do not depend on
	 * insert order.
	 */
	private List<Integer> menuIds(String authority) {
		return jdbcTemplate.queryForList("SELECT menu_id FROM op_menu_right WHERE authority = ? ORDER BY menu_id", Integer.class, authority);
	}
}
