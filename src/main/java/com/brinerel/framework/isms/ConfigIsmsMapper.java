/*
 * Declares the database operations for ISMS settings: list all rows, update one row, and read one
 * value by key.
 */
package com.brinerel.framework.isms;

import com.brinerel.framework.isms.domain.Isms;
import com.brinerel.framework.orm.mybatis.annotation.Mapper;

import java.util.List;

@Mapper("configIsmsMapper")
public interface ConfigIsmsMapper {

	public List<Isms> getIsmsList();

	public void updateIsmsConfig(Isms isms);
	
	public String getIsmsConfigValueByKey(String ismsKey);

}
