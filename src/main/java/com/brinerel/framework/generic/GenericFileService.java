/*
 * Generic service contract for entity E searched by S, whose insert and update also take uploaded
 * files.
 */
package com.brinerel.framework.generic;

import java.io.Serializable;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * 슬라이드 기능과 같이 파일 업로드를 동반하지만 특수한 경우에 사용됩니다.
 */
public interface GenericFileService<E, S> {

	public int getCount(S searchVo);

	public List<E> getList(S searchVo);

	/**
	 * The key is any Serializable here, unlike the int id of GenericService.
	 */
	public E getById(Serializable primaryKey);

	public void insert(E entity, MultipartFile[] files);

	public void update(E entity, MultipartFile[] files);

	public void delete(E entity);

	public void deleteById(Serializable primaryKey);

}
