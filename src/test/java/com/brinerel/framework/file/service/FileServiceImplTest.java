/*
 * Integration tests of FileService against the running context, its database and its storage
 * directory. They cover uploading an image with a thumbnail and deleting it, names without an
 * extension, upload type checks, zipping when one entry's file is missing, and joining temp files
 * to a target with encryption. Each test works under its own refCode and refId, so the lists it
 * fetches by those keys see only its own files.
 */
package com.brinerel.framework.file.service;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brinerel.framework.file.domain.TempFiles;
import com.brinerel.framework.file.domain.UploadFile;
import com.brinerel.framework.file.security.service.CipherService;
import com.brinerel.framework.sequence.service.SequenceService;
import com.brinerel.framework.util.FileUtils;
import com.brinerel.framework.util.ZipUtils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.web.multipart.MultipartFile;

@SpringBootTest
@AutoConfigureMockMvc
class FileServiceImplTest {

	@Autowired
	private FileService fileService;

	@Autowired
	private CipherService cipherService;

	@Autowired
	private SequenceService sequenceService;

	@Test
	void thumbnailBesideTheFileAndDeleteRemovesRowAndFiles() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 200x50 blank PNG. The thumbnail is expected to be 100 wide, and keeping the 4:1 ratio
		// makes it 25 high.
		ImageIO.write(new BufferedImage(200, 50, BufferedImage.TYPE_INT_RGB), "png", png);

		assertEquals(1, fileService.uploadWithThumbnail(new MockMultipartFile("file", "wide.png", "image/png", png.toByteArray()),
				"thumbnail-test", 1, "thumbnail-test", null));
		UploadFile uploadFile = fileService.getUploadFileList("thumbnail-test", 1).get(0);
		File file = new File(uploadFile.getPath());
		// The thumbnail sits beside the stored file and is named thumb_ plus the stored file name.
		File thumbnail = new File(file.getParentFile(), "thumb_" + file.getName());
		BufferedImage image = ImageIO.read(thumbnail);
		assertEquals(100, image.getWidth());
		assertEquals(25, image.getHeight());

		// deleteById must remove the row and both files from disk.
		fileService.deleteById(uploadFile.getFileId());
		assertNull(fileService.getUploadFileById(uploadFile.getFileId()));
		assertFalse(file.exists());
		assertFalse(thumbnail.exists());
	}

	@Test
	void namesWithoutExtensionAllowedTypesAndZipOfAMissingFile() throws Exception {
		// A name with no dot is stored and reported unchanged as README.
		fileService.upload(new MockMultipartFile("file", "README", "text/plain", "read me".getBytes()), "no-extension-test", 4, "no-extension-test");
		UploadFile readme = fileService.getUploadFileList("no-extension-test", 4).get(0);
		assertEquals("README", readme.getFileName());

		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		MultipartFile[] image = { new MockMultipartFile("file", "dot.png", "image/png", png.toByteArray()) };
		// The allowed list is comma-separated extensions. png passes with "jpg,png" but fails with
		// "apng,jpg", so the check matches whole extensions, not substrings.
		assertTrue(FileUtils.isPossibleUploadFile(image, "jpg,png"));
		assertFalse(FileUtils.isPossibleUploadFile(image, "apng,jpg"));

		// A record in readme's directory that points at a file never written, with encryption off.
		UploadFile missing = new UploadFile();
		missing.setFilePath(readme.getFilePath());
		missing.setFileName("missing.txt");
		missing.setUseEncrypt("false");
		// Zipping throws FileNotFoundException rather than skipping the missing entry.
		assertThrows(FileNotFoundException.class, () -> ZipUtils.createZipFile(Arrays.asList(readme, missing), new ByteArrayOutputStream()));
		fileService.delete("no-extension-test", 4);
	}

	@Test
	void tempFilesJoinATargetAfterItsFilesEncryptedOnRequest() throws Exception {
		UploadFile temp = new UploadFile();
		// The temp file's id comes from the OP_FILE_TEMP sequence before the temp upload.
		temp.setFileId(sequenceService.getId("OP_FILE_TEMP"));
		temp.setUseEncrypt("false");
		fileService.uploadTempSWF(new MockMultipartFile("file", "note.txt", "text/plain", "note".getBytes()), temp);
		fileService.upload(new MockMultipartFile("file", "old.txt", "text/plain", "old".getBytes()), "temp-files-test", 3, "temp-files-test");

		TempFiles tempFiles = new TempFiles();
		tempFiles.setRefCode("temp-files-test");
		tempFiles.setRefId(3);
		// The second id, -1, names no temp file, so upload(tempFiles) joins one file and returns
		// 1. Descriptions line up with ids by position.
		tempFiles.setTempFileIds(new int[] { temp.getFileId(), -1 });
		tempFiles.setTempFileDescriptions(new String[] { "a note", "missing" });
		tempFiles.setEncrypt(true);
		assertEquals(1, fileService.upload(tempFiles));

		List<UploadFile> files = fileService.getUploadFileList("temp-files-test", 3);
		assertEquals(2, files.size());
		// The joined file comes after the existing old.txt, so it is second with ordering 2 and
		// takes the description at its index.
		UploadFile note = files.get(1);
		assertEquals(2, note.getOrdering());
		assertEquals("a note", note.getDescription());
		assertEquals(UploadFile.USE_ENCRYPT_KEY, note.getUseEncrypt());
		// With encrypt set, the record carries the USE_ENCRYPT_KEY marker, and the stored bytes
		// decrypt back to "note" through CipherService.
		assertArrayEquals("note".getBytes(), cipherService.decrypt(Files.readAllBytes(new File(note.getPath()).toPath())));
		// Joining leaves the temp file itself on disk.
		assertTrue(new File(temp.getPath()).exists());

		fileService.delete("temp-files-test", 3);
		// After delete by refCode and refId, the count for old.txt's record is 0 and the encrypted
		// copy is gone from disk.
		assertEquals(0, fileService.getFileCountByUploadFile(files.get(0)));
		assertFalse(new File(note.getPath()).exists());
	}
}
