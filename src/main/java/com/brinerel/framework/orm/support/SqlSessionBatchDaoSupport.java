/*
 * Base class for DAOs that run through a batch SqlSession, which is filled by autowiring either a
 * session factory or a ready template. An injected template wins over one built from the factory.
 * DaoSupport's config check fails at startup if neither arrived.
 */
package com.brinerel.framework.orm.support;

import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionTemplate;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.support.DaoSupport;
import org.springframework.util.Assert;

public abstract class SqlSessionBatchDaoSupport extends DaoSupport {
	private SqlSession sqlSession;
	
	private boolean externalSqlSession;
	
	@Autowired(required=false)
	public final void setSqlSessionBatchFactory(SqlSessionFactory sqlSessionBatchFactory) {
		// Once a template has been injected, the factory no longer replaces it, so the template
		// wins whichever setter Spring calls first.
		if (!this.externalSqlSession) {
			this.sqlSession = new SqlSessionTemplate(sqlSessionBatchFactory);
		}
	}

	@Autowired(required=false)
	public final void setSqlSessionBatchTemplate(SqlSessionTemplate sqlSessionBatchTemplate) {
		this.sqlSession = sqlSessionBatchTemplate;
		this.externalSqlSession = true;
	}
	
	public final SqlSession getSqlSession() {
		return sqlSession;
	}

	@Override
	protected void checkDaoConfig() {
		Assert.notNull(sqlSession, "Property 'sqlSessionFactory' or 'sqlSessionTemplate' are required");
	}
}
