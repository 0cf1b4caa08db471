/*
 * Convenience wrapper over the Spring-backed resolver that offers message lookups with or without
 * arguments and locale.
 */
package com.brinerel.framework.i18n.support;

import java.util.Locale;

import org.springframework.context.i18n.LocaleContextHolder;

public class MessageResolver
{
  private I18nResolverUsingSpring i18nResolverUsingSpring;
 
  public void setI18nResolverUsingSpring(I18nResolverUsingSpring i18nResolverUsingSpring)
  {
    // Must be set before any getMessage call.
    this.i18nResolverUsingSpring = i18nResolverUsingSpring;
  }
 
  public String getMessage(String messageCode) {
    // Uses the locale bound to the current thread by Spring's LocaleContextHolder; null arguments
    // skip formatting.
    return this.i18nResolverUsingSpring.resolveMessage(messageCode, null, LocaleContextHolder.getLocale());
  }

  public String getMessage(String messageCode, Object[] messageArguments) {
    return this.i18nResolverUsingSpring.resolveMessage(messageCode, messageArguments, LocaleContextHolder.getLocale());
  }
 
  public String getMessage(String messageCode, Object[] messageArguments, Locale locale) {
    // Passes no default, so a missing code comes back as the bracketed code.
    return this.i18nResolverUsingSpring.resolveMessage(messageCode, messageArguments, locale);
  }
  
  public String getMessage(String messageCode, Locale locale) {
    return this.i18nResolverUsingSpring.resolveMessage(messageCode, null, locale);
  }
}
