/*
 * Checks the encoding formatters in two directions. Binding goes through the /webtest/format
 * endpoint, whose JSON echoes the bound FormatForm under data: md5 becomes an MD5 hex digest,
 * base64 becomes Base64 text, cipher becomes text that CipherUtils decrypts back, and onpa becomes
 * an object whose value holds the raw text. Printing goes through the encodeConversionService
 * bean, which reverses base64 and cipher.
 */
package com.brinerel.framework.format;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import com.brinerel.LicenseMocked;
import com.brinerel.framework.util.CipherUtils;
import com.brinerel.framework.web.WebTestController.FormatForm;
import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.convert.ConversionService;
import org.springframework.core.convert.TypeDescriptor;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.util.DigestUtils;
import org.springframework.util.ReflectionUtils;

@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(LicenseMocked.class)
class EncodeFormatTest {

	@Autowired
	private MockMvc mockMvc;

	@Autowired
	@Qualifier("encodeConversionService")
	private ConversionService conversionService;

	/**
	 * Converts a value to String using the descriptor of the named FormatForm field, so that
	 * field's annotations choose the formatter. For example, "aGVsbG8=" on base64 prints as
	 * "hello".
	 */
	private String print(String fieldName, String value) {
		TypeDescriptor field = new TypeDescriptor(ReflectionUtils.findField(FormatForm.class, fieldName));
		return (String) conversionService.convert(value, field, TypeDescriptor.valueOf(String.class));
	}

	@Test
	void formFieldsBindEncodedAndPrintBack() throws Exception {
		String json = mockMvc.perform(get("/webtest/format").param("md5", "secret").param("base64", "hello")
				.param("cipher", "hello").param("onpa", "opa")).andReturn().getResponse().getContentAsString();

		assertEquals(DigestUtils.md5DigestAsHex("secret".getBytes()), JsonPath.read(json, "$.data.md5"));
		assertEquals("aGVsbG8=", JsonPath.read(json, "$.data.base64"));
		String cipher = JsonPath.read(json, "$.data.cipher");
		// The bound cipher value differs from the input, and CipherUtils.decrypt restores "hello".
		assertNotEquals("hello", cipher);
		assertEquals("hello", CipherUtils.decrypt(cipher));
		assertEquals("opa", JsonPath.read(json, "$.data.onpa.value"));

		assertEquals("hello", print("base64", "aGVsbG8="));
		assertEquals("hello", print("cipher", cipher));
	}
}
