package com.brinerel.framework.repository;

import java.util.Map;

/**
 * The Interface CodeInfoRepository.
 *
 */
public interface CodeInfoRepository {

    /**
     * Gets the code info.
     *
     * @param key the key
     * @return the code info
     */
    CodeInfo getCodeInfo(I18nKey key);

    /**
     * Gets the code map.
     *
     * @param key the key
     * @return the code map
     */
    Map getCodeMap(I18nKey key);
}
