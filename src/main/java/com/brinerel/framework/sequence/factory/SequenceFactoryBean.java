/*
 * Loads every row from the sequence mapper into a static map keyed by sequence key, once Spring
 * has set the bean's properties. Because the map is static, every instance sees the entries that
 * any initialised instance filled in. That includes the instance returned by getInstance, whose
 * own mapper stays unset unless one is given to it.
 */
package com.brinerel.framework.sequence.factory;

import com.brinerel.framework.sequence.domain.Sequence;
import com.brinerel.framework.sequence.mapper.SequenceMapper;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

/**
 * @deprecated
 */
@Deprecated
public class SequenceFactoryBean implements InitializingBean{
	
    private static final Logger logger = LoggerFactory.getLogger(SequenceFactoryBean.class);
    
    
    /**
     * FactoryBean 인스턴스는 서버에 1개만 생성되게 한다.
     */
    private static SequenceFactoryBean instance = new SequenceFactoryBean();
    
    /**
     * Sequence Key Hash
     */
    private static HashMap<String, String>  sequenceKeyHolder  = new HashMap<String, String>();

    /**
     * 별도의 Bean 정의가능
     */
    private SequenceMapper sequenceMapper;
    
    /**
     * instance 객체를 얻기위한 메소드 
     * 
     * @return SequenceFactoryBean 
     */
    public static SequenceFactoryBean getInstance() {
    	return instance;
    }
    
    public void setSequenceMapper(SequenceMapper sequenceMapper) {
    	this.sequenceMapper = sequenceMapper;
    }
    
    /**
     * 업무단위로 prefix가 존재할 경우 prefix를 셋팅
     * 
     */
    private String tablePrefix = "OP_SHOP_,OP_";
    
    public void setTablePrefix(String tablePrefix) {
    	this.tablePrefix = tablePrefix;
    }
    
    
    /**
     * 시퀀스를 블럭단위로 적용할때 사용
     */
    private int blockSize = 10;
    
    public int getBlockSize() {
    	return blockSize;
    }
    
    public void setBlockSize(int size) {
    	blockSize = size;
    }
    
	public void afterPropertiesSet() throws Exception {
		// With a block size of 1 or less the map is not filled, so getSequenceKeyHolder returns
		// whatever an earlier initialisation left there, or an empty map.
		if(blockSize > 1) {
			initSequenceKeyHolder();
		}
	}
    
    /**
     * 현재 사용하는 테이블의 정보를 셋팅한다.
     * 
     */
    private void initSequenceKeyHolder(){
    	
    	List<Sequence> list = sequenceMapper.getSequenceList();
    	
    	for(Sequence sequence : list){
    		// Each value holds the current id twice, separated by a comma: for key OP_USER at id
    		// 40 the entry is "40,40". A repeated key keeps the value from its last row.
    		sequenceKeyHolder.put(sequence.getSequenceKey(), sequence.getSequenceId() +","+ sequence.getSequenceId());
    	}
    }
    
    /**
     * Returns the shared static map itself, so a caller's changes are seen by every instance.
     */
    public HashMap<String, String> getSequenceKeyHolder() {
    	return sequenceKeyHolder;
    }
    
}
