/*
 * Registers every mapper interface marked with MapperBatch against the SqlSessionFactory bean
 * named sqlSessionBatchFactory during Spring's mapper scanning.
 */
package com.brinerel.framework.orm.mybatis;

import com.brinerel.framework.orm.mybatis.annotation.MapperBatch;

import org.mybatis.spring.mapper.MapperScannerConfigurer;

public class MapperBatchConfigurer extends MapperScannerConfigurer {
	public MapperBatchConfigurer() {
		super.setAnnotationClass(MapperBatch.class);
		super.setSqlSessionFactoryBeanName("sqlSessionBatchFactory");
	}
}
