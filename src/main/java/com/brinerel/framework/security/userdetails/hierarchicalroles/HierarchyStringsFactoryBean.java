/*
 * Supplies the role hierarchy text as the product of a Spring factory bean, fetching it from the
 * role service on the first getObject call and reusing that same string on later calls.
 */
package com.brinerel.framework.security.userdetails.hierarchicalroles;

import com.brinerel.framework.security.mapper.SecurityMapper;
import com.brinerel.framework.security.service.SecurityRoleService;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.annotation.Autowired;

public class HierarchyStringsFactoryBean implements FactoryBean  {

	@Autowired
	private SecurityMapper securityMapper;
	
	private String hierarchyStrings;
	
	@Autowired
	SecurityRoleService roleService;
	
	public void init() throws Exception {
		
		StringBuilder builder = new StringBuilder();
		
		hierarchyStrings = roleService.getHierarchy();
	}
	
	@Override
	public Object getObject() throws Exception {
		// Loading is lazy: init runs only while the cached string is still null, so a service that
		// returns null makes every later call ask the service again.
		if (hierarchyStrings == null) init();		
		return hierarchyStrings;
	}
	
	@Override
	public boolean isSingleton() {
		return true;
	}

	public Class getObjectType() {
		return null;
	}
}
