/*
 * Takes one multipart upload from the SWFUpload client, stores it as a temporary file tied to the
 * request token, and answers with the reserved temporary id as plain text. The encryption flag
 * comes from the request, defaulting to "0".
 */
package com.brinerel.framework.web.file;

import com.brinerel.framework.context.RequestContext;
import com.brinerel.framework.file.domain.UploadFile;
import com.brinerel.framework.file.service.FileService;
import com.brinerel.framework.sequence.service.SequenceService;
import com.brinerel.framework.sequence.support.SequenceKey;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

/**
 * 
 * SWF-Upload 파일 업로드 컨트롤러
 * 
 * @Title: SWFUploadController
 *
 */
@Controller
@RequestMapping("/SWFUpload/**")
public class SWFUploadController {

	@Autowired
	FileService fileService;
	
	@Autowired
	SequenceService  sequenceService;
	
	@RequestMapping("upload")
	@ResponseBody
	public String upload(RequestContext requestContext, @RequestParam("file") MultipartFile multipartFile
	                                                  , @RequestParam(value="useEncrypt", defaultValue="0") String useEncrypt) {
	    // Reserved before the size check, so an empty upload still returns a fresh id that has no
	    // stored file behind it.
	    int fileTempId = sequenceService.getId(SequenceKey.FILE_TEMP);
	    int fileCount = 0;
        if(multipartFile.getSize() > 0) {
            UploadFile uploadFile = new UploadFile();
            uploadFile.setFileId(fileTempId);
			// The request token ties the temp file to the page that sent it.
			uploadFile.setRefCode(requestContext.getRequestToken());
			uploadFile.setUseEncrypt(useEncrypt);
            fileCount ++;
            // Only one file per call, so ordering is always 1.
            uploadFile.setOrdering(fileCount);
            fileService.uploadTempSWF(multipartFile, uploadFile);
        }
		// The bare id is the whole response body, for the client to send back when the form is
		// submitted.
		return Integer.toString(fileTempId);
	}
}
