/*
 * Handles an editor file upload: it reserves a temporary file id, stores a non-empty upload as a
 * temp file tied to the editor's token, then reads the stored record back to build the public URL
 * of the file. The id and URL are put on the EditorUpload model object and the editor upload view
 * is rendered; editor uploads are never encrypted.
 */
package com.brinerel.framework.web.file;

import com.brinerel.framework.context.RequestContext;
import com.brinerel.framework.file.domain.EditorUpload;
import com.brinerel.framework.file.domain.UploadFile;
import com.brinerel.framework.file.service.FileService;
import com.brinerel.framework.sequence.service.SequenceService;
import com.brinerel.framework.sequence.support.SequenceKey;
import com.brinerel.framework.util.PropertiesUtils;
import com.brinerel.framework.web.bind.annotation.RequestProperty;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

/**
 * 
 * 에디터 파일 업로드 컨트롤러
 *
 */
@Controller
@RequestProperty(title="업로드",layout="blank")
public class EditorUploadController {
    private static final Logger logger = LoggerFactory.getLogger(EditorUploadController.class);    

    @Autowired
    SequenceService sequenceService;
    
    @Autowired
    FileService fileService;

    /**
     * The temp id is drawn before the size check, so an empty upload still uses a sequence number
     * and that id is still returned to the view.
     */
    @RequestMapping("/editor/upload")
    public String upload(RequestContext requestContext, @ModelAttribute EditorUpload editorUpload, @RequestParam("file") MultipartFile multipartFile, Model model) {
        String editorModule = "editor";
        int tempFileId = sequenceService.getId(SequenceKey.FILE_TEMP);

        int fileCount = 0;
        // An empty file skips storage, leaving saveFileName unset on the returned object.
        if(multipartFile.getSize() > 0) {
            UploadFile uploadFile = new UploadFile();
            uploadFile.setFileId(tempFileId);
            uploadFile.setRefCode(editorUpload.getToken());
            uploadFile.setUseEncrypt("false");//에디터는 암호화 없음
            // At most one file is handled per call, so ordering is always 1.
            fileCount ++;
            uploadFile.setOrdering(fileCount);
            fileService.uploadTempEditor(multipartFile, uploadFile);
        
            // Read back after storing so the URL uses the created date and file name as the
            // service saved them, not as the client sent them.
            uploadFile = this.fileService.getByTempId(tempFileId);
            editorUpload.setSaveFileName(requestContext.getHttpHost()+PropertiesUtils.getProperty("upload.base.folder")+"/editor/"+uploadFile.getCreatedDate()+"/"+uploadFile.getRefCode()+"/"+uploadFile.getFileName());
        }
        editorUpload.setTempFileId(tempFileId);
        model.addAttribute("editorUpload", editorUpload);
        // Resolves to the view name "modules/editor/upload".
        return "modules/"+editorModule + "/upload";
    }
}
