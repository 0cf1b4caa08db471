package com.brinerel.framework.repository.mapper;

import com.brinerel.framework.orm.mybatis.annotation.Mapper;
import com.brinerel.framework.repository.Code;
import com.brinerel.framework.repository.CodeInfo;
import com.brinerel.framework.repository.CodeInfoRepository;
import com.brinerel.framework.repository.I18nKey;

import java.util.List;

/**
 * The Interface CodeMapper.
 */
@Mapper("codeMapper")
public interface CodeMapper 
	extends CodeInfoRepository {
	
    /**
     * Gets the all code infos.
     *
     * @param params the params
     * @return the all code infos
     */
    List<CodeInfo> getAllCodeInfos(I18nKey params);
    
    
    /**
     * Insert common code.
     *
     * @param code the code
     */
    void insertCommonCode(Code code);
    
    
    /**
     * Delete common code.
     *
     * @param code the code
     */
    void deleteCommonCode(Code code);
}
