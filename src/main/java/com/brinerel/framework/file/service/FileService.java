package com.brinerel.framework.file.service;

import com.brinerel.framework.file.domain.TempFiles;
import com.brinerel.framework.file.domain.UploadFile;

import java.io.File;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface FileService {

	public abstract UploadFile getUploadFileById(int id);

	public abstract List<UploadFile> getUploadFileList(UploadFile uploadFile);

	/**
	 * Same lookup as the filter version above, but keyed by the target's type and id instead of a
	 * filled UploadFile.
	 */
	public abstract List<UploadFile> getUploadFileList(String targetType, int targetId);

	public abstract void add(UploadFile uploadFile);

	public abstract void deleteById(int id);

	public abstract void delete(UploadFile uploadFile);

	/**
	 * Removes all files attached to one target, not a single file. To remove one file, use
	 * deleteById or delete(UploadFile).
	 */
	public abstract void delete(String targetType, int targetId);

	/**
	 * MultipartFile 을 이용하여 파일을 생성하고, 파일 정보를 DB 에 저장하는 메소드. 업로드 파일 유형은 사용자가 선택 가능하고, 업로드 경로는
	 * 파일 업로드 스프링 핸들러 매핑 (config/file-upload-handler-mapping.xml) 에 정의된 베이스 경로에 상대경로 형태로 지정.
	 * 
	 * @param multipartFiles
	 * @param uploadPath
	 * @param type
	 *            target type (ex. 'gallery')
	 * @param name
	 *            target name (ex. 'image)
	 * @return
	 */
	public abstract int upload(MultipartFile[] multipartFiles, String uploadPath, int type, String name);

	/**
	 * Single-file form of the array upload above, with the same uploadPath, type and name rules.
	 */
	public int upload(MultipartFile multipartFile, String uploadPath, int type, String name);

	/**
	 * MultipartFile 을 이용하여 파일을 생성하고, 파일 정보를 DB 에 저장하는 메소드. 업로드 파일 유형은 사용자가 선택 가능하고, 업로드 경로는
	 * 파일 업로드 스프링 핸들러 매핑 (config/file-upload-handler-mapping.xml) 에 정의된 베이스 경로에 상대경로 형태로 지정.
	 * 
	 * Target name 은 저장하지 않는다.
	 * 
	 * @param multipartFiles
	 * @param uploadPath
	 * @param type
	 *            target type (ex. 'gallery')
	 * @return
	 */
	public int upload(MultipartFile[] multipartFiles, String uploadPath, int type);

	/**
	 * Array form of the thumbnail upload. thumbnailType follows the same null rule as the
	 * temp-file variant below.
	 */
	public int uploadWithThumbnail(MultipartFile[] multipartFiles, String uploadPath, int targetType, String name,
			String thumbnailType);

	/**
	 * The overloads from here down to upload(TempFiles) take temporary file ids instead of
	 * MultipartFile objects.
	 */
	public int upload(int[] temp_file_ids, String uploadDir, int type);

	public int upload(int[] temp_file_ids, String uploadDir, int type, String name);

	public int upload(int temp_file_id, String uploadDir, int type);

	public int upload(TempFiles tempFiles);

	public int uploadWithThumbnail(int[] temp_file_ids, String uploadDir, int type, String name);

	/**
	 * Thumbnail & Thumbnail-Type 매개변수 사용 1. thumbnailType
	 * != null : 인덱스화면 썸네일 2. thumbnailType == null : 에디터,분양관리등 썸네일
	 */
	public int uploadWithThumbnail(int[] temp_file_ids, String uploadDir, int type, String name, String thumbnailType);

	public abstract void uploadTempSWF(MultipartFile multipartFile, com.brinerel.framework.file.domain.UploadFile uploadFile);

	public abstract UploadFile getByTempId(int tempId);

	public abstract void uploadTempEditor(MultipartFile multipartFile, com.brinerel.framework.file.domain.UploadFile uploadFile);

	public List<String> getCreationDateList(String creationPath);

	public int getFileCountByUploadFile(UploadFile uploadFile);

	/**
	 * MultipartFile 을 이용하여 파일을 생성하고, 파일 정보를 DB 에 저장하는 메소드. 업로드 파일 유형은 사용자가 선택 가능하고, 업로드 경로는
	 * 파일 업로드 스프링 핸들러 매핑 (config/file-upload-handler-mapping.xml) 에 정의된 베이스 경로에 상대경로 형태로 지정.
	 * 
	 * @param multipartFile
	 * @param uploadPath
	 * @param type
	 *            target type (ex. 'gallery')
	 * @param name
	 *            target name (ex. 'image)
	 * @param thumbnail
	 *            : 없을경우 null로 넘김
	 * @return
	 */
	public int uploadWithThumbnail(MultipartFile multipartFile, String uploadPath, int type, String name,
			String thumbnail);

	void updateUploadFile(UploadFile uploadFile);

	/**
	 * The width and height arrive as strings, and useEncrypt is a string flag rather than a
	 * boolean.
	 */
	void createThumbnail(File uploadFile, String thumbnailPath, String useEncrypt, String thumbnailWidth,
			String thumbnailHeight);

	void makeUploadPath(String uploadPath);

}
