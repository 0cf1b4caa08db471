/*
 * Static file helpers for uploads, configured through PropertiesUtils: name and extension parsing,
 * extension detection from file content, choosing a free file name by probing the disk, copying,
 * moving and deleting files, recursive file listing, upload extension checks, size formatting and
 * reading text or template files. String paths given to copyFile, copyFileToFtp, moveFile and
 * delete(String) are resolved by resolveUploadFile against an upload folder, which rejects paths
 * that leave it. @DependsOn makes Spring create this bean after the propertiesUtils bean.
 * UPLOAD_SAVE_FOLDER is read once when the class is initialised, while the getters look up their
 * property on each call.
 */
package com.brinerel.framework.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sf.jmimemagic.Magic;
import net.sf.jmimemagic.MagicMatch;

import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

@Component
@DependsOn("propertiesUtils")
public class FileUtils {

    /**
     * Used by copyFile(String, String) and copyFileToFtp(String, String), whereas moveFile(String,
     * String) and delete(String) call getDefaultUploadPath() instead, so only those pick up a
     * later change to the property.
     */
    public static final String UPLOAD_SAVE_FOLDER = PropertiesUtils.getProperty("upload.save.folder");

    public static String getWebRootPath() {
        return PropertiesUtils.getProperty("upload.root");
    }

    public static String getDefaultUploadPath() {
        return PropertiesUtils.getProperty("upload.save.folder");
    }

    public static String getFilenameSaveOption() {
        return PropertiesUtils.getProperty("upload.option.save.filename");
    }

    /**
     * 확장자를 포함한 파일명에서 마지막 '.' 이전부분 문자열 추출<br/>
     * - ex) good_image.png >> good_image<br/>
     *
     * @param fileName 파일명
     * @return 확장자 제외한 파일명
     */
    public static String getFileNameWithoutExtension(String fileName) {
        // A null name is returned unchanged.
        if (fileName == null) {
            return fileName;
        }
        // Only the last dot counts, so "archive.tar.gz" gives "archive.tar", and ".env" gives ""
        // because the dot is at index 0.
        final int pathPoint = fileName.lastIndexOf(".");
        if (pathPoint == -1) {
            return fileName;
        }
        return fileName.substring(0, pathPoint);
    }

    /**
     * 파일 명에서 확장자 추출
     *
     * @param fileName 파일명
     */
    public static String getExtension(String fileName) {
        // The result is "" when the name fails the isNotNull check or has no dot. Otherwise it is
        // the text after the last dot, lower-cased and without the dot: "Photo.JPG" gives "jpg"
        // and "name." gives "".
        String extension = "";
        if (ValidationUtils.isNotNull(fileName)) {
            int pathPoint = fileName.lastIndexOf(".");
            if (pathPoint == -1) {
                return extension;
            }
            extension = fileName.substring(pathPoint + 1, fileName.length()).toLowerCase();
        }
        return extension;
    }

    /**
     * 파일 확장자 추출(MIME 기반) - MagicMatch 라이브러리 사용
     *
     * @param multipartFile 파일
     * @return 파일 확장자(MIME 기반)
     */
    public static String getExtension(MultipartFile multipartFile) {
        // A null upload gives "", and the name-based fallback below is never reached.
        if (multipartFile == null) {
            return "";
        }

        try {
            // Detection reads the whole upload into memory and matches its bytes, not its name.
            MagicMatch magicMatch = Magic.getMagicMatch(multipartFile.getBytes());

            //MIME Type에서 확장자 자르기(MimeType은 '/' 로 구분)
            String[] mimeTypeInfo = StringUtils.tokenizeToStringArray(magicMatch.getMimeType(), "/");
            // A MIME type such as "image/jpeg" yields the subtype "jpeg", which can differ from
            // the name's "jpg". Any other shape is thrown here and caught below.
            if (mimeTypeInfo.length != 2) {
                throw new RuntimeException("파일 확장자 정보 오류");
            }

            return mimeTypeInfo[1];
        } catch (Exception e) {
            System.out.println("MagicMatch로 확장자 찾기 오류.");
        }

        return getExtension(multipartFile.getOriginalFilename());
    }

