package com.brinerel.framework.web.servlet.view;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.view.AbstractView;

/**
 * 파일(엑셀, CSV 등)로 내려받는 view의 상위 클래스.
 * 다운로드 파일 이름은 fileName + fileExtension 이다.
 */
public abstract class OpAbstractView extends AbstractView {

	private String fileName = "download";

	private String fileExtension = "";

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	/**
	 * 다운로드 응답 헤더(Content-Type, Content-Disposition)를 설정한다.
	 */
	public void responseHeader(HttpServletRequest request, HttpServletResponse response) throws Exception {
		response.setContentType(getContentType());
		response.setHeader("Content-Disposition", getDisposition(fileName + fileExtension, getBrowser(request)));
	}

	/**
	 * user-agent 정보
	 */
	public String getBrowser(HttpServletRequest request) {
		return request.getHeader("User-Agent");
	}

	/**
	 * Content-Disposition 값 (파일이름은 UTF-8 URL 인코딩)
	 */
	public String getDisposition(String filename, String browser) throws UnsupportedEncodingException {
		return "attachment;filename=" + URLEncoder.encode(filename, "UTF-8").replaceAll("\\+", "%20");
	}
}
