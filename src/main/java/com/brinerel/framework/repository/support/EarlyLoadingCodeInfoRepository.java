/*
 * Preloads code entries through CodeMapper into the locked maps of EarlyLoadingRepository and
 * answers lookups from memory. Each reload calls getAllCodeInfos twice with the same
 * language-filtered key, once to index entries by their full I18nKey and once to group them by
 * code type and language. getCodeInfo reads the first map and getCodeMap the second. setLanguage
 * has to be called before afterPropertiesSet, because the first load runs there.
 */
package com.brinerel.framework.repository.support;

import com.brinerel.framework.repository.CodeInfo;
import com.brinerel.framework.repository.CodeInfoRepository;
import com.brinerel.framework.repository.I18nKey;
import com.brinerel.framework.repository.mapper.CodeMapper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.Assert;

/**
 * The Class EarlyLoadingCodeInfoRepository.
 */
public class EarlyLoadingCodeInfoRepository 
	extends EarlyLoadingRepository<I18nKey, CodeInfo>
	implements CodeInfoRepository {

	/** The mapper. */
	private CodeMapper mapper;

	/** The key. */
	private I18nKey key = new I18nKey();

	/** The language. */
	private String language;

	/**
	 * Sets the language.
	 *
	 * @param language the new language
	 */
	public void setLanguage(final String language) {
		this.language = language;
		// The same key object is passed to getAllCodeInfos on every reload, so a language change
		// takes effect at the next reload.
		this.key.setLanguage(this.language);
	}

	/**
	 * Sets the mapper.
	 *
	 * @param mapper the new mapper
	 */
	public void setMapper(final CodeMapper mapper) {
		this.mapper = mapper;
	}

	/**
	 * {@inheritDoc}
	 */
	public void afterPropertiesSet() throws Exception {
		super.afterPropertiesSet();
		Assert.notNull(this.mapper, "Property 'mapper' must not be null.");
	}

	/**
	 * {@inheritDoc}
	 */
	public CodeInfo getCodeInfo(final I18nKey key) {
		return super.get(key);
	}
	
    /**
     * {@inheritDoc}
     */
	@Override
	protected Map<I18nKey, CodeInfo> loadAllEntity() {
		List<CodeInfo> codeInfos = this.mapper.getAllCodeInfos(this.key);
		Map<I18nKey, CodeInfo> map = new HashMap<I18nKey, CodeInfo>();
		for (CodeInfo codeInfo : codeInfos) {
			// If two entries share a key, the later one in the result replaces the earlier one.
			map.put(codeInfo.getKey(), codeInfo);
		}
		return map;
	}
	
    /**
     * {@inheritDoc}
     */
	@Override
	protected Map<String, Object> loadAllCodeType() {
		List<CodeInfo> codeInfos = this.mapper.getAllCodeInfos(this.key);
		Map<String, Object> map = new HashMap<String, Object>();
		for (CodeInfo codeInfo : codeInfos) {
			// For example, code type GENDER with language en gives GENDER_en. The format must
			// match the key that getCodeTypeMap builds.
			String mapKey = codeInfo.getKey().getCodeType()+"_"+codeInfo.getKey().getLanguage();
			Map<String, CodeInfo> codeMap;
			if(map.containsKey(mapKey)){
				codeMap = (Map<String, CodeInfo>) map.get(mapKey);
			}else{
				// LinkedHashMap keeps the ids in the order the query returned them.
				codeMap = new LinkedHashMap<String, CodeInfo>();
			}
			codeMap.put(codeInfo.getKey().getId(), codeInfo);
			map.put(mapKey, codeMap);
		}
		return map;
	}
	
    /**
     * {@inheritDoc}
     */
	@Override
	public Map getCodeMap(final I18nKey key) {
		// Returns null when no entries exist for that code type and language.
		return super.getCodeTypeMap(key);
	}
}
