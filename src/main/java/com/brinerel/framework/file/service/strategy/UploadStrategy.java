package com.brinerel.framework.file.service.strategy;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 파일 업로드 처리 타입과 관련한 전략패턴의 Strategy 인터페이스로 파일 업로드시 처리할 인터페이스
 * upload()의 처리 내용이 어떤 전략인지에 따라 여러 구현체로 나뉠수 있다.
 */
public interface UploadStrategy {

	/**
	 * 업로드 처리 메서드
	 * 
	 * @param is
	 * @param os
	 */
	public void upload(InputStream is, OutputStream os);

	/**
	 * 업로드 처리 메서드, byte[] 처리를 하는 form을 구현해야할 경우 사용(ex.이미지 파일이 byte[]로 생성됨)
	 */
	public void upload(byte[] bytes, File file);
}
