/*
 * Serves endpoints whose JSON answers show what the framework put into the request context, the
 * view name and bound arguments. The class-level RequestProperty gives title and layout, and
 * method-level ones give their own title and a template, which InterceptorsTest reads back as
 * property data. Most handlers wrap their result with JsonViewUtils.success.
 */
package com.brinerel.framework.web;

import com.brinerel.framework.context.RequestContext;
import com.brinerel.framework.format.Onpa;
import com.brinerel.framework.format.annotation.EncodeFormat;
import com.brinerel.framework.format.annotation.TestFormat;
import com.brinerel.framework.util.JavascriptUtils;
import com.brinerel.framework.util.JsonUtils;
import com.brinerel.framework.util.JsonViewUtils;
import com.brinerel.framework.util.ViewUtils;
import com.brinerel.framework.web.bind.annotation.RequestProperty;
import com.brinerel.framework.web.servlet.view.JsonView;
import com.brinerel.framework.web.validation.TokenCheckResult;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.servlet.ModelAndView;

/**
 * Pages the web plumbing tests call.
 */
@Controller
@RequestProperty(title = "Class", layout = "classLayout")
public class WebTestController {

	/**
	 * Returns the merged request property data together with the view name ViewUtils works out for
	 * the current request.
	 */
	@RequestMapping("/webtest/page")
	@RequestProperty(title = "Page", template = "shop")
	public ModelAndView page(RequestContext requestContext) {
		Map<String, Object> data = new HashMap<>();
		data.put("property", requestContext.getRequestPropertyData());
		data.put("view", ViewUtils.view());
		return new ModelAndView(JsonViewUtils.success(data));
	}

	/**
	 * Same path as the POST handler below, each with its own title; both delegate to page, so the
	 * returned title shows which method's property applied.
	 */
	@RequestMapping(value = "/webtest/Same", method = RequestMethod.GET)
	@RequestProperty(title = "Get")
	public ModelAndView getSame(RequestContext requestContext) {
		return page(requestContext);
	}

	@RequestMapping(value = "/webtest/Same", method = RequestMethod.POST)
	@RequestProperty(title = "Post")
	public ModelAndView postSame(RequestContext requestContext) {
		return page(requestContext);
	}

	/**
	 * The id path part is not bound; the view name comes from the URI, where numeric parts are
	 * dropped and "edit" becomes "form".
	 */
	@RequestMapping("/opmanager/webtest/edit/{id}")
	public JsonView managerPage() {
		return JsonViewUtils.success(ViewUtils.view());
	}

	/**
	 * Answers through JsonUtils.exception, which returns a ModelAndView rather than a JsonView.
	 */
	@RequestMapping("/webtest/legacy")
	public ModelAndView legacy() {
		return JsonUtils.exception("not found");
	}

	/**
	 * The framework fills TokenCheckResult from the request; success data is true when it holds no
	 * error.
	 */
	@RequestMapping("/webtest/token")
	public JsonView token(TokenCheckResult tokenCheckResult) {
		return JsonViewUtils.success(!tokenCheckResult.hasError());
	}

	/**
	 * alert stores the message and script in the request context; the response echoes both joined
	 * by "|".
	 */
	@RequestMapping("/webtest/alert")
	public JsonView alert(RequestContext requestContext) {
		JavascriptUtils.alert("it's done", "go('list')");
		return JsonViewUtils.success(requestContext.getFrameworkMessage() + "|" + requestContext.getFrameworkJavascript());
	}

	/**
	 * Binds the form through its field format annotations and echoes the bound object back as
	 * JSON.
	 */
	@RequestMapping("/webtest/format")
	public JsonView format(@ModelAttribute FormatForm form) {
		return JsonViewUtils.success(form);
	}

	/**
	 * Each field uses a different format: the default EncodeFormat style, BASE64, CIPHER, and
	 * TestFormat converting to Onpa.
	 */
	public static class FormatForm {
		@EncodeFormat
		private String md5;
		@EncodeFormat(style = EncodeFormat.Style.BASE64)
		private String base64;
		@EncodeFormat(style = EncodeFormat.Style.CIPHER)
		private String cipher;
		@TestFormat
		private Onpa onpa;

		public String getMd5() { return md5; }
		public void setMd5(String md5) { this.md5 = md5; }
		public String getBase64() { return base64; }
		public void setBase64(String base64) { this.base64 = base64; }
		public String getCipher() { return cipher; }
		public void setCipher(String cipher) { this.cipher = cipher; }
		public Onpa getOnpa() { return onpa; }
		public void setOnpa(Onpa onpa) { this.onpa = onpa; }
	}
}
