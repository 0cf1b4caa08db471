/*
 * Preloads every message entry from MessageInfoMapper into the locked map of
 * EarlyLoadingRepository, keyed by each entry's I18nKey, and serves getMessageInfo from memory. A
 * reload event carrying this bean's name replaces the whole map. Unlike the code repository, it
 * loads every language at once and builds no grouping by code type.
 */
package com.brinerel.framework.repository.support;

import com.brinerel.framework.repository.I18nKey;
import com.brinerel.framework.repository.MessageInfo;
import com.brinerel.framework.repository.MessageInfoRepository;
import com.brinerel.framework.repository.message.MessageInfoMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.Assert;

/**
 * The Class EarlyLoadingMessageInfoRepository.
 */
public class EarlyLoadingMessageInfoRepository 
	extends EarlyLoadingRepository<I18nKey, MessageInfo>
	implements MessageInfoRepository {
	
	/** The mapper. */
	private MessageInfoMapper mapper;
	
	/**
	 * Sets the mapper.
	 *
	 * @param mapper the new mapper
	 */
	public void setMapper(final MessageInfoMapper mapper) {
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
	public MessageInfo getMessageInfo(final I18nKey key) {
		return super.get(key);
	}
	
    /**
     * {@inheritDoc}
     */
	@Override
    protected Map<I18nKey, MessageInfo> loadAllEntity() {
		// No filter key is passed, so every row is loaded on each reload.
		List<MessageInfo> messageInfos = this.mapper.getAllMessageInfos();
		Map<I18nKey, MessageInfo> map = new HashMap<I18nKey, MessageInfo>();
		for (MessageInfo messageInfo : messageInfos) {
			// Entries with the same key overwrite each other, so the last one wins.
			map.put(messageInfo.getKey(), messageInfo);
		}
		return map;
    }
	
    /**
     * {@inheritDoc}
     */
	@Override
	protected Map<String, Object> loadAllCodeType(){
		// Messages keep no code-type grouping, so the stored type map is null after each reload.
		return null;
	}
}
