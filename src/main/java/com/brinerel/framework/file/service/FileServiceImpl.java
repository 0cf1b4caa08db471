/*
 * Keeps uploaded files on disk under a dated subfolder of the upload folder and records each one
 * through FileMapper, also updating, listing and deleting those records. The public upload
 * overloads reduce to two routines: one writes MultipartFile parts directly, the other copies
 * files saved earlier as temporary files by uploadTempSWF or uploadTempEditor. Both number new
 * files after the target's current maximum ordering, take ids from SequenceService, write through
 * an UploadStrategy chosen by the encryption flag, insert the row and optional thumbnail, and
 * bracket the batch with fileHandler.preHandler and postHandler.
 */
package com.brinerel.framework.file.service;

import com.brinerel.framework.file.domain.TempFiles;
import com.brinerel.framework.file.domain.UploadFile;
import com.brinerel.framework.file.handler.FileHandler;
import com.brinerel.framework.file.mapper.FileMapper;
import com.brinerel.framework.file.security.service.CipherService;
import com.brinerel.framework.file.service.strategy.UploadStrategy;
import com.brinerel.framework.file.service.strategy.UploadType;
import com.brinerel.framework.file.service.strategy.UploadTypeFactory;
import com.brinerel.framework.sequence.service.SequenceService;
import com.brinerel.framework.sequence.support.SequenceKey;
import com.brinerel.framework.util.FileUtils;
import com.brinerel.framework.util.PropertiesUtils;
import com.brinerel.framework.util.StringUtils;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * 파일 업로드/조회/삭제 서비스.
 * 파일은 업로드 폴더(upload.save.folder) 아래 filePath 폴더에 저장하고, 썸네일은 같은 폴더에 thumb_파일명 으로 만든다.
 * 대상(target)은 refCode(이름/유형) 와 refId(번호) 로 구분한다.
 */
@Service("fileService")
public class FileServiceImpl implements FileService {

	@Autowired
	FileMapper fileMapper;

	@Autowired
	SequenceService sequenceService;

	@Autowired
	CipherService cipherService;

	@Autowired
	FileHandler fileHandler;

	@Override
	public UploadFile getUploadFileById(int id) {
		return fileMapper.getById(id);
	}

	@Override
	public List<UploadFile> getUploadFileList(UploadFile uploadFile) {
		return fileMapper.getUploadFileList(uploadFile);
	}

	@Override
	public List<UploadFile> getUploadFileList(String targetType, int targetId) {
		return fileMapper.getUploadFileList(target(targetType, targetId));
	}

	@Override
	public void add(UploadFile uploadFile) {
		// A file id of 0 counts as unassigned and gets the next FILE sequence value; any other id
		// is kept.
		if (uploadFile.getFileId() == 0) {
			uploadFile.setFileId(sequenceService.getId(SequenceKey.FILE));
		}
		fileMapper.add(uploadFile);
	}

	@Override
	public void deleteById(int id) {
		UploadFile uploadFile = fileMapper.getById(id);
		if (uploadFile != null) {
			// The disk file goes before the row; if deleting it fails, the wrapped exception
			// leaves the row in place. Unknown ids do nothing.
			deleteFile(uploadFile);
			fileMapper.deleteById(id);
		}
	}

	@Override
	public void delete(UploadFile uploadFile) {
		// Every matching record's file is removed first, then all matching rows are deleted with
		// one mapper call.
		for (UploadFile file : fileMapper.getUploadFileList(uploadFile)) {
			deleteFile(file);
		}
		fileMapper.deleteByUploadFile(uploadFile);
	}

	@Override
	public void delete(String targetType, int targetId) {
		delete(target(targetType, targetId));
	}

	@Override
	public int upload(MultipartFile[] multipartFiles, String uploadPath, int type, String name) {
		// The int argument becomes the refId and name the refCode; no thumbnail and no encryption.
		return upload(multipartFiles, uploadPath, type, name, false, null);
	}

