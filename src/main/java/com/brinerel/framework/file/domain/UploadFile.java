/*
 * Holds one stored upload's metadata, shared by temporary and registered files. getPath joins the
 * upload root, filePath and fileName into the location on disk. useEncrypt tells readers whether
 * the stored bytes must be decrypted. FileDownloadView, for example, compares it with
 * USE_ENCRYPT_KEY before choosing to decrypt.
 */
package com.brinerel.framework.file.domain;

import java.io.File;

import com.brinerel.framework.util.FileUtils;

/**
 * 업로드 파일 정보 (임시 파일 / 등록 파일 공통)
 */
public class UploadFile {

    /**
     * 암호화 저장을 뜻하는 useEncrypt 값
     */
    public static final String USE_ENCRYPT_KEY = "true";

    private int fileId;
    private String refCode;
    private int refId;
    /** 업로드 폴더 기준 저장 폴더 (ex. /editor/20240101/token) */
    private String filePath;
    private String fileName;
    private String description;
    private int ordering;
    /**
     * Readers compare it with USE_ENCRYPT_KEY using equals, so only the exact string true means
     * encrypted. Values such as null, TRUE or Y are read as plain.
     */
    private String useEncrypt;
    /** 등록일 (yyyyMMdd) */
    private String createdDate;

    /**
     * 저장된 파일의 전체 경로
     */
    public String getPath() {
        // No separator is added between the root and filePath, so filePath must begin with one.
        // Example: a root of /data/upload, filePath /editor/20240101/token and fileName a.png give
        // /data/upload/editor/20240101/token/a.png on Unix. A null part appears as the text null.
        return FileUtils.getDefaultUploadPath() + filePath + File.separator + fileName;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getRefCode() {
        return refCode;
    }

    public void setRefCode(String refCode) {
        this.refCode = refCode;
    }

    public int getRefId() {
        return refId;
    }

    public void setRefId(int refId) {
        this.refId = refId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getOrdering() {
        return ordering;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    public String getUseEncrypt() {
        return useEncrypt;
    }

    public void setUseEncrypt(String useEncrypt) {
        this.useEncrypt = useEncrypt;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
}
