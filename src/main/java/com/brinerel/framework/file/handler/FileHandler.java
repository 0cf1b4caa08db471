/*
 * Hooks that run around file handling: preHandler takes nothing, and postHandler receives the
 * uploaded files.
 */
package com.brinerel.framework.file.handler;

import com.brinerel.framework.file.domain.UploadFile;

import java.util.List;

public interface FileHandler {
    public void preHandler();
    public void postHandler(List<UploadFile> uploadFileList);
}
