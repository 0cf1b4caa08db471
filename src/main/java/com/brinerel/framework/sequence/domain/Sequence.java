package com.brinerel.framework.sequence.domain;

/**
 * <pre>
 * com.brinerel.framework.sequence.domain 
 *    |_ Sequence.java
 * </pre>
 * 테이블 시퀀스 관리 통합 및 시퀀스 번호 발급 클래스
 *
 */
public class Sequence {
	
	/**
	 * 시퀀스 번호 발급을 위해 만들어 놓은 key값
	 */
	private String sequenceKey;
	
	/**
	 * 1증가 시킬 원본 번호값
	 */
	private long sequenceId;
	
	/**
	 * 외래키로 설정되어 있는 key값
	 */
	private String keyColumn;
	
	/**
	 * 사용자가 지정할 수 있는 키 블록 사이즈 <br>
	 * Default = 10
	 */
	private int keyBlockSize = 10;
	
	/**
	 * Constructors set only the key and at most one of id or column. Every other field keeps its
	 * default: id 0, column null, block size 10.
	 */
	public Sequence(){
	}
	
	public Sequence(String sequenceKey){
		this.sequenceKey = sequenceKey;
	}
	
	public Sequence(String sequenceKey, long sequenceId){
		this.sequenceKey = sequenceKey;
		this.sequenceId = sequenceId;
	}
	
	public Sequence(String sequenceKey, String keyColumn) {
		this.sequenceKey = sequenceKey;
		this.keyColumn = keyColumn;
	}
	
	public String getSequenceKey() {
		return sequenceKey;
	}
	
	public void setSequenceKey(String sequenceKey) {
		this.sequenceKey = sequenceKey;
	}
	
	public long getSequenceId() {
		return sequenceId;
	}
	
	public void setSequenceId(long sequenceId) {
		this.sequenceId = sequenceId;
	}
	
	public int getKeyBlockSize() {
		return keyBlockSize;
	}

	/**
	 * No range check is done here, so zero or negative sizes are stored as given.
	 */
	public void setKeyBlockSize(int keyBlockSize) {
		this.keyBlockSize = keyBlockSize;
	}
	
	public String getKeyColumn() {
		return keyColumn;
	}

	public void setKeyColumn(String keyColumn) {
		this.keyColumn = keyColumn;
	}
}
