/*
 * Generic data-access contract for entity E with search object S: counts and lists, filtered by S
 * or unfiltered, plus lookup by key and insert, update and delete.
 */
package com.brinerel.framework.generic;

import java.io.Serializable;
import java.util.List;

public interface GenericMapper<E, S> {

	public void insert(E entity);

	public int getTotalCount();

	public List<E> getListAll();

	public int getCount(S searchVo);

	public List<E> getList(S searchVo);

	public E getById(Serializable primaryKey);

	public void delete(E entity);

	public void deleteById(Serializable primaryKey);

	public void update(E entity);

}
