/*
 * Static access point to one message resolver and one code resolver, which init stores and marks
 * as ready. Both resolve methods assert that init has run, so calling them first fails with an
 * IllegalArgumentException from Spring's Assert.
 */
package com.brinerel.framework.i18n;

import java.util.Locale;

import org.springframework.context.NoSuchMessageException;
import org.springframework.util.Assert;

public class I18nResolverUtil {

  private static OpMessageResolver messageResolver;
  
  private static OpCodeResolver codeResolver;
  
  private static boolean initialized = false;
  
  public static boolean isInitialized() {
    return initialized;
  }
  
  public static String resolveMessage(String messageCode,
      Object[] messageArguments, Locale locale) {
    Assert.isTrue(initialized);
    try {
      return messageResolver.resolveMessage(messageCode, messageArguments,
          locale);
    } catch (NoSuchMessageException e) {
      // A missing message yields the exception's own text instead of propagating.
      return e.getLocalizedMessage();
    }
  }

  public static String resolveCode(String codeType, String code, Locale locale) {
    Assert.isTrue(initialized);
    try {
      return codeResolver.resolveCode(codeType, code, locale);
    } catch (NoSuchMessageException e) {
      return e.getLocalizedMessage();
    }
  }
  public static I18nResolverUtil init(OpMessageResolver messageResolver, OpCodeResolver codeResolver) {
    Assert.notNull(messageResolver, "Property 'messageResolver' must not be null.");
    Assert.notNull(codeResolver, "Property 'codeResolver' must not be null.");

    I18nResolverUtil.messageResolver = messageResolver;
    I18nResolverUtil.codeResolver = codeResolver;
    I18nResolverUtil.initialized = true;
    
    // Returns null rather than an instance; only the static state it sets matters.
    return null;
  }
}
