/*
 * Resolves a message code with arguments for a locale, optionally falling back to a default
 * message.
 */
package com.brinerel.framework.i18n;

import java.util.Locale;

public abstract interface OpMessageResolver
{
  public abstract String resolveMessage(String messageCode, Object[] messageArguments, Locale locale);
 
  public abstract String resolveMessage(String messageCode, Object[] messageArguments, String defaultMessage, Locale locale);
}
