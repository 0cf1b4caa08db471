/*
 * Looks up localized labels and entries for codes grouped under a type code, as a single label, a
 * map keyed by code, a list, or one entry.
 */
package com.brinerel.framework.i18n;

import com.brinerel.framework.repository.CodeInfo;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract interface OpCodeResolver
{
  public abstract String resolveCode(String codeType, String code, Locale locale);
 
  public abstract String resolveCode(String codeType, String code, String defaultName, Locale locale);
 
  public abstract Map<String, Object> getCodeMap(String typeCode, Locale locale);
 
  public abstract List<CodeInfo> getCodeList(String typeCode, Locale locale);
 
  CodeInfo getCodeInfo(String typeCode, String id, Locale locale);
}
