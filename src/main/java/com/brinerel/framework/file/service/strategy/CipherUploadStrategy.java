/*
 * Upload strategy that writes encrypted content. It looks up the cipherService bean through
 * SpringUtils on every call instead of holding a reference. Any failure, checked or unchecked, is
 * rethrown wrapped in RuntimeException.
 */
package com.brinerel.framework.file.service.strategy;

import com.brinerel.framework.file.security.service.CipherService;
import com.brinerel.framework.util.SpringUtils;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;

/**
 * 파일을 암호화하여 저장하는 업로드 전략 (CipherService 사용)
 */
public class CipherUploadStrategy implements UploadStrategy {

	@Override
	public void upload(InputStream is, OutputStream os) {
		try {
			getCipherService().encrypt(is, os);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void upload(byte[] bytes, File file) {
		try {
			// The whole encrypted array is built in memory before writing. writeByteArrayToFile
			// creates missing parent folders.
			FileUtils.writeByteArrayToFile(file, getCipherService().encrypt(bytes));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private CipherService getCipherService() {
		return (CipherService) SpringUtils.getBean("cipherService");
	}
}
