/*
 * Base for message resolvers that first formats each message argument through an optional list of
 * formatters. It then passes the code, arguments, default and locale to a subclass's
 * resolveMessageInner. The formatter list is set by constructor or setter and is shared by every
 * call.
 */
package com.brinerel.framework.i18n;

import java.util.List;
import java.util.Locale;

public abstract class AbstractMessageResolver implements OpMessageResolver
{ 
  /**
   * May stay null, in which case arguments pass through unformatted.
   */
  private List<MessageArgumentFormatter> messageArgumentFormatters;
 
  public AbstractMessageResolver()
  {
  }
 
  public AbstractMessageResolver(List<MessageArgumentFormatter> messageArgumentFormatters)
  {
    this.messageArgumentFormatters = messageArgumentFormatters;
  }
 
  public void setMessageArgumentFormatters(List<MessageArgumentFormatter> messageArgumentFormatters) {
    this.messageArgumentFormatters = messageArgumentFormatters;
  }
 
  public String resolveMessage(String messageCode, Object[] messageArguments, Locale locale)
  {
    return resolveMessage(messageCode, messageArguments, null, locale);
  }
 
  public String resolveMessage(String messageCode, Object[] messageArguments, String defaultMessage, Locale locale) {
    if (messageArguments != null) {
      for (int i = 0; i < messageArguments.length; i++) {
        if (messageArgumentFormatters != null) {
          // Writes the formatted value back into the caller's array, so the caller sees the
          // formatted arguments after the call.
          messageArguments[i] = formatMessageArgument(locale, messageArguments[i]);
        }
      }
    }
    return resolveMessageInner(messageCode, messageArguments, defaultMessage, locale);
  }
 
  // Uses the first formatter that supports the argument's type; otherwise the argument is returned unchanged.
  private Object formatMessageArgument(Locale locale, Object messageArgument) {
    if (messageArgument == null) {
      return null;
    }
    for (MessageArgumentFormatter formatter : messageArgumentFormatters) {
      if (formatter.supports(messageArgument.getClass())) {
        return formatter.format(locale, messageArgument);
      }
    }
    return messageArgument;
  }
 
  /**
   * Receives arguments that are already formatted; defaultMessage may be null.
   */
  protected abstract String resolveMessageInner(String messageCode, Object[] messageArgs, String defaultMessage, Locale locale);
}
