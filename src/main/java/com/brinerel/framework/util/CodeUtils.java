package com.brinerel.framework.util;

import com.brinerel.framework.repository.Code;
import com.brinerel.framework.repository.CodeInfo;
import com.brinerel.framework.repository.code.CodeFactoryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.springframework.context.i18n.LocaleContextHolder;

/**
 * <pre>
 * com.brinerel.framework.util 
 *    |_ CodeUtils.java
 * </pre>
 * 공통코드
 */
public class CodeUtils {
	/**
	 * code type및 코드 값으로 code 데이터를 가져온다.
	 *
	 * @param typeCode
	 * @param id
	 * @return
	 */
	public static CodeInfo getCodeInfo(String typeCode, String id, Locale locale) {
		// Every lookup goes to the CodeFactoryBean singleton. The overloads without a locale use
		// the current thread's locale from LocaleContextHolder.
		return CodeFactoryBean.getInstance().getCodeInfo(typeCode, id, locale);
	}
	/**
	 * code type및 코드 값으로 code 데이터를 가져온다.
	 *
	 * @param codeType
	 * @param locale
	 * @return
	 */
	public static List<CodeInfo> getCodeInfoList(String codeType, Locale locale) {
		return CodeFactoryBean.getInstance().getCodeList(codeType, locale);
	}
	/**
	 * code type및 코드 값으로 code 데이터를 가져온다.
	 *
	 * @param codeType
	 * @param id
	 * @return
	 */
	public static CodeInfo getCodeInfo(String codeType, String id) {
		return CodeFactoryBean.getInstance().getCodeInfo(codeType, id, LocaleContextHolder.getLocale() );
	}
	/**
	 * code type및 코드 값으로 code 데이터의 리스트를 가져온다.
	 *
	 * @param codeType
	 * @return
	 */
	public static List<CodeInfo> getCodeInfoList(String codeType) {
		return CodeFactoryBean.getInstance().getCodeList(codeType, LocaleContextHolder.getLocale());
	}
	
	/**
	 * code type및 코드 값으로 code 데이터를 가져온다.
	 *
	 * @param codeType
	 * @param id
	 * @return
	 */
	public static Code getCode(String codeType, String id) {
		// Wraps the looked-up CodeInfo in a new Code on every call.
		return new Code(CodeUtils.getCodeInfo(codeType, id));
	}
	/**
	 * code type및 코드 값으로 code 데이터를 가져온다.
	 *
	 * @param codeType
	 * @param id
	 * @return
	 */
	public static Code getCode(String codeType, String id, Locale locale) {
		return new Code(CodeUtils.getCodeInfo(codeType, id, locale));
	}
	
	/**
	 * code type및 코드 값으로 code 데이터의 리스트를 가져온다.
	 *
	 * @param codeType
	 * @return
	 */
	public static List<Code> getCodeList(String codeType) {
		// Delegates with the current thread's locale from LocaleContextHolder.
		return CodeUtils.getCodeList(codeType, LocaleContextHolder.getLocale());
	}
	/**
	 * code type및 코드 값으로 code 데이터의 리스트를 가져온다.
	 *
	 * @param codeType
	 * @param locale
	 * @return
	 */
	public static List<Code> getCodeList(String codeType, Locale locale) {
		List<Code> codes = new ArrayList<Code>();
		// The loop needs a non-null list. The result is a new list of Code wrappers in the same
		// order.
		List<CodeInfo> codeInfos = CodeUtils.getCodeInfoList(codeType, locale);
		for(CodeInfo codeInfo : codeInfos) {
			codes.add(new Code(codeInfo));
		}
		return codes;
	}
}
