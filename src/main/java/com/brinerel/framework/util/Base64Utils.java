package com.brinerel.framework.util;

import com.brinerel.framework.exception.BusinessException;
import com.brinerel.framework.exception.OpRuntimeException;
import com.brinerel.framework.exception.SystemException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.springframework.security.crypto.codec.Base64;

/**
 * <pre>
 * 
 * com.brinerel.framework.util
 *    |_ Base64Utils.java
 * </pre>
 * 
 * Base64 관련 유틸리티<br>
 * 
 * 
 */
public class Base64Utils {
	/**
	 * 문자열을 Base 64로 인코딩한다.
	 * 
	 * @param str
	 * @return
	 * @throws OpRuntimeException
	 */
	public static String encode(String str) throws OpRuntimeException {
		try {
			// The text is encoded as UTF-8 before Base64, matching the UTF-8 read in decode.
			byte[] utf8 = str.getBytes("UTF8");
			return new String(Base64.encode(utf8));
		} catch (UnsupportedEncodingException e) {
			throw new SystemException("Base64 인코딩/디코딩 중 Exception 발생");
		}
	}

	/**
	 * 문자열을 Base 64 디코딩 한다.
	 * 
	 * @param str
	 * @return
	 * @throws OpRuntimeException
	 */
	public static String decode(String str) throws OpRuntimeException {
		String result = "";
		// Input that ValidationUtils.isNull accepts yields "" without decoding.
		if (ValidationUtils.isNull(str))
			return result;

		try {
			byte[] dec = Base64.decode(str.getBytes());
			// Decoded bytes are read as UTF-8, the same charset encode writes.
			result = new String(dec, "UTF8");
		} catch (IOException e) {
			throw new SystemException("Base64 인코딩/디코딩 중 Exception 발생");
		}

		return result;
	}

	/**
	 * 문자열을 Base 64 디코딩 한다.
	 * 
	 * @param str
	 * @param def
	 *            null인 경우 기본값
	 * @return
	 * @throws BusinessException
	 */
	public static String decode(String str, String def) throws BusinessException {
		// Only null gets the default. Any other value goes through decode(String).
		if (str == null) {
			return def;
		}
		return decode(str);
	}
	/**
	   * Decodes BASE64 encoded bytes.
	   */
	  public static byte[] decode(byte[] data) {
	    return Base64.decode(data);
	  }

	  /**
	   * Encodes bytes to BASE64.
	   */
	  public static byte[] encode(byte[] bytes) {
	    return Base64.encode( bytes);
	  }
	  
	  /**
	   * byte array가 Base64값이 되는지 여부
	   * 
	   * @param bytes
	   */
	  public static boolean isBase64(byte[] bytes) {
		    try {
		    	// Only whether decoding throws is checked; the decoded bytes are discarded.
		    	Base64.decode(bytes);
		    } catch (Exception e) {
				return false;
			}
		    return true;
	  }
	  
}