    /**
     * 중복 방지를 위한 파일이름만 리턴
     *
     * @param uploadPath     업로드 경로
     * @param uploadFileName 업로드할 파일명
     * @return 업로드 가능한 파일명
     */
    public static String getNewFileName(String uploadPath, String uploadFileName) {
        // The dot stays with the extension and only it is lower-cased: "Report.PDF" splits into
        // "Report" and ".pdf". A name with no dot gives an empty extension.
        String fileName = getFileNameWithoutExtension(uploadFileName);
        String fileExtension = uploadFileName.substring(fileName.length()).toLowerCase();
        String newFileName = fileName;
        boolean isFileExist = true;
        int idx = 1;
        // Probes the disk until a free name is found: the given name first, then "base(1).ext",
        // "base(2).ext" and so on. With a.png and a(1).png present, the result is "a(2).png".
        do {
            String filePath = uploadPath + File.separator + newFileName + fileExtension;
            File file = new File(filePath);
            if (file.exists()) {
                newFileName = fileName + "(" + idx + ")";
                idx++;
                isFileExist = true;
            } else
                isFileExist = false;
        } while (isFileExist);
        return newFileName + fileExtension;
    }

    /**
     * 중복 방지를 위한 파일이름만 리턴
     *
     * @param uploadPath     업로드 경로
     * @param uploadFileName 업로드할 파일명
     * @return 업로드 가능한 파일명
     */
    public static String getNewFileName(String uploadPath, String uploadFileName, MultipartFile multipartFile) {
        // Same probing and naming as the two-argument overload.
        String fileName = getFileNameWithoutExtension(uploadFileName);
        String fileExtension = uploadFileName.substring(fileName.length()).toLowerCase();
        String newFileName = fileName;
        boolean isFileExist = true;
        int idx = 1;
        do {
            String filePath = uploadPath + File.separator + newFileName + fileExtension;
            File file = new File(filePath);
            if (file.exists()) {
                newFileName = fileName + "(" + idx + ")";
                idx++;
                isFileExist = true;
            } else
                isFileExist = false;
        } while (isFileExist);
        return newFileName + fileExtension;
    }

    /**
     * 중복 방지를 위한 파일이름만 리턴
     *
     * @param uploadPath     업로드 경로
     * @param uploadFileName 업로드할 파일명
     * @param separator       구분자 ( 파일이름이(1).gif 일 경우 () 문자 변경가능 )
     * @return 업로드 가능한 파일명
     */
    public static String getNewFileName(String uploadPath, String uploadFileName, String separator) {
        // Same probing as the two-argument overload, but the counter follows the separator with
        // nothing after it.
        String fileName = getFileNameWithoutExtension(uploadFileName);
        String fileExtension = uploadFileName.substring(fileName.length()).toLowerCase();
        String newFileName = fileName;
        boolean isFileExist = true;
        int idx = 1;
        do {
            String filePath = uploadPath + File.separator + newFileName + fileExtension;
            File file = new File(filePath);
            if (file.exists()) {
                // With separator "_" the candidates are "a_1.png", "a_2.png" and so on.
                newFileName = fileName + separator + idx;
                idx++;
                isFileExist = true;
            } else
                isFileExist = false;
        } while (isFileExist);
        return newFileName + fileExtension;
    }

    /**
     * Recurses depth-first. destDir is made with mkdir, one level only. A null listFiles result
     * (not a directory, or an I/O error) copies nothing. Each file goes through copyFile(File,
     * File), which creates any missing parent directories.
     */
    public static void copyDirectory(File sourceDir, File destDir) throws IOException {
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        File[] children = sourceDir.listFiles();
        if (children != null) {
            for (File sourceChild : children) {
                String name = sourceChild.getName();

                File destChild = new File(destDir, name);

                if (sourceChild.isDirectory()) {
                    copyDirectory(sourceChild, destChild);
                } else {
                    copyFile(sourceChild, destChild);
                }
            }
        }
    }

