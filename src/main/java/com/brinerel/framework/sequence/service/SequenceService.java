package com.brinerel.framework.sequence.service;

import com.brinerel.framework.sequence.domain.Sequence;

public interface SequenceService{

	/**
	 * ID를 생성하여 리턴한다. (default id 값)
	 *
	 * @return int id
	 */
	public int getId();
	
	/**
	 * ID를 생성하여 리턴한다.
	 *
	 * @param tableName  SEQUENCE_KEY
	 * @return int id
	 */
	public int getId(String tableName);

	/**
	 * Returns the issued number as a long, while getId returns it as an int.
	 */
	public long getLong(String tableName);
	
	public void updateSequence(Sequence sequence);
	

}
