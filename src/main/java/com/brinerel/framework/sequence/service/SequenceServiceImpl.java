/*
 * Issues numbers per sequence key by incrementing a stored counter through the mapper and then
 * reading it back. A key that has no row yet is inserted and starts at 1.
 */
package com.brinerel.framework.sequence.service;

import com.brinerel.framework.sequence.domain.Sequence;
import com.brinerel.framework.sequence.mapper.SequenceMapper;
import com.brinerel.framework.sequence.support.SequenceKey;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("sequenceService")
public class SequenceServiceImpl implements SequenceService {	
	@Autowired
	SequenceMapper sequenceMapper;
	
	/**
	 * ID를 생성하여 리턴한다.
	 * 
	 * @param tableName
	 *            SEQUENCE_KEY
	 * @return ID
	 */
	public long getLong(String tableName) {
		
		long result = 0 ;
	
		// The increment comes before the read. An update count of zero means no row exists for the
		// key, so the key is created instead of read.
		int updateCount = sequenceMapper.updateIdByKey(tableName);
		
		if(updateCount == 0){
			sequenceMapper.insertKey(tableName);
			result = 1;
		}else{
			result = sequenceMapper.getIdByKey(tableName);
		}

		return result;
		
	}	
	
	/**
	 * ID를 생성하여 리턴한다.
	 * 
	 * @return ID
	 */
	public int getId() {
		return getId(SequenceKey.COMMON);
	}
	
	/**
	 * ID를 생성하여 리턴한다.
	 * 
	 * @param tableName
	 *            SEQUENCE_KEY
	 * @return ID
	 */
	public int getId(String tableName) {
		// The narrowing cast keeps only the low 32 bits, so a counter above Integer.MAX_VALUE
		// comes back wrapped, often as a negative number.
		return (int)getLong(tableName);
	}

	public void updateSequence(Sequence sequence){
		sequenceMapper.updateSequence(sequence);
	}

}