    /**
     * 업로드 폴더 기준 경로를 파일로 변환 (업로드 폴더 밖의 경로는 허용하지 않음)
     *
     * @param baseFolder 업로드 폴더
     * @param path       업로드 폴더 기준 경로
     * @return 파일
     */
    public static File resolveUploadFile(String baseFolder, String path) {
        // Plain concatenation, so the separator has to come from either side: "/data/up" +
        // "/img/a.png". '/' in path becomes the platform separator.
        File file = new File(baseFolder + path.replace("/", File.separator));
        // The containment check runs only for a non-empty base. With no check, the concatenated
        // file is returned as it stands.
        if (baseFolder != null && !baseFolder.isEmpty()) {
            Path base = Paths.get(baseFolder).toAbsolutePath().normalize();
            Path target = file.toPath().toAbsolutePath().normalize();
            // Both paths are absolute and normalised first, so ".." collapses: "/data/up" +
            // "/../etc/x" becomes "/data/etc/x" and is rejected. Path.startsWith compares whole
            // name elements, so "/data/upload2" is not inside "/data/up".
            if (!target.startsWith(base)) {
                throw new IllegalArgumentException("Invalid file path: " + path);
            }
        }
        return file;
    }

    /**
     * Both paths are relative to UPLOAD_SAVE_FOLDER and are checked before any I/O.
     */
    public static void copyFile(String source, String dest) throws IOException {
        File sourceFile = resolveUploadFile(UPLOAD_SAVE_FOLDER, source);
        File destFile = resolveUploadFile(UPLOAD_SAVE_FOLDER, dest);
        copyFile(sourceFile, destFile, false);
    }

    /**
     * Resolves the paths like copyFile(String, String), but passes true for the isFtpUpload flag.
     */
    public static void copyFileToFtp(String source, String destination) throws IOException {
        File sourceFile = resolveUploadFile(UPLOAD_SAVE_FOLDER, source);
        File destFile = resolveUploadFile(UPLOAD_SAVE_FOLDER, destination);
        copyFile(sourceFile, destFile, true);
    }

    public static void copyFile(File source, File destination) throws IOException {
        copyFile(source, destination, false);
    }

    public static void copyFileToFtp(File source, File destination) throws IOException {
        copyFile(source, destination, true);
    }

