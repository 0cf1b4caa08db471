/*
 * Writes each given UploadFile into one ZIP archive streamed to the caller's OutputStream, one
 * entry per file, named after the file's name. Files flagged for encryption are passed through the
 * CipherService bean so their content is decrypted into the entry, and others are copied raw in 4
 * KB chunks. The output stream is closed when the method ends, whether it succeeds or throws.
 */
package com.brinerel.framework.util;

import com.brinerel.framework.file.domain.UploadFile;
import com.brinerel.framework.file.security.service.CipherService;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.List;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipArchiveOutputStream;
import org.apache.commons.io.IOUtils;

/**
 * 
 * ZIP 파일 유틸
 *
 */
public class ZipUtils {
    /**
     * Chunk size for the raw copy loop; it does not apply to encrypted files, whose copy is done
     * by the cipher service.
     */
    private static final int DEFAULT_BUFFER_SIZE = 4096;
    
    /** 
     * zip 파일 압축
     * @param uploadFiles
     * @param os
     * @throws Exception
     */
    public static void createZipFile(List<UploadFile> uploadFiles, OutputStream os) throws Exception{
        // Wraps the caller's stream, so archive bytes go straight to it with no temporary file.
        ZipArchiveOutputStream zOut = new ZipArchiveOutputStream(os);
        try{
            for(UploadFile uploadFile : uploadFiles) {
                // Opened once per entry and closed in the inner finally, so a failure on one file
                // still releases its handle before the exception leaves the loop.
                FileInputStream in = new FileInputStream(new File(uploadFile.getPath()));
                try{
                    String name = uploadFile.getFileName();
                    // Backslashes become forward slashes, so a name such as "a\\b.txt" is stored
                    // as the entry path "a/b.txt".
                    String entryName = new String( name.replaceAll("\\\\","/").getBytes("UTF8"), "UTF8" );
                    zOut.putArchiveEntry( new ZipArchiveEntry( entryName ) );
                    // Only a useEncrypt value equal to UploadFile.USE_ENCRYPT_KEY takes the
                    // decrypt path; any other value copies the stored bytes unchanged.
                    if(uploadFile.getUseEncrypt().equals(UploadFile.USE_ENCRYPT_KEY)){
                        // Looked up from the Spring context on each encrypted file, since this
                        // static helper has no injected fields.
                        CipherService service = (CipherService) SpringUtils.getBean("cipherService");
                        service.decryptForZipFile(in, zOut);
                    }else{
                        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
                        int bytesRead;
                        // read returns -1 at end of stream, which ends the loop; each pass writes
                        // only the bytesRead bytes actually filled.
                        while ((bytesRead = in.read(buffer)) > 0) {
                            zOut.write(buffer, 0, bytesRead);
                        }
                    }
                    // Must follow each entry's data before the next putArchiveEntry call.
                    zOut.closeArchiveEntry();
                }finally{
                    IOUtils.closeQuietly(in);
                }
            }
        }finally{
            // Closing the archive stream writes the ZIP central directory, so the archive is
            // incomplete if the method returns without reaching this line.
            IOUtils.closeQuietly(zOut);
            // The caller's stream is closed here too, so callers must not write to it after this
            // method returns.
            os.close();
        }
    }
}
