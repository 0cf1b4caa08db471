/*
 * Thin facade that forwards code-list and single-code lookups to a database-backed resolver.
 */
package com.brinerel.framework.i18n.support;

import com.brinerel.framework.repository.CodeInfo;

import java.util.List;
import java.util.Locale;

public class CodeResolver {
  private I18nResolverUsingDatabase i18nResolverUsingDatabase;
  
  public void setI18nResolverUsingDatabase(
      I18nResolverUsingDatabase i18nResolverUsingDatabase) {
    // Must be set before either getter is called; no null check guards the delegate.
    this.i18nResolverUsingDatabase = i18nResolverUsingDatabase;
  }

  public List<CodeInfo> getCodeList(String typeCode, Locale locale) {
    return this.i18nResolverUsingDatabase.getCodeList(typeCode, locale);
  }
  
  public CodeInfo getCodeInfo(String typeCode, String id, Locale locale) {
    return this.i18nResolverUsingDatabase.getCodeInfo(typeCode, id, locale);
  }

}
