/*
 * Request and result holder for an editor upload, pairing a token and a temporary file ID with the
 * stored file's URL. tempFileId reads 0 until it is set.
 */
package com.brinerel.framework.file.domain;

/**
 * 에디터 업로드 요청/결과
 */
public class EditorUpload {

    private String token;
    private int tempFileId;
    /** 업로드된 파일의 URL */
    private String saveFileName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getTempFileId() {
        return tempFileId;
    }

    public void setTempFileId(int tempFileId) {
        this.tempFileId = tempFileId;
    }

    public String getSaveFileName() {
        return saveFileName;
    }

    public void setSaveFileName(String saveFileName) {
        this.saveFileName = saveFileName;
    }
}
