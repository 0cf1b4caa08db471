/*
 * Spring service registered under the bean name fileHandler; both hooks have empty bodies, so
 * calling them does nothing.
 */
package com.brinerel.framework.file.handler;

import com.brinerel.framework.file.domain.UploadFile;

import java.util.List;

import org.springframework.stereotype.Service;

@Service("fileHandler")
public class SftpFileHandler implements FileHandler {

    @Override
    public void preHandler() {
    }

    @Override
    public void postHandler(List<UploadFile> uploadFileList) {

    }
}
