/*
 * Generic service contract for entity E searched by S, keyed by int id, with no file uploads.
 */
package com.brinerel.framework.generic;

import java.util.List;

/**
 * 가장 일반적인 경우에 사용됩니다.
 */
public interface GenericService<E, S> {

	public int getCount(S searchVo);

	public List<E> getList(S searchVo);

	public E getById(int id);

	public void insert(E entity);

	public void update(E entity);

	public void deleteById(int id);

}