	@Override
	public int upload(MultipartFile multipartFile, String uploadPath, int type, String name) {
		return upload(new MultipartFile[] { multipartFile }, uploadPath, type, name);
	}

	@Override
	public int upload(MultipartFile[] multipartFiles, String uploadPath, int type) {
		return upload(multipartFiles, uploadPath, type, null);
	}

	@Override
	public int uploadWithThumbnail(MultipartFile[] multipartFiles, String uploadPath, int targetType, String name,
			String thumbnailType) {
		return upload(multipartFiles, uploadPath, targetType, name, true, thumbnailType);
	}

	@Override
	public int uploadWithThumbnail(MultipartFile multipartFile, String uploadPath, int type, String name,
			String thumbnail) {
		return uploadWithThumbnail(new MultipartFile[] { multipartFile }, uploadPath, type, name, thumbnail);
	}

	@Override
	public int upload(int[] temp_file_ids, String uploadDir, int type) {
		return upload(temp_file_ids, uploadDir, type, null);
	}

	@Override
	public int upload(int[] temp_file_ids, String uploadDir, int type, String name) {
		// Temporary-file variant with no descriptions, no encryption and no thumbnail; type
		// becomes refId and name refCode.
		return uploadTemp(temp_file_ids, null, uploadDir, type, name, false, null);
	}

	@Override
	public int upload(int temp_file_id, String uploadDir, int type) {
		return upload(new int[] { temp_file_id }, uploadDir, type);
	}

	/**
	 * 기존 파일(fileIds)의 설명을 고치고, 임시 파일(tempFileIds)을 refCode 폴더에 등록한다.
	 * thumbnailSize 는 "가로x세로" (ex. 120x90), encrypt 이면 암호화하지 않은 임시 파일을 암호화하여 저장한다.
	 */
	@Override
	public int upload(TempFiles tempFiles) {
		if (tempFiles.getFileIds() != null) {
			String[] descriptions = tempFiles.getFileDescriptions();
			for (int i = 0; i < tempFiles.getFileIds().length; i++) {
				UploadFile uploadFile = fileMapper.getById(tempFiles.getFileIds()[i]);
				// Descriptions pair with file ids by index; for ids {7, 8} and descriptions {a},
				// only file 7 is updated, and ids with no row are skipped.
				if (uploadFile != null && descriptions != null && i < descriptions.length) {
					uploadFile.setDescription(descriptions[i]);
					fileMapper.updateUploadFile(uploadFile);
				}
			}
		}
		if (tempFiles.getTempFileIds() == null) {
			// With no temporary files nothing is copied, even if descriptions were updated above.
			return 0;
		}
		// A size such as 120X90 is lowercased and split into {120, 90}; an empty size means no
		// thumbnail.
		String[] size = StringUtils.isEmpty(tempFiles.getThumbnailSize()) ? null
				: tempFiles.getThumbnailSize().toLowerCase().split("x");
		// refCode serves both as the folder name and as the record's refCode.
		return uploadTemp(tempFiles.getTempFileIds(), tempFiles.getTempFileDescriptions(), tempFiles.getRefCode(),
				tempFiles.getRefId(), tempFiles.getRefCode(), tempFiles.isEncrypt(), size);
	}

	@Override
	public int uploadWithThumbnail(int[] temp_file_ids, String uploadDir, int type, String name) {
		return uploadWithThumbnail(temp_file_ids, uploadDir, type, name, null);
	}

	@Override
	public int uploadWithThumbnail(int[] temp_file_ids, String uploadDir, int type, String name, String thumbnailType) {
		// A null thumbnailType selects the default upload.thumbnail.width and height properties.
		return uploadTemp(temp_file_ids, null, uploadDir, type, name, false, getThumbnailSize(thumbnailType));
	}

