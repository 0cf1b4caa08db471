/*
 * Declares the database operations on uploaded-file records and is registered as fileMapper
 * through the project's Mapper annotation; temporary records have their own add and lookup
 * methods.
 */
package com.brinerel.framework.file.mapper;

import com.brinerel.framework.file.domain.UploadFile;
import com.brinerel.framework.orm.mybatis.annotation.Mapper;

import java.util.HashMap;
import java.util.List;

@Mapper("fileMapper")
public interface FileMapper {

    public UploadFile getById(int fileId);

    public void add(UploadFile file) ;

    public List<UploadFile> list();

    public List<UploadFile> getByRefId(int refId);

    public void deleteById(int fileId);

    public void addFileTemp(UploadFile uploadFile);

    public UploadFile getByTempId(int fileId);

    /**
     * Takes a raw parameter map whose keys this interface does not fix; the same holds for
     * getFileCount.
     */
    public int getMaxSeq(HashMap<String, Object> params);

    public void deleteByToken(String token);

    public int getFileCount(HashMap<String, Object> params);

    public List<String> getCreationDateList(String filePath);

    public List<UploadFile> getUploadFileList(UploadFile uploadFile);

    public void deleteByUploadFile(UploadFile uploadFile);

    public int getFileCountByUploadFile(UploadFile uploadFile);

    public void updateUploadFile(UploadFile uploadFile);
}
