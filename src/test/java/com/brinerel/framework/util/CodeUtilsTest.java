/*
 * Inserts common codes of one type in two languages and reloads the code repository by publishing
 * an event. Then it checks that CodeUtils, CommonUtils and the database-backed resolver see the
 * codes per language, in their ordering. It also checks that a deleted code is gone after the next
 * reload. The code list is empty until the reload that names the code repository, so reads must
 * come after that event.
 */
package com.brinerel.framework.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brinerel.framework.i18n.I18nResolverUtil;
import com.brinerel.framework.i18n.support.I18nResolverUsingDatabase;
import com.brinerel.framework.repository.Code;
import com.brinerel.framework.repository.CodeService;
import com.brinerel.framework.repository.support.EarlyLoadingRepositoryEvent;

import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.NoSuchMessageException;

@SpringBootTest
@AutoConfigureMockMvc
class CodeUtilsTest {

	/**
	 * Every inserted row uses this type, so lookups see only this test's codes.
	 */
	private static final String TYPE = "TEST_CODE_TYPE";

	@Autowired
	private CodeService codeService;

	@Autowired
	private ApplicationEventPublisher publisher;

	@Autowired
	private I18nResolverUsingDatabase i18nResolverUsingDatabase;

	/**
	 * The Code constructor is given label, id and ordering in that order.
	 */
	private void insert(String id, String language, String label, int ordering) {
		Code code = new Code(label, id, ordering);
		code.setCodeType(TYPE);
		code.setLanguage(language);
		codeService.insertCommonCode(code);
	}

	/**
	 * Asks the named repository to reload everything; only the code repository's name refreshes
	 * codes, as the first reload below shows.
	 */
	private void reload(String repositoryName) {
		publisher.publishEvent(new EarlyLoadingRepositoryEvent(repositoryName, EarlyLoadingRepositoryEvent.Action.ReloadAll));
	}

	@Test
	void insertedCodesShowAfterReloadInTheLocaleLanguageAndGoAfterDelete() {
		// CommonUtils.getCode 는 기본 로케일을 쓴다
		Locale main = new Locale(Locale.getDefault().getLanguage());
		// Picks whichever of Korean and English is not the default language, so the two sets of
		// codes never share a language.
		Locale other = "ko".equals(main.getLanguage()) ? Locale.ENGLISH : Locale.KOREAN;
		// B gets ordering 1 and A ordering 2, so the expected list B, A shows sorting by ordering
		// rather than by id.
		insert("B", main.getLanguage(), "B-main", 1);
		insert("A", main.getLanguage(), "A-main", 2);
		insert("A", other.getLanguage(), "A-other", 1);
		insert("C", other.getLanguage(), "C-other", 2);

		// An event for another repository leaves the codes unloaded, so the list is still empty.
		reload("someOtherRepository");
		assertTrue(CodeUtils.getCodeList(TYPE, main).isEmpty());

		reload("codeInfoRepository");
		List<Code> codes = CodeUtils.getCodeList(TYPE, main);
		assertEquals(List.of("B", "A"), codes.stream().map(Code::getId).collect(Collectors.toList()));
		assertEquals(List.of("B-main", "A-main"), codes.stream().map(Code::getLabel).collect(Collectors.toList()));
		assertEquals(main.getLanguage(), codes.get(0).getLanguage());
		assertEquals("A-other", CodeUtils.getCode(TYPE, "A", other).getLabel());
		assertEquals("C-other", i18nResolverUsingDatabase.resolveCode(TYPE, "C", other));
		// CommonUtils takes a "type.id" key and uses the default locale, so it finds the
		// main-language label.
		assertEquals("A-main", CommonUtils.getCode(i18nResolverUsingDatabase, TYPE + ".A").getLabel());
		// The main language holds B and A, so the type has two children.
		assertEquals(2, CommonUtils.getCodeChildren(i18nResolverUsingDatabase, TYPE).size());

		// 다른 언어에만 있는 코드는 없는 코드다
		assertThrows(NoSuchMessageException.class, () -> CodeUtils.getCode(TYPE, "C", main));
		assertThrows(NoSuchMessageException.class, () -> i18nResolverUsingDatabase.resolveCode(TYPE, "C", main));
		// Given a default text, the resolver returns it instead of throwing.
		assertEquals("none", i18nResolverUsingDatabase.resolveCode(TYPE, "C", "none", main));
		// I18nResolverUtil does not throw here; only the returned text is checked to contain the
		// id.
		assertTrue(I18nResolverUtil.resolveCode(TYPE, "C", main).contains("C"));

		// The delete names only type and id, and A also disappears in the other language, as the
		// lookup below shows.
		Code delete = new Code();
		delete.setCodeType(TYPE);
		delete.setId("A");
		codeService.deleteCommonCode(delete);
		// The deletion shows in lookups only after another reload.
		reload("codeInfoRepository");

		assertEquals(List.of("B"), CodeUtils.getCodeList(TYPE, main).stream().map(Code::getId).collect(Collectors.toList()));
		assertThrows(NoSuchMessageException.class, () -> CodeUtils.getCode(TYPE, "A", other));
		// Where CodeUtils throws for a missing code, CommonUtils answers null.
		assertNull(CommonUtils.getCode(i18nResolverUsingDatabase, TYPE + ".A"));
	}
}
