/*
 * Turns the model's downloadFile entry into a list first, so that absent, single and multiple
 * files take one path. It then picks 404, a zip of all files, or a single streamed file by the
 * list size. Headers are always set before the response stream is written.
 */
package com.brinerel.framework.file.view;

import com.brinerel.framework.file.domain.UploadFile;
import com.brinerel.framework.file.security.service.CipherService;
import com.brinerel.framework.util.SpringUtils;
import com.brinerel.framework.util.ZipUtils;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.springframework.http.ContentDisposition;
import org.springframework.http.HttpHeaders;
import org.springframework.web.servlet.view.AbstractView;

/**
 * 파일 다운로드 뷰
 * 모델의 downloadFile 이 파일 하나이면 그 파일을(암호화 저장된 경우 복호화하여), 여러 개이면 zip 파일로 내려준다.
 */
public class FileDownloadView extends AbstractView {

	@Override
	@SuppressWarnings("unchecked")
	protected void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request,
			HttpServletResponse response) throws Exception {

		Object downloadFile = model.get("downloadFile");
		// Example: a List passes through unchanged, null becomes an empty list, and any other
		// object is cast to UploadFile and wrapped. List elements are not type-checked.
		List<UploadFile> uploadFiles = downloadFile instanceof List ? (List<UploadFile>) downloadFile
				: downloadFile == null ? Collections.<UploadFile>emptyList() : Collections.singletonList((UploadFile) downloadFile);

		if (uploadFiles.isEmpty()) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND);
			return;
		}

		// Headers are set before any body is written, because they cannot change once the response
		// is committed.
		if (uploadFiles.size() > 1) {
			setAttachment(response, "application/zip", "download.zip");
			ZipUtils.createZipFile(uploadFiles, response.getOutputStream());
			return;
		}

		UploadFile uploadFile = uploadFiles.get(0);
		// The file name is written with UTF-8 encoding in Content-Disposition, so non-ASCII names
		// reach the browser intact.
		setAttachment(response, "application/octet-stream", uploadFile.getFileName());
		OutputStream os = response.getOutputStream();
		// try-with-resources closes only the file stream. The response stream is flushed, not
		// closed, and the container closes it.
		try (InputStream is = new FileInputStream(uploadFile.getPath())) {
			// The constant comes first, so a null useEncrypt does not fail and the file is copied
			// unchanged.
			if (UploadFile.USE_ENCRYPT_KEY.equals(uploadFile.getUseEncrypt())) {
				((CipherService) SpringUtils.getBean("cipherService")).decrypt(is, os);
			} else {
				IOUtils.copy(is, os);
			}
		}
		os.flush();
	}

	private void setAttachment(HttpServletResponse response, String contentType, String fileName) {
		response.setContentType(contentType);
		response.setHeader(HttpHeaders.CONTENT_DISPOSITION,
				ContentDisposition.attachment().filename(fileName, StandardCharsets.UTF_8).build().toString());
	}
}
