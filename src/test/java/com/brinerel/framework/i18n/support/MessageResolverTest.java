/*
 * Tests message resolution against the application's Spring MessageSource. MessageResolver fills
 * message arguments and wraps an unknown code in square brackets. I18nResolverUsingSpring formats
 * only the arguments that a registered formatter supports and leaves the others as they are.
 */
package com.brinerel.framework.i18n.support;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brinerel.framework.i18n.MessageArgumentFormatter;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.MessageSource;

@SpringBootTest
@AutoConfigureMockMvc
class MessageResolverTest {

	@Autowired
	private MessageResolver messageResolver;

	@Autowired
	private MessageSource messageSource;

	@Test
	void readsSpringMessagesAndBracketsUnknownCodes() {
		// Relies on an English test.greeting message that takes one argument.
		assertEquals("Hello Kim", messageResolver.getMessage("test.greeting", new Object[] {"Kim"}, Locale.ENGLISH));
		assertEquals("[test.no.such.code]", messageResolver.getMessage("test.no.such.code", Locale.ENGLISH));
	}

	@Test
	void formatterFormatsOnlyTheArgumentsItSupports() throws Exception {
		MessageArgumentFormatter dates = new MessageArgumentFormatter() {
			public boolean supports(Class<?> type) {
				return LocalDate.class.isAssignableFrom(type);
			}

			public String format(Locale locale, Object argument) {
				return ((LocalDate) argument).format(DateTimeFormatter.ofPattern("yyyy.MM.dd", locale));
			}
		};
		// Built by hand so the LocalDate formatter is the only one in play. The message source is
		// set and afterPropertiesSet called before resolving, as the bean lifecycle would do.
		I18nResolverUsingSpring resolver = new I18nResolverUsingSpring(List.of(dates));
		resolver.setMessageSource(messageSource);
		resolver.afterPropertiesSet();

		// Only the LocalDate is formatted, as 2024.01.02. The string passes through, and the null
		// argument prints as null.
		assertEquals("2024.01.02 / plain / null",
				resolver.resolveMessage("test.pair", new Object[] {LocalDate.of(2024, 1, 2), "plain", null}, Locale.ENGLISH));
	}
}
