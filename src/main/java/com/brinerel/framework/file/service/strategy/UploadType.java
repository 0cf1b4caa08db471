package com.brinerel.framework.file.service.strategy;

/**
 * 전략패턴에 쓰일 UploadStrategy 클래스 등록 및 manager 클래스 역할
 * 각 Type별로 쓰일 클래스를 등록하고 실행될 해당 클래스를 반환하는 역할
 */
public enum UploadType {
	CIPHER(CipherUploadStrategy.class),
	DEFAULT(DefaultUploadStrategy.class);
	
	UploadStrategy handler;
	
	/**
	 * Each constant creates one handler when the enum loads, and every caller shares it. The
	 * strategy class needs an accessible no-arg constructor, or enum initialization fails.
	 */
	private UploadType(Class<? extends UploadStrategy> clazz){
		
		try {
			handler = clazz.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		
	}
	
	public UploadStrategy getHandler(){
		return this.handler;
	}
}
