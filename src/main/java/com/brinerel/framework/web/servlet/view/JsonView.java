package com.brinerel.framework.web.servlet.view;

import com.brinerel.framework.util.JsonUtils;

import java.util.Arrays;
import java.util.HashSet;

import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/**
 * 처리 결과(isSuccess)와 데이터(data) 또는 오류 메시지(errorMessage)를 JSON으로 출력하는 view.
 * 모델에서 이 세 가지 값만 출력한다.
 */
public class JsonView extends MappingJackson2JsonView {

	public JsonView() {
		setModelKeys(new HashSet<>(Arrays.asList(JsonUtils.ATTR_NAME_RESULT, JsonUtils.ATTR_NAME_DATA, JsonUtils.ATTR_NAME_ERROR_MESSAGE)));
	}

	public JsonView(boolean isSuccess) {
		this();
		addStaticAttribute(JsonUtils.ATTR_NAME_RESULT, isSuccess);
	}

	/**
	 * @param isSuccess 처리 결과
	 * @param value 성공이면 data, 실패면 errorMessage 로 출력된다.
	 */
	public JsonView(boolean isSuccess, Object value) {
		this(isSuccess);
		addStaticAttribute(isSuccess ? JsonUtils.ATTR_NAME_DATA : JsonUtils.ATTR_NAME_ERROR_MESSAGE, value);
	}
}