	@Override
	public void uploadTempSWF(MultipartFile multipartFile, UploadFile uploadFile) {
		// Stored under /swf/ plus today's date as yyyyMMdd, with the strategy picked from the
		// caller's useEncrypt value.
		uploadTemp(multipartFile, uploadFile, "/swf/" + today());
	}

	@Override
	public UploadFile getByTempId(int tempId) {
		return fileMapper.getByTempId(tempId);
	}

	@Override
	public void uploadTempEditor(MultipartFile multipartFile, UploadFile uploadFile) {
		// The editor folder adds today's date and the caller's refCode, so uploadFile must already
		// carry the refCode.
		uploadTemp(multipartFile, uploadFile, "/editor/" + today() + "/" + uploadFile.getRefCode());
	}

	@Override
	public List<String> getCreationDateList(String creationPath) {
		return fileMapper.getCreationDateList(creationPath);
	}

	@Override
	public int getFileCountByUploadFile(UploadFile uploadFile) {
		return fileMapper.getFileCountByUploadFile(uploadFile);
	}

	@Override
	public void updateUploadFile(UploadFile uploadFile) {
		fileMapper.updateUploadFile(uploadFile);
	}

	/**
	 * 이미지 파일을 가로/세로 안에 맞춰 줄인 썸네일을 thumbnailPath 에 만든다. (이미지가 아니면 만들지 않음)
	 */
	@Override
	public void createThumbnail(File uploadFile, String thumbnailPath, String useEncrypt, String thumbnailWidth,
			String thumbnailHeight) {
		try {
			byte[] bytes = Files.readAllBytes(uploadFile.toPath());
			// An encrypted original is decrypted first, since ImageIO can only decode plain image
			// bytes.
			if (UploadFile.USE_ENCRYPT_KEY.equals(useEncrypt)) {
				bytes = cipherService.decrypt(bytes);
			}
			BufferedImage source = ImageIO.read(new ByteArrayInputStream(bytes));
			// ImageIO.read returns null when no reader recognises the data, so non-images get no
			// thumbnail and no error.
			if (source == null) {
				return;
			}
			// The scale is the smaller of the two fit ratios, capped at 1 so images are never
			// enlarged; 800x600 into 120x90 gives 0.15 and a 120x90 result, while 400x100 gives
			// min(0.3, 0.9) = 0.3 and 120x30.
			double scale = Math.min(1.0, Math.min(Double.parseDouble(thumbnailWidth) / source.getWidth(),
					Double.parseDouble(thumbnailHeight) / source.getHeight()));
			// Rounding can reach 0 for very thin images, for example 1000x2 at scale 0.12 gives a
			// height of 0.24, so each side is kept at least 1 pixel.
			int width = Math.max(1, (int) Math.round(source.getWidth() * scale));
			int height = Math.max(1, (int) Math.round(source.getHeight() * scale));

			// An alpha channel in the source keeps an ARGB target so transparency survives;
			// otherwise RGB.
			BufferedImage thumbnail = new BufferedImage(width, height,
					source.getColorModel().hasAlpha() ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = thumbnail.createGraphics();
			graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			graphics.drawImage(source, 0, 0, width, height, null);
			graphics.dispose();

			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// The output format name is the original file's extension.
			ImageIO.write(thumbnail, FileUtils.getExtension(uploadFile.getName()), os);
			// The thumbnail is written through the same strategy as the original, so encrypted
			// originals get encrypted thumbnails.
			getStrategy(useEncrypt).upload(os.toByteArray(), new File(thumbnailPath));
		} catch (Exception e) {
			// Any failure, including a non-numeric width or height, surfaces as an unchecked
			// RuntimeException.
			throw new RuntimeException(e);
		}
	}

	/**
	 * 업로드 폴더 기준 경로의 폴더를 만든다.
	 */
	@Override
	public void makeUploadPath(String uploadPath) {
		FileUtils.makeDirectory(FileUtils.getDefaultUploadPath() + uploadPath);
	}

	/**
	 * MultipartFile 을 바로 등록한다. (암호화 없음)
	 */
	private int upload(MultipartFile[] multipartFiles, String uploadPath, int refId, String refCode,
			boolean thumbnail, String thumbnailType) {
		String filePath = toFilePath(uploadPath);
		// Thumbnail size is read only when a thumbnail is requested; null later means none is
		// made.
		String[] size = thumbnail ? getThumbnailSize(thumbnailType) : null;
		// Ordering continues from the target's current maximum; if it is 3, the next files get 4,
		// 5 and so on.
		int ordering = getMaxSeq(refCode, refId);
		List<UploadFile> uploadFiles = new ArrayList<UploadFile>();

		fileHandler.preHandler();
		for (MultipartFile multipartFile : multipartFiles) {
			// Null or empty parts are skipped without using an id or an ordering number.
			if (multipartFile == null || multipartFile.getSize() == 0) {
				continue;
			}
			UploadFile uploadFile = new UploadFile();
			uploadFile.setFileId(sequenceService.getId(SequenceKey.FILE));
			uploadFile.setRefCode(refCode);
			uploadFile.setRefId(refId);
			// Direct uploads are always stored unencrypted; store picks its strategy from this
			// flag.
			uploadFile.setUseEncrypt("false");
			uploadFile.setOrdering(++ordering);
			try (InputStream is = multipartFile.getInputStream()) {
				store(is, uploadFile, filePath, multipartFile.getOriginalFilename());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			addWithThumbnail(uploadFile, size);
			uploadFiles.add(uploadFile);
		}
		// postHandler receives only the files actually stored, and is not reached if a file fails
		// midway.
		fileHandler.postHandler(uploadFiles);
		return uploadFiles.size();
	}

	/**
	 * 임시 파일을 uploadDir 폴더로 복사하여 대상(refCode, refId)의 파일로 등록한다. 없는 임시 파일은 건너뛴다.
	 */
	private int uploadTemp(int[] tempFileIds, String[] descriptions, String uploadDir, int refId, String refCode,
			boolean encrypt, String[] thumbnailSize) {
		String filePath = toFilePath(uploadDir);
		int ordering = getMaxSeq(refCode, refId);
		List<UploadFile> uploadFiles = new ArrayList<UploadFile>();

		fileHandler.preHandler();
		for (int i = 0; i < tempFileIds.length; i++) {
			// A missing temporary record is skipped, but i still advances, so descriptions keep
			// matching tempFileIds by position.
			UploadFile tempFile = fileMapper.getByTempId(tempFileIds[i]);
			if (tempFile == null) {
				continue;
			}
			// Encryption applies only when requested and the temporary file is not already
			// encrypted; an already encrypted file keeps its flag and is written with DEFAULT, so
			// it is not encrypted twice.
			boolean encryptNow = encrypt && !UploadFile.USE_ENCRYPT_KEY.equals(tempFile.getUseEncrypt());

			UploadFile uploadFile = new UploadFile();
			uploadFile.setFileId(sequenceService.getId(SequenceKey.FILE));
			uploadFile.setRefCode(refCode);
			uploadFile.setRefId(refId);
			uploadFile.setDescription(descriptions != null && i < descriptions.length ? descriptions[i] : null);
			uploadFile.setUseEncrypt(encryptNow ? UploadFile.USE_ENCRYPT_KEY : tempFile.getUseEncrypt());
			uploadFile.setOrdering(++ordering);
			try (InputStream is = new FileInputStream(tempFile.getPath())) {
				store(encryptNow ? UploadType.CIPHER.getHandler() : UploadType.DEFAULT.getHandler(), is, uploadFile,
						filePath, tempFile.getFileName());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			addWithThumbnail(uploadFile, thumbnailSize);
			uploadFiles.add(uploadFile);
		}
		fileHandler.postHandler(uploadFiles);
		return uploadFiles.size();
	}

	/**
	 * 임시 파일을 저장하고 임시 파일 정보를 등록한다.
	 */
	private void uploadTemp(MultipartFile multipartFile, UploadFile uploadFile, String filePath) {
		try (InputStream is = multipartFile.getInputStream()) {
			store(is, uploadFile, filePath, multipartFile.getOriginalFilename());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		// The row is added only after the file is written, so a write failure leaves no temporary
		// record.
		fileMapper.addFileTemp(uploadFile);
	}

	private void store(InputStream is, UploadFile uploadFile, String filePath, String originalFileName)
			throws IOException {
		store(getStrategy(uploadFile.getUseEncrypt()), is, uploadFile, filePath, originalFileName);
	}

	/**
	 * 업로드 전략으로 파일을 filePath 폴더에 겹치지 않는 이름으로 저장하고 uploadFile 에 저장 정보를 채운다.
	 */
	private void store(UploadStrategy strategy, InputStream is, UploadFile uploadFile, String filePath,
			String originalFileName) throws IOException {
		// The target folder is resolved against the default upload path and created before any
		// file is written into it.
		String folder = FileUtils.resolveUploadFile(FileUtils.getDefaultUploadPath(), filePath).getPath();
		makeUploadPath(filePath);
		uploadFile.setFilePath(filePath);
		uploadFile.setFileName(FileUtils.getNewFileName(folder, StringUtils.getFilename(originalFileName)));
		uploadFile.setCreatedDate(today());
		// filePath and fileName are set above before uploadFile.getPath() is read here.
		try (OutputStream os = new FileOutputStream(uploadFile.getPath())) {
			strategy.upload(is, os);
		}
	}

	private void addWithThumbnail(UploadFile uploadFile, String[] thumbnailSize) {
		// The row is inserted before the thumbnail is made, so a thumbnail failure throws with the
		// row already saved.
		fileMapper.add(uploadFile);
		if (thumbnailSize != null) {
			File file = new File(uploadFile.getPath());
			// The thumbnail sits beside the file with a thumb_ prefix, for example a.jpg gets
			// thumb_a.jpg.
			createThumbnail(file, new File(file.getParentFile(), "thumb_" + file.getName()).getPath(),
					uploadFile.getUseEncrypt(), thumbnailSize[0], thumbnailSize[1]);
		}
	}

	private void deleteFile(UploadFile uploadFile) {
		try {
			FileUtils.delete(uploadFile.getFilePath(), uploadFile.getFileName());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 썸네일 크기 { 가로, 세로 } : thumbnailType 이 없으면 upload.thumbnail.width/height,
	 * 있으면 upload.thumbnail.{thumbnailType}.width/height 설정값
	 */
	private String[] getThumbnailSize(String thumbnailType) {
		// For example, thumbnailType board reads upload.thumbnail.board.width and
		// upload.thumbnail.board.height.
		String prefix = thumbnailType == null ? "upload.thumbnail." : "upload.thumbnail." + thumbnailType + ".";
		return new String[] { PropertiesUtils.getProperty(prefix + "width"),
				PropertiesUtils.getProperty(prefix + "height") };
	}

	private int getMaxSeq(String refCode, int refId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("refCode", refCode);
		params.put("refId", refId);
		return fileMapper.getMaxSeq(params);
	}

	private UploadStrategy getStrategy(String useEncrypt) {
		return UploadTypeFactory.INSTANCE.getType(useEncrypt).getHandler();
	}

	private UploadFile target(String refCode, int refId) {
		UploadFile uploadFile = new UploadFile();
		uploadFile.setRefCode(refCode);
		uploadFile.setRefId(refId);
		return uploadFile;
	}

	private String toFilePath(String uploadDir) {
		// A leading slash is added when missing and a date folder appended, so board becomes
		// /board/ followed by today's yyyyMMdd.
		return (uploadDir.startsWith("/") ? "" : "/") + uploadDir + "/" + today();
	}

	private String today() {
		// A new formatter per call, since SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}
}
