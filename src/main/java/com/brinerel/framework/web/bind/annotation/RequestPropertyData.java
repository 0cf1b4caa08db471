/*
 * Plain serializable holder for three page-rendering strings; each starts null and is set
 * independently, so readers must handle any of them being unset.
 */
package com.brinerel.framework.web.bind.annotation;

import java.io.Serializable;

/**
 * RequestProperty 애노테이션을 분석한 페이지 레이아웃/제목/템플릿 정보
 */
public class RequestPropertyData implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 530L;

	private String layout;
	private String title;
	private String template;

	public String getLayout() {
		return layout;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}
}
