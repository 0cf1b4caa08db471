package com.brinerel.framework.file.service.strategy;

import com.brinerel.framework.file.domain.UploadFile;

/**
 * 전략패턴에 따라 UploadType(Uploadstrategy 사용을 위해)을 반환하는 유틸리티 Factory 
 * UploadFile 도메인의 useEncrypt값을 이용해 암복호화가 필요한지 여부에 따라 UploadType을 반환한다.
 */
public enum UploadTypeFactory {

	INSTANCE;
	
	public UploadType getType(String useEncrypt){
		
		// A null useEncrypt throws NullPointerException. Any value other than USE_ENCRYPT_KEY
		// selects DEFAULT.
		return useEncrypt.equals(UploadFile.USE_ENCRYPT_KEY) ? UploadType.CIPHER : UploadType.DEFAULT;
	}
	
}
