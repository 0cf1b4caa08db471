package com.brinerel.framework.sequence.mapper;

import com.brinerel.framework.orm.mybatis.annotation.Mapper;
import com.brinerel.framework.sequence.domain.Sequence;

import java.util.List;

/**
 * <pre>
 * com.brinerel.framework.sequence.mapper 
 *    |_ SequenceMapper.java
 * </pre>
 * 테이블 별 시퀀스 번호를 발급해 주기 위한 Mapper
 *
 */
@Mapper("sequenceMapper")
public interface SequenceMapper {
    
    /**
     * Sequence 적용방식이전 공통번호 적용방식
     *
     * @return
     */
    public long getId();
    
    /**
     * Sequence 적용방식이전 공통번호 적용방식
     *
     */
    public void updateId();
    
    /**
     * 파라미터 소스에 의하여 시퀀스 번호를 발급받는다.
     *
     * @param sequenceKey  SEQUENCE_KEY
     */
    public long getIdByKey(String sequenceKey);
    
    /**
     * 현재 지정된 시퀀스 테이블의 번호를 증가시킨다.
     *
     * @param sequenceKey
     */
    public int updateIdByKey(String sequenceKey);
    
    /**
     * 지정된 시퀀스 테이블(예> OP_USER)을 자동 생성하고 번호 1을 부여한다.
     *
     * @param sequenceKey
     */
    public void insertKey(String sequenceKey);
    
    /**
     * 현재 지정된 시퀀스 테이블이 몇 개가 존재하는 지 알려준다.
     *
     * @param sequence
     * @return
     */
    public int getSequenceCountIdBy(Sequence sequence);
    
    /**
     * 현재 지정된 시퀀스 테이블에 증가시킬 번호 블럭 사이즈를 알아온다.
     *
     * @param sequence
     * @return
     */
    public long getSequenceIdBy(Sequence sequence);
    
    /**
     * 시퀀스가 필요한 테이블이 추가될때마다 새롭게 등록을 한다. (예> OP_CONTENTS_ID)
     *
     * @param sequence
     */
    public void insertSequenceBy(Sequence sequence);
    
    /**
     * 접두사를 붙여서 특정 영역별로 시퀀스를 만들 경우 사용한다. (예> OP_SHOP_, TB_, OP_ )
     *
     * @param sequence
     * @return
     */
    public int updateSequenceBy(Sequence sequence);
    
    /**
     * 현재 시퀀스 테이블 리스트를 확보한다.
     *
     * @return List
     */
    public List<Sequence> getSequenceList();
    
    /**
     * 지정된 컬럼의 최대값을 구한다.
     *
     * @param sequence
     * @return
     */
    public int getMaxIdInTargetTable(Sequence sequence);
    
    /**
     * 시퀀스 캐시 작업을 하기위하여 사용한다.
     *
     * @param sequence
     */
    public void updateSequence(Sequence sequence);

}
