/*
 * Resolves messages and code labels from two repositories, keyed by I18nKey built from the
 * locale's language. Messages go through the inherited argument formatting and then MessageFormat.
 * Every code lookup starts from getCodeMap, whose map of code to CodeInfo is then read for a
 * label, filtered into a list, or searched for one entry. Missing messages return the default or
 * null, while missing codes raise NoSuchMessageException.
 */
package com.brinerel.framework.i18n.support;

import com.brinerel.framework.i18n.AbstractMessageResolver;
import com.brinerel.framework.i18n.OpCodeResolver;
import com.brinerel.framework.i18n.OpMessageResolver;
import com.brinerel.framework.repository.CodeInfo;
import com.brinerel.framework.repository.CodeInfoRepository;
import com.brinerel.framework.repository.I18nKey;
import com.brinerel.framework.repository.MessageInfo;
import com.brinerel.framework.repository.MessageInfoRepository;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.NoSuchMessageException;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

public class I18nResolverUsingDatabase extends AbstractMessageResolver
  implements OpMessageResolver, OpCodeResolver, InitializingBean
{
  private MessageInfoRepository messageInfoRepository;
  private CodeInfoRepository codeInfoRepository;
 
  public void setMessageInfoRepository(MessageInfoRepository messageInfoRepository)
  {
    this.messageInfoRepository = messageInfoRepository;
  }
 
  public void setCodeInfoRepository(CodeInfoRepository codeInfoRepository) {
    this.codeInfoRepository = codeInfoRepository;
  }
 
  /**
   * Spring calls this after injection, so a missing repository fails at startup.
   */
  public void afterPropertiesSet() throws Exception {
    Assert.notNull(this.messageInfoRepository, "messageInfoRepository must not be null.");
    Assert.notNull(this.codeInfoRepository, "codeInfoRepository must not be null.");
  }
 
  protected String resolveMessageInner(String messageCode, Object[] messageArgs, String defaultMessage, Locale locale)
  {
    // Only the language part of the locale is used, and the locale must be non-null here because,
    // unlike the code methods, this one has no default fallback.
    MessageInfo messageInfo = this.messageInfoRepository.getMessageInfo(new I18nKey(messageCode,locale.getLanguage()));
    if(messageInfo == null){
      if(StringUtils.hasText(defaultMessage)){
	return defaultMessage;
      }else{
	return null;
      }		
    }
    // For example, pattern "Total {0} items" with argument 5 gives "Total 5 items".
    return MessageFormat.format(messageInfo.getMessagePattern(), messageArgs);
  }
 
  public String resolveCode(String codeType, String code, Locale locale)
  {
    return resolveCode(codeType, code, null, locale);
  }
 
  public String resolveCode(String typeCode, String code, String defaultName, Locale locale) {
    Map codeMap = getCodeMap(typeCode, locale);
    // A null map or an absent code falls through to the default name.
    if (codeMap != null && codeMap.containsKey(code)) {
      CodeInfo codeInfo = (CodeInfo)codeMap.get(code);
      return codeInfo.getLabel();
    }
    if (StringUtils.hasText(defaultName)) {
      return defaultName;
    }
    // With no label and no non-blank default the lookup fails; the three-argument resolveCode
    // passes a null default, so it always ends here on a miss.
    throw new NoSuchMessageException(code, locale);
  }
 
  public Map<String, Object> getCodeMap(String typeCode, Locale locale)
  {
    // A null locale falls back to the JVM default before its language is taken.
    if (locale == null) locale = Locale.getDefault();
    return this.codeInfoRepository.getCodeMap(new I18nKey(typeCode, null,
      locale.getLanguage()));
  }
 
  public List<CodeInfo> getCodeList(String typeCode, Locale locale) {
    if (locale == null) locale = Locale.getDefault();
 
    Map codeMap = getCodeMap(typeCode, locale);
    List list = new ArrayList();
 
    if (codeMap != null) {
      Iterator iterator = codeMap.keySet().iterator();
      for (;iterator.hasNext();) {
    	  String code = (String )iterator.next();
    	  CodeInfo codeInfo = (CodeInfo)codeMap.get(code);
          // Keeps only entries whose own key language matches the requested language.
          if (codeInfo.getKey().getLanguage().equals(locale.getLanguage()))
            list.add(codeInfo);
      }
      // An empty result throws only when a map was found; a null map returns an empty list.
      if (list.size() == 0)
        throw new NoSuchMessageException(typeCode, locale);
    }
    return list;
  }
 
  public CodeInfo getCodeInfo(String typeCode, String id, Locale locale)
  {
    if (locale == null) locale = Locale.getDefault();
 
    Map codeMap = getCodeMap(typeCode, locale);
    if (codeMap != null) {
      Iterator iterator = codeMap.keySet().iterator();
      for (;iterator.hasNext();) {
      	String code = (String )iterator.next();
 
          // Scans the keys one by one instead of calling get, and still rejects a match whose
          // language differs.
          if (code.equals(id)) {
            CodeInfo codeInfo = (CodeInfo)codeMap.get(code);
            if (codeInfo.getKey().getLanguage().equals(locale.getLanguage()))
              return codeInfo;
          }
      }
    }
    // The exception code joins type and id, for example "COLOR > RED".
    throw new NoSuchMessageException(typeCode + " > " + id, locale);
  }
}
