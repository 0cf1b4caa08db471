/*
 * Formats one message argument for a locale; supports picks a formatter by the argument's runtime
 * class.
 */
package com.brinerel.framework.i18n;

import java.util.Locale;

public abstract interface MessageArgumentFormatter
{
  public abstract boolean supports(Class<?> type);
 
  public abstract String format(Locale locale, Object argument);
}
