package com.brinerel.framework.format.encode;

import com.brinerel.framework.format.annotation.EncodeFormat;
import com.brinerel.framework.util.Base64Utils;
import com.brinerel.framework.util.CipherUtils;
import com.brinerel.framework.util.MD5Utils;

import java.text.ParseException;
import java.util.Locale;

import org.springframework.format.Formatter;

/**
 * Encode 종류를 지정받아 String을 포매팅하는 포매터로
 * print()와 parse()(스프링에서 정의된 인터페이스에서는 String parse(String)임)를 구현하고 구현체의 계약 사항에 따라 잘 구현해야 한다. 여기서는 encode를 parse에 적용하고 decode를 print에 적용한다.
 * Style에 따른 encode/decode 또는 해당값없음(MD5의 print)에 따라 다르게 구현된다.
 */
public class EncodeFormatter implements Formatter<String> {
	
	//적용될 format style
	private EncodeFormat.Style style;
	
	public EncodeFormatter(EncodeFormat.Style style){
		this.style = style;
	}
	
	/**
	 * <p>object Encode되었다고 간주되는 값.
	 * <p>읽기 쉬운 형태의 문자열로서의 어떤 객체를 리턴
	 * <p>객체의 문자열 결과는 파라미터로 주어진 로케일에 가장 알맞은 형태여야 한다.
	 * @param object
	 * @param locale
	 * @return Decode object
	 */
	@Override
	public String print(String object, Locale locale) {
		String printString = object;
		// The style is fixed per field by the annotation. A null style leaves the value unchanged
		// in both directions.
		if(style == EncodeFormat.Style.BASE64){
			printString = Base64Utils.decode(object);
		}else if(style == EncodeFormat.Style.CIPHER){
			try {
				printString = CipherUtils.decrypt(object);
			} catch (Exception e) {
				// 복호화에 실패하면 원래 값을 그대로 사용
			}
		}
		// MD5 falls through and prints the stored hash as is, because a hash cannot be reversed.
		return printString;
	}

	/**
	 * 읽기 쉬운 형태의 문자열 객체를 분석하여 로케일에 가장 잘 알맞는 형태의 값 객체로 리턴
	 * @param value
	 * @param locale
	 * @return
	 * @throws ParseException
	 */
	@Override
	public String parse(String value, Locale locale) throws ParseException {
		// Parse turns user input into the stored form: with BASE64, input text becomes its encoded
		// string, and print decodes it back.
		String parseString = value;
		if(style == EncodeFormat.Style.BASE64){
				parseString = Base64Utils.encode(value);
		}else if(style == EncodeFormat.Style.CIPHER){
			try {
				parseString = CipherUtils.encrypt(value);
			} catch (Exception e) {
				// 암호화에 실패하면 평문이 저장되지 않도록 바인딩 오류로 처리
				throw new IllegalArgumentException("Encryption failed", e);
			}
		}else if(style == EncodeFormat.Style.MD5){
			// MD5 is one-way, so a value bound this way can only be checked by hashing the input
			// again and comparing.
			parseString = MD5Utils.encrypt(value);
		}
		return parseString;
	}

}
