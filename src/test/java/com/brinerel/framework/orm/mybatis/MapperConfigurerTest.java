/*
 * Builds a bare Spring context with two session factories, each over its own in-memory H2
 * database, plus the batch and migration mapper configurers scanning this test's package. It then
 * checks that each annotated mapper, and a DAO built on SqlSessionBatchDaoSupport, queries its own
 * database.
 */
package com.brinerel.framework.orm.mybatis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brinerel.framework.orm.mybatis.annotation.MapperBatch;
import com.brinerel.framework.orm.mybatis.annotation.MapperMigration;
import com.brinerel.framework.orm.support.SqlSessionBatchDaoSupport;

import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.session.SqlSessionFactory;
import org.junit.jupiter.api.Test;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.jdbc.datasource.SimpleDriverDataSource;

/**
 * A context of its own with the batch and migration session factories, each over an H2 database in memory;
 * every query answers the name of the database it ran in.
 */
class MapperConfigurerTest {

	@MapperBatch
	public interface BatchMapper {
		@Select("SELECT DATABASE()")
		String database();
	}

	@MapperMigration
	public interface MigrationMapper {
		@Select("SELECT DATABASE()")
		String database();
	}

	public static class BatchDao extends SqlSessionBatchDaoSupport {
		String database() {
			// The statement id is the mapper interface name plus the method name, which resolves
			// only after the batch configurer has added BatchMapper to the batch factory's
			// configuration.
			return getSqlSession().selectOne(BatchMapper.class.getName() + ".database");
		}
	}

	private static SqlSessionFactory sessionFactory(String db) throws Exception {
		SqlSessionFactoryBean factoryBean = new SqlSessionFactoryBean();
		// DB_CLOSE_DELAY=-1 keeps each in-memory database alive between connections; the distinct
		// names after mem: are what DATABASE() reports.
		factoryBean.setDataSource(new SimpleDriverDataSource(new org.h2.Driver(),
				"jdbc:h2:mem:" + db + ";MODE=MySQL;DB_CLOSE_DELAY=-1", "sa", ""));
		return factoryBean.getObject();
	}

	@Test
	void annotatedMappersJoinTheirOwnSessionFactory() throws Exception {
		SqlSessionFactory batchFactory = sessionFactory("batchdb");
		SqlSessionFactory migrationFactory = sessionFactory("migrationdb");
		String basePackage = getClass().getPackage().getName();

		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		// The factories are registered under these bean names, which the two configurers are
		// expected to find by name.
		context.registerBean("sqlSessionBatchFactory", SqlSessionFactory.class, () -> batchFactory);
		context.registerBean("sqlSessionMigrationFactory", SqlSessionFactory.class, () -> migrationFactory);
		context.registerBean(MapperBatchConfigurer.class,
				configurer -> configurer.getPropertyValues().add("basePackage", basePackage));
		context.registerBean(MapperMigrationConfigurer.class,
				configurer -> configurer.getPropertyValues().add("basePackage", basePackage));
		context.registerBean(BatchDao.class);
		context.refresh();
		try {
			// Upper-casing removes any doubt about which case H2 uses when it reports the name.
			assertEquals("BATCHDB", context.getBean(BatchMapper.class).database().toUpperCase());
			assertEquals("MIGRATIONDB", context.getBean(MigrationMapper.class).database().toUpperCase());
			assertEquals("BATCHDB", context.getBean(BatchDao.class).database().toUpperCase());
		} finally {
			context.close();
		}
	}
}
