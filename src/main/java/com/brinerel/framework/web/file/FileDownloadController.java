/*
 * Serves stored files through FileDownloadView, either one file looked up by its id or every file
 * attached to a reference code and reference id. Both handlers only fetch records from FileService
 * and put them in the model under "downloadFile"; the view writes the response.
 */
package com.brinerel.framework.web.file;

import com.brinerel.framework.file.domain.UploadFile;
import com.brinerel.framework.file.service.FileService;
import com.brinerel.framework.file.view.FileDownloadView;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.ModelAndView;

/**
 * 
 * 파일 다운로드 컨트롤러
 * 
 * @Title: FileDownloadController
 *
 */
@Controller
public class FileDownloadController {

	@Autowired
	FileService fileService;
	
    /**
     * FileId File Download  
     * @param fileId
     * @return
     */
    @RequestMapping("/download/{fileId}")
    public ModelAndView download(@PathVariable("fileId") int fileId) {
        // The record is passed to the view as returned, with no check here for a missing id.
        UploadFile uploadFile = fileService.getUploadFileById(fileId);
        // A new view instance is built per request instead of being resolved by name.
        ModelAndView mav = new ModelAndView(new FileDownloadView()); 
        mav.addObject("downloadFile", uploadFile);
        return mav;
    }
    
    
    /**
     * RefCode,RefId File Download  
     * @param refCode
     * @param refId
     * @return
     */
    @RequestMapping("/download")
    public ModelAndView download(@RequestParam("refCode") String refCode
                                ,@RequestParam("refId") int refId) {
        List<UploadFile> uploadFiles = fileService.getUploadFileList(refCode, refId);
        ModelAndView mav = new ModelAndView(new FileDownloadView()); 
        // Same model key as the single-file handler, but holding a List, so whatever reads
        // "downloadFile" sees either shape.
        mav.addObject("downloadFile", uploadFiles);
        return mav;
    }
}
