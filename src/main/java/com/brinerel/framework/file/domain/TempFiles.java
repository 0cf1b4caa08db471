/*
 * Holds the same fields as TempFile, but its description getters pad a single-id upload that
 * arrived with no descriptions, so that index 0 still has an entry.
 */
package com.brinerel.framework.file.domain;

public class TempFiles {

    private int[] fileIds;
    private int[] tempFileIds;
    private String[] tempFileDescriptions;
    private String[] fileDescriptions;
    private String refCode;
    private int refId;
    private String thumbnailSize;
    private boolean encrypt = false;

    public int[] getTempFileIds() {
        return tempFileIds;
    }

    public void setTempFileIds(int[] tempFileIds) {
        this.tempFileIds = tempFileIds;
    }

    /**
     * fileIds and fileDescriptions must both be set, or reading their length throws
     * NullPointerException. For example, fileIds {7} with fileDescriptions {} returns {""}, while
     * fileIds {7, 8} with {} returns the empty array unchanged.
     */
    public String[] getFileDescriptions() {
        if(fileIds.length == 1 && fileDescriptions.length == 0) {
            return new String[]{""};
        }
        return fileDescriptions;
    }

    public void setFileDescriptions(String[] fileDescriptions) {
        this.fileDescriptions = fileDescriptions;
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

    public String getThumbnailSize() {
        return thumbnailSize;
    }

    public void setThumbnailSize(String thumbnailSize) {
        this.thumbnailSize = thumbnailSize;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public int[] getFileIds() {
        return fileIds;
    }

    public void setFileIds(int[] fileIds) {
        this.fileIds = fileIds;
    }

    /**
     * Follows the same rule for the temporary arrays: one tempFileId with no descriptions yields a
     * single empty description; otherwise the stored array is returned.
     */
    public String[] getTempFileDescriptions() {
        if(tempFileIds.length == 1 && tempFileDescriptions.length == 0) {
            return new String[]{""};
        }
        return tempFileDescriptions;
    }

    public void setTempFileDescriptions(String[] tempFileDescriptions) {
        this.tempFileDescriptions = tempFileDescriptions;
    }
}
