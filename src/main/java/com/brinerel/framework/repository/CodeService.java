package com.brinerel.framework.repository;

/**
 * The Interface CodeService.
 */
public interface CodeService {

    /**
     * Insert common code.
     *
     * @param code the code
     */
    void insertCommonCode(Code code);

    /**
     * Delete common code.
     *
     * @param params the params
     */
    void deleteCommonCode(Code params);
}
