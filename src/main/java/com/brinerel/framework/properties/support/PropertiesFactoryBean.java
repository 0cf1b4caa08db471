/*
 * Static access point that passes property lookups on to a RefreshableProperies instance.
 */
package com.brinerel.framework.properties.support;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

public class PropertiesFactoryBean implements InitializingBean {
	
	private static final Logger logger = LoggerFactory.getLogger(PropertiesFactoryBean.class);
	
	/**
	 * Created when the class loads. getInstance always returns this object, which only has a
	 * source if setRefreshableProperies is called on it.
	 */
	private static PropertiesFactoryBean instance = new PropertiesFactoryBean();

	private RefreshableProperies refreshableProperies;

	public void setRefreshableProperies(RefreshableProperies refreshableProperies) {
		this.refreshableProperies = refreshableProperies;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
	}

	public static PropertiesFactoryBean getInstance() {
		return instance;
	}

	public String getProperty(String key) {
		// With no source, every key gives an empty string and a warning instead of null.
		if (refreshableProperies == null) {
			logger.warn("refreshableProperies is null. ({})", key);

			return "";
		} else {
			return refreshableProperies.getProperty(key);
		}
	}
}
