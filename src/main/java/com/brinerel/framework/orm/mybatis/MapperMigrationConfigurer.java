/*
 * Registers every mapper interface marked with MapperMigration against the SqlSessionFactory bean
 * named sqlSessionMigrationFactory during Spring's mapper scanning.
 */
package com.brinerel.framework.orm.mybatis;

import com.brinerel.framework.orm.mybatis.annotation.MapperMigration;

import org.mybatis.spring.mapper.MapperScannerConfigurer;

public class MapperMigrationConfigurer extends MapperScannerConfigurer {
	public MapperMigrationConfigurer() {
		super.setAnnotationClass(MapperMigration.class);
		super.setSqlSessionFactoryBeanName("sqlSessionMigrationFactory");
	}
}
