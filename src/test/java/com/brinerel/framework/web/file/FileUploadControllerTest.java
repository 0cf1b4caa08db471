/*
 * Uploads files through the SWFUpload, board and editor endpoints and checks what FileService
 * recorded. Stored files are plain or encrypted on disk, and editor files are served back at the
 * URL the upload answers. Temp files made permanent download as the single file or as a zip. The
 * temp id in a response body is the link between a request and its FileService record.
 */
package com.brinerel.framework.web.file;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.brinerel.LicenseMocked;
import com.brinerel.framework.file.domain.UploadFile;
import com.brinerel.framework.file.security.service.CipherService;
import com.brinerel.framework.file.service.FileService;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(LicenseMocked.class)
class FileUploadControllerTest {

	@Autowired
	private MockMvc mockMvc;

	@Autowired
	private FileService fileService;

	@Autowired
	private CipherService cipherService;

	/**
	 * Posts one multipart part named "file" with the encrypt flag and a fixed token; the body is
	 * the temp id as plain text, and parseInt fails the test if it is not a number.
	 */
	private int swfUpload(String name, byte[] bytes, String useEncrypt) throws Exception {
		String tempId = mockMvc.perform(multipart("/SWFUpload/upload").file(new MockMultipartFile("file", name, "text/plain", bytes))
				.param("useEncrypt", useEncrypt).param("token", "swf-token"))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		return Integer.parseInt(tempId);
	}

	@Test
	void swfUploadStoresPlainOrEncryptedAndEmptyUploadStillAnswersTempId() throws Exception {
		byte[] data = "swf upload data".getBytes();

		// With useEncrypt "0" the file at the recorded path holds exactly the bytes sent.
		UploadFile plain = fileService.getByTempId(swfUpload("plain.txt", data, "0"));
		assertArrayEquals(data, Files.readAllBytes(Paths.get(plain.getPath())));

		// With USE_ENCRYPT_KEY the stored bytes no longer contain the text, yet CipherService
		// decrypts them back to the original.
		UploadFile encrypted = fileService.getByTempId(swfUpload("secret.txt", data, UploadFile.USE_ENCRYPT_KEY));
		byte[] stored = Files.readAllBytes(Paths.get(encrypted.getPath()));
		assertFalse(new String(stored).contains("swf upload data"));
		assertArrayEquals(data, cipherService.decrypt(stored));

		// An empty upload still answers an id, the number right after the encrypted file's id, but
		// no record exists for it.
		int emptyId = swfUpload("empty.txt", new byte[0], "0");
		assertEquals(encrypted.getFileId() + 1, emptyId);
		assertNull(fileService.getByTempId(emptyId));

		// The board endpoint gets no token parameter and still stores the plain file.
		String boardTempId = mockMvc.perform(multipart("/SWFUpload/board/upload").file(new MockMultipartFile("file", "board.txt", "text/plain", data))
				.param("useEncrypt", "0")).andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
		assertArrayEquals(data, Files.readAllBytes(Paths.get(fileService.getByTempId(Integer.parseInt(boardTempId)).getPath())));
	}

	@Test
	void editorUploadShowsTheFileUrlThatServesTheFile() throws Exception {
		// A random token keeps this run's editor folder apart from others.
		String token = UUID.randomUUID().toString();
		// Editor URLs carry today's date as yyyyMMdd, so the expected URL is built the same way.
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		mockMvc.perform(multipart("/editor/upload").file(new MockMultipartFile("file", "photo.png", "image/png", new byte[] { 1, 2, 3 }))
				.param("token", token))
				.andExpect(status().isOk())
				.andExpect(content().string(containsString("http://localhost/upload/editor/" + today + "/" + token + "/photo.png")));
		// Fetching the answered URL serves back the same three bytes.
		mockMvc.perform(get("/upload/editor/" + today + "/" + token + "/photo.png")).andExpect(content().bytes(new byte[] { 1, 2, 3 }));
		// An https request on port 443 gets an https URL with no port in it.
		mockMvc.perform(multipart("https://localhost:443/editor/upload").file(new MockMultipartFile("file", "secure.png", "image/png", new byte[] { 4 }))
				.param("token", token))
				.andExpect(content().string(containsString("https://localhost/upload/editor/" + today + "/" + token + "/secure.png")));

		// An empty editor upload still answers 200, but with no file URL.
		mockMvc.perform(multipart("/editor/upload").file(new MockMultipartFile("file", "empty.png", "image/png", new byte[0])).param("token", token))
				.andExpect(status().isOk())
				.andExpect(content().string(not(containsString("/upload/editor"))));
	}

	@Test
	void tempFilesMadePermanentDownloadBackAsTheFileOrAsZip() throws Exception {
		byte[] first = "first file".getBytes();
		byte[] second = "second file".getBytes();
		// The first file is stored encrypted and the second plain, both still temporary.
		int firstTempId = swfUpload("first.txt", first, UploadFile.USE_ENCRYPT_KEY);
		int secondTempId = swfUpload("second.txt", second, "0");

		// upload links the temp file to refCode "download-test" and refId 7 and reports one file;
		// the list lookup with a null refCode finds it by refId.
		assertEquals(1, fileService.upload(firstTempId, "download-test", 7));
		UploadFile single = fileService.getUploadFileList(null, 7).get(0);
		// The download answers the original plain bytes although the file was stored encrypted.
		mockMvc.perform(get("/download/" + single.getFileId()))
				.andExpect(header().string("Content-Disposition", containsString("attachment")))
				.andExpect(content().bytes(first));

		// Links both temp ids to refCode "zip-test" and refId 8 and reports two files.
		assertEquals(2, fileService.upload(new int[] { firstTempId, secondTempId }, "download-test", 8, "zip-test"));
		// Asking by refCode and refId instead of file id answers a zip named download.zip.
		byte[] zip = mockMvc.perform(get("/download").param("refCode", "zip-test").param("refId", "8"))
				.andExpect(header().string("Content-Disposition", containsString("download.zip")))
				.andReturn().getResponse().getContentAsByteArray();
		Map<String, String> entries = new HashMap<>();
		// Maps each zip entry's name to its content read as text.
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
			for (ZipEntry entry; (entry = in.getNextEntry()) != null;) {
				entries.put(entry.getName(), new String(in.readAllBytes()));
			}
		}
		List<UploadFile> zipped = fileService.getUploadFileList("zip-test", 8);
		// Entries are named by the stored file names and hold plain content, including the file
		// stored encrypted.
		assertEquals(Map.of(zipped.get(0).getFileName(), "first file", zipped.get(1).getFileName(), "second file"), entries);

		// An unknown file id answers 404.
		mockMvc.perform(get("/download/999999")).andExpect(status().isNotFound());
	}
}
