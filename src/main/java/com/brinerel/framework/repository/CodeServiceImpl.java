/*
 * Spring service named codeService that passes each insert or delete of a Code straight to the
 * injected CodeMapper, with no checks or changes of its own.
 */
package com.brinerel.framework.repository;

import com.brinerel.framework.repository.mapper.CodeMapper;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The Class CodeServiceImpl.
 */
@Service("codeService")
public class CodeServiceImpl
	implements CodeService {

    /** The code mapper. */
    @Autowired
    private CodeMapper codeMapper;

    @Override
    public void insertCommonCode(final Code code) {
        codeMapper.insertCommonCode(code);
    }

    @Override
    public void deleteCommonCode(final Code code) {
        codeMapper.deleteCommonCode(code);
    }

}
