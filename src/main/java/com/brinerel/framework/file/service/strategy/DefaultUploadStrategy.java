/*
 * Upload strategy that stores bytes unchanged, with the same two entry points as the encrypting
 * strategy so either can be used. IOException is rethrown as UncheckedIOException, and the stream
 * variant leaves both streams open.
 */
package com.brinerel.framework.file.service.strategy;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * 파일을 그대로 저장하는 업로드 전략
 */
public class DefaultUploadStrategy implements UploadStrategy {

	@Override
	public void upload(InputStream is, OutputStream os) {
		try {
			IOUtils.copy(is, os);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public void upload(byte[] bytes, File file) {
		try {
			FileUtils.writeByteArrayToFile(file, bytes);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
