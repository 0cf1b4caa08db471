package com.brinerel.framework.repository;

/**
 * The Interface MessageInfoRepository.
 */
public interface MessageInfoRepository {
    
    /**
     * Gets the message info.
     *
     * @param key the key
     * @return the message info
     */
    MessageInfo getMessageInfo(I18nKey key);
    
}
