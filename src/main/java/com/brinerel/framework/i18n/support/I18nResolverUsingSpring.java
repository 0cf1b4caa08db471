/*
 * Resolves messages through a Spring MessageSource after the inherited argument formatting. A code
 * lookup is treated as a message lookup, with the code itself as the key. Failures never propagate
 * from resolveMessageInner, and the code-map, list and info lookups return null.
 */
package com.brinerel.framework.i18n.support;

import com.brinerel.framework.i18n.AbstractMessageResolver;
import com.brinerel.framework.i18n.MessageArgumentFormatter;
import com.brinerel.framework.i18n.OpCodeResolver;
import com.brinerel.framework.repository.CodeInfo;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.MessageSource;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

public class I18nResolverUsingSpring extends AbstractMessageResolver implements OpCodeResolver, InitializingBean
{
  private MessageSource messageSource;
 
  public I18nResolverUsingSpring()
  {
  }
 
  public I18nResolverUsingSpring(List<MessageArgumentFormatter> messageArgumentFormatters)
  {
    super(messageArgumentFormatters);
  }
 
  public void setMessageSource(MessageSource messageSource) {
    this.messageSource = messageSource;
  }
 
  public void afterPropertiesSet() throws Exception
  {
    // Fails at startup when no MessageSource was injected.
    Assert.notNull(this.messageSource, "messageSource must not be null.");
  }
 
  public String resolveCode(String codeType, String code, Locale locale)
  {
    return resolveCode(codeType, code, null, locale);
  }
 
  public String resolveCode(String codeType, String code, String defaultName, Locale locale)
  {
    // The code type is ignored; only the code is looked up, with no arguments.
    return resolveMessage(code, null, defaultName, locale);
  }
 
  protected String resolveMessageInner(String messageCode, Object[] messageArgs, String defaultMessage, Locale locale)
  {
    try {
      // A non-blank default goes to the MessageSource overload that returns it instead of throwing
      // on a missing code.
      if (StringUtils.hasText(defaultMessage)) {
        return this.messageSource.getMessage(messageCode, messageArgs, defaultMessage, locale);
      }
 
      return this.messageSource.getMessage(messageCode, messageArgs, locale);
    }
    catch (Exception e)
    {
    }
 
    // Any exception, such as a missing code without a default, yields the code in brackets, for
    // example "[order.title]".
    return "[" + messageCode + "]";
  }
 
  @Deprecated
  public Map<String, Object> getCodeMap(String codeType, Locale locale)
  {
    return null;
  }
 
  @Deprecated
  public List<CodeInfo> getCodeList(String typeCode, Locale locale)
  {
    return null;
  }
 
  @Deprecated
  public CodeInfo getCodeInfo(String typeCode, String id, Locale locale) {
    return null;
  }
}