    /**
     * getAbsoluteFile makes sure a bare relative name still has a parent to create. The
     * destination is overwritten if it exists.
     */
    private static void copyFile(File source, File destination, boolean isFtpUpload) throws IOException {
        if (!destination.getAbsoluteFile().getParentFile().exists()) {
            destination.getAbsoluteFile().getParentFile().mkdirs();
        }

        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(destination);

            // Copies in 1 KB chunks. read returns -1 at end of stream, which ends the loop.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } finally {
            // Closes the input before the output, whether the copy succeeds or throws.
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * Copies before deleting, so a failed copy throws before the source is removed.
     */
    public static void moveFile(File source, File destination) throws IOException {
        copyFile(source, destination);
        delete(source);
    }

    public static void moveFile(String source, String destination) throws IOException {
        // Resolved against getDefaultUploadPath(), read at call time, unlike copyFile(String,
        // String).
        File sourceFile = resolveUploadFile(getDefaultUploadPath(), source);
        File destinationFile = resolveUploadFile(getDefaultUploadPath(), destination);
        copyFile(sourceFile, destinationFile);
        delete(sourceFile);
    }

    /**
     * Removes the file and its "thumb_"-prefixed sibling. path is relative to the upload folder
     * because delete(String) resolves it. A missing thumbnail only makes that delete return false.
     */
    public static void delete(String path, String fileName) throws IOException {
        String fullFileName = path + File.separator + fileName;
        String thumbFileName = path + File.separator + "thumb_" + fileName;
        delete(fullFileName);
        delete(thumbFileName);
    }

    public static boolean delete(String fullFileName) {
        // Passes the upload-folder containment check before anything is deleted.
        File file = resolveUploadFile(getDefaultUploadPath(), fullFileName);
        return delete(file);
    }

    public static boolean delete(File resource) {
        // Children are deleted first because File.delete fails on a non-empty directory. The
        // return value reflects only the delete of resource itself.
        if (resource.isDirectory()) {
            File[] childFiles = resource.listFiles();
            for (File child : childFiles) {
                delete(child);
            }
        }
        return resource.delete();
    }

    public static List<String> getFileListInDirectory(String targetPath) {
        return new ArrayList<String>();
    }

    /**
     * 디렉토리내 파일 리스트 조회<br/>
     * - 디렉토리내 .svn 폴더는 제외.<br/>
     *
     * @param directory 디렉토리 또는 디렉조리 포함된 파일 경로(defaultUploadPath 를 제외한)
     * @return 디렉토리내 디렉토리 제외한 파일목록
     */
    public static List<File> getFilesInDirectory(String directory) {
        // Removes the "<upload path>/" prefix so both a relative form and a full form name the
        // same directory. replace removes every occurrence, not just a leading one.
        directory = directory.replace(getDefaultUploadPath() + File.separator, "");
        File resource = new File(getDefaultUploadPath() + File.separator + directory);
        List<File> list = new ArrayList<File>();

        // A path that is not a directory gives an empty list. Subdirectories are flattened into
        // the same list by the two-argument overload.
        if (resource.isDirectory()) {
            File[] childFiles = resource.listFiles();
            for (File file : childFiles) {
                if (file.isDirectory()) {
                    // Any path containing ".svn" is skipped, whether it is an exact ".svn" folder
                    // or not.
                    if (file.getPath().indexOf(".svn") == -1) {
                        getFilesInDirectory(file.getPath(), list);
                    }
                } else {
                    list.add(file);
                }
            }
        }

        return list;
    }

    /**
     * 디렉토리내 파일 리스트 조회 ( 하위 디렉토리에 대한 메서드 호출시 사용 )<br/>
     * - 디렉토리내 .svn 폴더는 제외.<br/>
     *
     * @param directory 디렉토리 경로
     * @param list      조회된 파일을 담을 목록
     * @return 디렉토리내 디렉토리 제외한 파일목록
     */
    public static List<File> getFilesInDirectory(String directory, List<File> list) {
        // Takes directory as given, with no upload prefix. It appends to the caller's list and
        // returns that same list.
        File resource = new File(directory);

        if (resource.isDirectory()) {
            File[] childFiles = resource.listFiles();
            for (File file : childFiles) {
                if (file.isDirectory()) {
                    if (file.getPath().indexOf(".svn") == -1) {
                        getFilesInDirectory(file.getPath(), list);
                    }
                } else {
                    list.add(file);
                }
            }
        }

        return list;
    }

    /**
     * 파일 업로드 가능여부 판별<br/>
     * - 크기가 0보다 큰 파일이 모두 업로드 가능한 확장자이면 true, 하나라도 아니면 false<br/>
     *
     * @param multipartFiles 멀티파트 파일(1개이상)
     * @param fileExt        업로드 가능한 확장자
     * @return true=업로드 가능, false=업로드불가능
     */
    public static boolean isPossibleUploadFile(MultipartFile[] multipartFiles, String fileExt) {
        // Returns true when the number of non-empty files equals the number whose extension is
        // allowed. Zero-size files are ignored, so an empty array or all-empty uploads give true.
        // The extension comes from content detection, so a PNG named x.jpg checks as "png".
        boolean result = true;
        int uploadFileCount = 0;
        int uploadPossibleCount = 0;

        for (MultipartFile multipartFile : multipartFiles) {
            if (multipartFile.getSize() > 0) {
                uploadFileCount++;
                String ext = getExtension(multipartFile);
                // The allowed list is lower-cased and split on ',', ';', '|' or space, as in
                // "jpg,png".
                if (Arrays.asList(StringUtils.tokenizeToStringArray(fileExt.toLowerCase(), ",;| ")).contains(ext.toLowerCase()))
                    uploadPossibleCount++;
            }
        }

        if (uploadFileCount != uploadPossibleCount)
            result = false;

        return result;
    }

    /**
     * 파일 사이즈 문자열로 변환<br/>
     * - 단위(B,KB,MB,GB,TB)<br/>
     *
     * @param fileSize 파일 사이즈(용량)
     * @return 파일 사이즈 문자열(단위 포함된)
     */
    public static String displayFileSize(Integer fileSize) {
        // Uses 1000-based units chosen by digit count. 1536 has 4 digits, so pow is 1 and the
        // result is "1.5KB", while 999 gives "999B". An Integer has at most 10 digits, which gives
        // pow 3 (GB).
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        String strFileSize = fileSize.toString();
        int pow = (strFileSize.length() - 1) / 3;
        double target = Math.pow(1000, pow);
        DecimalFormat df = new DecimalFormat("#.#");

        double size = fileSize / target;
        return df.format(size) + units[pow];
    }

    /**
     * 파일 읽기[문자열 리스트로]<br/>
     *
     * @param filename 파일명 포함된 풀경로
     * @param encoding 인코드
     * @return 문자열 리스트
     */
    public static List<String> readFileToList(String filename, String encoding) {
        // Lines are kept without their terminators. Any failure, such as a missing file or an
        // unknown encoding name, becomes an IllegalStateException naming the file.
        List<String> resultList = new ArrayList<String>();

        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename), encoding));
            String line;
            while ((line = br.readLine()) != null) {
                resultList.add(line);
            }

            br.close();
        } catch (Exception e) {
            throw new IllegalStateException("Could not read " + filename, e);
        }

        return resultList;
    }

    public static List<String> readFileToList(String filename) {
        return readFileToList(filename, "UTF-8");
    }

    /**
     * 파일 읽기[문자열로]<br/>
     *
     * @param filename 파일명 포함된 풀경로
     * @param encoding 인코드
     * @return 문자열
     */
    public static String readFileToString(String filename, String encoding) {
        // Every line, the last one included, is followed by "\r\n", so original line endings
        // become CRLF.
        StringBuffer sb = new StringBuffer();
        try {
            BufferedReader br =
                    new BufferedReader(
                            new InputStreamReader(
                                    new FileInputStream(filename), encoding));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line).append("\r\n");
            }

            br.close();
        } catch (Exception e) {
            throw new IllegalStateException("Could not read " + filename, e);
        }
        return sb.toString();
    }

    /**
     * 파일 읽기(+데이터 대체).<br/>
     *
     * @param filename   파일명 포함된 풀 경로
     * @param replaceMap 대체할 문자열 정보
     * @param encoding   인코드
     * @return 데이터 대체된 문자열
     */
    public static String readTemplateFile(String filename, HashMap<String, String> replaceMap, String encoding) throws IOException {
        // Unlike readFileToString, I/O errors here propagate as IOException.
        StringBuffer sb = new StringBuffer();

        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(filename), encoding));
        String line;
        while ((line = br.readLine()) != null) {
            for (Map.Entry<String, String> entry : replaceMap.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // ${key} 를 값으로 치환 (키와 값은 문자 그대로 사용)
                String rep = "[$]\\{" + Pattern.quote(key) + "\\}";
                // Entries are applied one after another in HashMap iteration order, so a
                // substituted value that itself contains "${other}" may be replaced by a later
                // entry.
                line = line.replaceAll(rep, Matcher.quoteReplacement(value));
            }

            sb.append(line).append("\r\n");
        }

        br.close();
        return sb.toString();
    }

    public static String readTemplateFile(String filename, HashMap<String, String> replaceMap) throws IOException {
        return readTemplateFile(filename, replaceMap, "UTF-8");
    }

    /**
     * 디렉토리 만들기.<br/>
     * - 중간단계 까지 디렉토리가 없는 경우 생성<br/>
     *
     * @param directoryPath 디렉토리 경로
     */
    public static void makeDirectory(String directoryPath) {
        // mkdirs also creates any missing parents. An existing path is left alone.
        File savePath = new File(directoryPath);
        if (!savePath.exists()) {
            savePath.mkdirs(); // make the directory
        }
    }

    /**
     * 파일 읽기[문자열로]<br/>
     *
     * @param filename 파일명 포함된 풀경로
     * @return 문자열
     */
    public static String readFileToString(String filename) {
        return readFileToString(filename, "UTF-8");
    }

    /**
     * Manual demo: fills the "name" placeholder of a mail template and prints the result.
     */
    public static void main(String[] args) {
        String filename = "/Users/sample-user/workspace/sample-project/src/main/webapp/upload/mail-template/email-auth-number.html";
        HashMap<String, String> replaceText = new HashMap<String, String>();
        replaceText.put("name", "홍길동");

        try {
            System.out.println(readTemplateFile(filename, replaceText));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
