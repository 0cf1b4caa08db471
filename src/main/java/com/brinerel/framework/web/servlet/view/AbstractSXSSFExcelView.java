package com.brinerel.framework.web.servlet.view;

import com.brinerel.framework.web.servlet.view.support.CellIndex;
import com.brinerel.framework.web.servlet.view.support.HeaderCell;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Comment;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.DataFormat;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFSheet;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

public abstract class AbstractSXSSFExcelView extends OpAbstractView {

    private static final String CONTENT_TYPE = "application/vnd.ms-excel";

    private static final String EXTENSION = ".xlsx";

	SXSSFWorkbook workbook;	

	public AbstractSXSSFExcelView() {
		setContentType(CONTENT_TYPE);
		setFileExtension(EXTENSION);
	}

	@Override
	public boolean generatesDownloadContent() {
		return true;
	}

	@Override
	public final void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request, HttpServletResponse response) throws Exception {
		// Rows more than 100 behind the newest are flushed to a temporary file and can no longer
		// be read or changed, so subclasses must write rows in ascending order and stay within
		// that window.
		workbook = new SXSSFWorkbook(100);
		try {
			// 기본 style 설정
			setDefaultStyle();
			buildExcelDocument(model, workbook, request, response);
			// Headers go out before the first byte of the body; setting them after workbook.write
			// would be too late once the response is committed.
			responseHeader(request, response);

			ServletOutputStream out = response.getOutputStream();
			workbook.write(out);
			// 목적 response의 출력 stream을 flush
			out.flush();
		} finally {
			// 임시 파일 삭제
			workbook.dispose();
		}
	}

	/**
	 * 기본 style 설정
	 */
	public void setDefaultStyle() {
		titleStyle     = getTitleCellStyle();
		headerStyle    = getHeaderCellStyle();
		alignCenterStyle   = createDefaultCellStyle(); 
		alignLeftStyle  = getAlignLeftCellStyle(); 
		alignRightStyle  = getAlignRightCellStyle();

		// 회계단위 format
		CellStyle numberFormatStyle  = getAlignRightCellStyle();
		// Built-in format 3 is "#,##0", e.g. 1234567 shows as 1,234,567.
		numberFormatStyle.setDataFormat( (short) 3 );
		this.numberFormatStyle = numberFormatStyle;

		// 소수점1자리 회계단위 format
		CellStyle floatFormatOnePlaceDecimalStyle  = getAlignRightCellStyle();  
		DataFormat excelDataFormatter = workbook.createDataFormat();
		// getFormat registers the pattern in this workbook if it is new and returns its index.
		// 1234.56 shows as 1,234.6.
		short oneDecimalFormat = excelDataFormatter.getFormat( "#,##0.0" );
		floatFormatOnePlaceDecimalStyle.setDataFormat( oneDecimalFormat );
		this.floatFormatOnePlaceDecimalStyle = floatFormatOnePlaceDecimalStyle;

		// 소수점2자리 회계단위 format
		CellStyle floatFormatStyle  = getAlignRightCellStyle();
		// Built-in format 4 is "#,##0.00", e.g. 1234.5 shows as 1,234.50.
		floatFormatStyle.setDataFormat( (short) 4 );
		this.floatFormatStyle = floatFormatStyle; 

		longTextStyle = getLongTextCellStyle();

	}

	/**
	 * 인자로 넘어온 model 객체, SXSSFWorkbook 객체, Request객체, Response 객체를 이용하여
	 * Excel Document를 생성한다.
	 * 
	 * @param model
	 * @param workbook
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	public abstract void buildExcelDocument(Map<String, Object> model, SXSSFWorkbook workbook, HttpServletRequest request, HttpServletResponse response) throws Exception;
	
	/**
	 * sheet, row, column 에 해당하는 Cell 객체를 가져온다.
	 * 
	 * @param sheet
	 * @param row
	 * @param col
	 * @return Cell
	 */
	public Cell getCell(Sheet sheet, int row, int col) {
		// Creates whatever row or cell is missing, so repeated calls return the same cell. With
		// SXSSF, a row already flushed to disk cannot be created again.
		Row sheetRow = sheet.getRow(row);
		if (sheetRow == null) {
			sheetRow = sheet.createRow(row);
		}
		Cell cell = sheetRow.getCell(col);
		if (cell == null) {
			cell = sheetRow.createCell(col);
		}
		return cell;
	}	

	/**
	 * 해당 cell에 값을 쓴다.
	 * 
	 * @param Cell cell 
	 * @param String text
	 */
	public void setText(Cell cell, String text) {
		// 강제 형변환
		cell.setCellType(Cell.CELL_TYPE_STRING);
		cell.setCellValue(text);		
	}

	/**
	 * user-agent에서 사용하는 browser정보를 얻어낸다.
	 * 
	 * @param HttpServletRequest request
	 * @return String browser
	 */
	@Override
    public String getBrowser(HttpServletRequest request) {
		String header = request.getHeader("User-Agent");
		// IE 11 sends "Trident" without "MSIE", so both map to the same branch.
		if (header.indexOf("MSIE") > -1 || header.indexOf("Trident") > -1) {
			return "MSIE";
		} else if (header.indexOf("Chrome") > -1) {
			return "Chrome";
		} else if (header.indexOf("Opera") > -1) {
			return "Opera";
		}
		// Any agent not matched above, including Safari, is treated as Firefox.
		return "Firefox";
	}

	/**
	 * 파일이름의 인코딩을 설정한다.
	 * 
	 * @param String filename
	 * @param String browser
	 * @return String
	 * @throws UnsupportedEncodingException 
	 */
	@Override
    public String getDisposition(String filename, String browser) throws UnsupportedEncodingException {
		String dispositionPrefix = "attachment;filename=";
		String encodedFilename = null;
		if (browser.equals("MSIE")) {
			// URLEncoder turns spaces into "+", which the browser would keep literally, so they
			// become %20.
			encodedFilename = URLEncoder.encode(filename, "UTF-8").replaceAll("\\+", "%20");
		} else if (browser.equals("Firefox")) {
			// The UTF-8 bytes are packed one per char so the header, written as ISO-8859-1,
			// carries the raw UTF-8 bytes to the client.
			encodedFilename = "\"" + new String(filename.getBytes("UTF-8"), "8859_1") + "\"";
		} else if (browser.equals("Opera")) {
			encodedFilename = "\"" + new String(filename.getBytes("UTF-8"), "8859_1") + "\"";
		} else if (browser.equals("Chrome")) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < filename.length(); i++) {
				char c = filename.charAt(i);
				// Only chars above '~' are percent-encoded, as UTF-8. For example "가.xlsx" becomes
				// "%EA%B0%80.xlsx", while ASCII stays as it is.
				if (c > '~') {
					sb.append(URLEncoder.encode("" + c, "UTF-8"));
				} else {
					sb.append(c);
				}
			}
			encodedFilename = "\"" + sb.toString() + "\"";
		} else {
			// getBrowser only returns the four names above, so this is reached only with other
			// callers' values.
			throw new RuntimeException("Not supported browser");
		}
		return dispositionPrefix + encodedFilename;
	}

	/**
	 * cell 에 string 값을 쓴다.(가운데 정렬)
	 * 
	 * @param sheet
	 * @param row
	 * @param cellIndex
	 * @param value
	 */
	public void setText(Sheet sheet, int row, CellIndex cellIndex, String value) {
		// The index is advanced before it is read, so the column written is the advanced value.
		// The same holds for every writer below that takes a CellIndex.
		cellIndex.increase();
		Cell cell = getCell(sheet, row, cellIndex.getIndex());
		cell.setCellType(Cell.CELL_TYPE_STRING);
		cell.setCellStyle(alignCenterStyle);
		cell.setCellValue(value);
	}

	/**
	 * cell 에 string 값을 쓴다.(좌측 정렬)
	 * 
	 * @param sheet
	 * @param row
	 * @param cellIndex
	 * @param value
	 */
	public void setTextLeft(Sheet sheet, int row, CellIndex cellIndex, String value) {
		cellIndex.increase();
		Cell cell = getCell(sheet, row, cellIndex.getIndex());
		cell.setCellType(Cell.CELL_TYPE_STRING);
		cell.setCellStyle(alignLeftStyle);
		cell.setCellValue(value);
	}

	/**
	 * cell 에 string 값을 쓴다.(우측 정렬)
	 * 
	 * @param sheet
	 * @param row
	 * @param cellIndex
	 * @param value
	 */
	public void setTextRight(Sheet sheet, int row, CellIndex cellIndex, String value) {
		cellIndex.increase();
		Cell cell = getCell(sheet, row, cellIndex.getIndex());
		cell.setCellType(Cell.CELL_TYPE_STRING);
		cell.setCellStyle(alignRightStyle);
		cell.setCellValue(value);
	}

	/**
	 * cell 에 integer 값을 쓴다.(가운데 정렬)
	 * 
	 * @param sheet
	 * @param row
	 * @param cellIndex
	 * @param value
	 */
	public void setNumber(Sheet sheet, int row, CellIndex cellIndex, int value) {
		cellIndex.increase();
		Cell cell = getCell(sheet, row, cellIndex.getIndex());
		cell.setCellType(Cell.CELL_TYPE_NUMERIC);
		cell.setCellValue(value);
		cell.setCellStyle( alignCenterStyle );
	}

	/**
	 * cell 에 long 값을 쓴다.(가운데 정렬)
	 * 
	 * @param sheet
	 * @param row
	 * @param cellIndex
	 * @param value
	 */
	public void setNumber(Sheet sheet, int row, CellIndex cellIndex, long value) {
		cellIndex.increase();
		Cell cell = getCell(sheet, row, cellIndex.getIndex());
		cell.setCellType(Cell.CELL_TYPE_NUMERIC);
		cell.setCellValue(value);
		cell.setCellStyle( alignCenterStyle );
	}

	/**
	 * cell 에 integer 값을 쓴다.(좌측 정렬)
	 * 
	 * @param sheet
	 * @param row
	 * @param cellIndex
	 * @param value
	 */
	public void setNumberLeft(Sheet sheet, int row, CellIndex cellIndex, int value) {
		cellIndex.increase();
		Cell cell = getCell(sheet, row, cellIndex.getIndex());
		cell.setCellType(Cell.CELL_TYPE_NUMERIC);
		cell.setCellValue(value);
		cell.setCellStyle( alignLeftStyle );
	}

	/**
	 * cell 에 integer 값을 쓴다.(우측 정렬)
	 * 
	 * @param sheet
	 * @param row
	 * @param cellIndex
	 * @param value
	 */
	public void setNumberRight(Sheet sheet, int row, CellIndex cellIndex, int value) {
		cellIndex.increase();
		Cell cell = getCell(sheet, row, cellIndex.getIndex());
		cell.setCellType(Cell.CELL_TYPE_NUMERIC);
		cell.setCellValue(value);
		cell.setCellStyle( alignRightStyle);
	}

	/**
	 * cell 에 integer 값을 쓴다. 회계단위 1의자리
	 * 
	 * @param sheet
	 * @param row
	 * @param cellIndex
	 * @param value
	 */
	public void setNumberFormat(Sheet sheet, int row, CellIndex cellIndex, int value) {
		cellIndex.increase();
		Cell cell = getCell(sheet, row, cellIndex.getIndex());
		cell.setCellType(Cell.CELL_TYPE_NUMERIC);
		cell.setCellValue(value);
		cell.setCellStyle( numberFormatStyle);
	}

	/**
	 * cell 에 float 값을 쓴다.(회계단위 소수점1자리)
	 * 
	 * @param sheet
	 * @param row
	 * @param cellIndex
	 * @param value
	 */
	public void setFloatFormat(Sheet sheet, int row, CellIndex cellIndex, float value) {
		cellIndex.increase();
		Cell  cell = getCell(sheet, row, cellIndex.getIndex());
		cell.setCellType(Cell.CELL_TYPE_NUMERIC);
		// The float widens to double, e.g. 0.1f is stored as 0.10000000149011612; the one-decimal
		// format still shows 0.1.
		cell.setCellValue(value);
		cell.setCellStyle(floatFormatOnePlaceDecimalStyle);
	}

	/**
	 * cell 에 float 값을 쓴다.( 회계단위 소수점 placeDecimalCount자리 )
	 * 
	 * @param sheet
	 * @param row
	 * @param cellIndex
	 * @param value
	 * @param placeDecimalCount 소수점 n째 짜리 유효
	 */
	public void setFloatFormat(Sheet sheet, int row, CellIndex cellIndex, float value, int placeDecimalCount) {
		// Only 1 selects one decimal; any other count, including 0 or 3, gets the two-decimal
		// style.
		if( placeDecimalCount == 1) {
			setFloatFormat( sheet, row, cellIndex, value );
		} else {
			cellIndex.increase();
			Cell  cell = getCell(sheet, row, cellIndex.getIndex());
			cell.setCellType(Cell.CELL_TYPE_NUMERIC);
			cell.setCellValue(value);
			cell.setCellStyle(floatFormatStyle);
		}
	}

	/**
	 * 좌측 정렬하는 CellStyle 객체를 반환한다.
	 * @return CellStyle 
	 */
	public CellStyle getAlignLeftCellStyle() {
		CellStyle cellStyle = createDefaultCellStyle();
		cellStyle.setAlignment(CellStyle.ALIGN_LEFT);
		return cellStyle;
	}

	/**
	 * 우측 정렬하는 CellStyle 객체를 반환한다.
	 * @return CellStyle 
	 */
	public CellStyle getAlignRightCellStyle() {
		CellStyle cellStyle = createDefaultCellStyle();
		cellStyle.setAlignment(CellStyle.ALIGN_RIGHT);
		return cellStyle;
	}	

	public CellStyle titleStyle;

	/**
	 * 첫번째 제목에 대한 CellStyle 객체를 반환한다
	 * @return CellStyle
	 */
	public CellStyle getTitleCellStyle() {

		// Each call adds a new font and style to the workbook, so styles are built once per render
		// in setDefaultStyle rather than per cell.
		Font fontTitle = workbook.createFont();
		fontTitle.setFontName("맑은 고딕");
		fontTitle.setFontHeightInPoints((short) 14);
		fontTitle.setBoldweight(Font.BOLDWEIGHT_BOLD);
		fontTitle.setColor(IndexedColors.BLACK.index);

		CellStyle styleTitle = workbook.createCellStyle();
		styleTitle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
		styleTitle.setFont(fontTitle);
		return styleTitle;
	}

	public CellStyle headerStyle;

	/**
	 * 기본 색(LIGHT_YELLOW) header의 레이블에 쓰일 CellStyle 객체를 반환한다. 
	 * @return CellStyle
	 */
	public CellStyle getHeaderCellStyle() {
		return getHeaderCellStyle( IndexedColors.LIGHT_YELLOW.index ) ;
	}

	/**
	 * 색있는 header의 레이블에 쓰일 CellStyle 객체를 반환한다.  
	 * @return CellStyle
	 */
	public CellStyle getHeaderCellStyle(short foregroundColor) {
		//테두리 선, 배경 
		CellStyle styleHeader = workbook.createCellStyle();
		styleHeader.setBorderBottom( CellStyle.BORDER_THIN); 
		styleHeader.setBottomBorderColor( IndexedColors.BLACK.index );
		styleHeader.setBorderLeft( CellStyle.BORDER_THIN);
		styleHeader.setLeftBorderColor(IndexedColors.BLACK.index);
		styleHeader.setBorderRight( CellStyle.BORDER_THIN);
		styleHeader.setRightBorderColor(IndexedColors.BLACK.index);
		styleHeader.setBorderTop( CellStyle.BORDER_THIN);
		styleHeader.setTopBorderColor(IndexedColors.BLACK.index);
		styleHeader.setAlignment(CellStyle.ALIGN_CENTER);
		styleHeader.setVerticalAlignment(CellStyle.VERTICAL_CENTER);

		Font fontHeader = workbook.createFont();
		fontHeader.setFontName("맑은 고딕");
		fontHeader.setFontHeightInPoints((short) 10);
		fontHeader.setBoldweight(Font.BOLDWEIGHT_BOLD);
		fontHeader.setColor(IndexedColors.BLACK.index);
		styleHeader.setFont(fontHeader);      
		styleHeader.setFillBackgroundColor(IndexedColors.WHITE.index);
		styleHeader.setFillForegroundColor(foregroundColor);
		// With a solid pattern only the foreground colour is visible; the background colour has no
		// effect.
		styleHeader.setFillPattern(CellStyle.SOLID_FOREGROUND);
		return styleHeader;
	}

    /**
     * 일반 데이터를 나타내는 값을 셋팅할 때 사용할 기본 CellStyle을 반환한다.
     * 
     * @return CellStyle
     */
    public CellStyle createDefaultCellStyle() {
		// 일반 데이터를 나타내는 Cell 객체 스타일 설정

		CellStyle defaultCellStyle = workbook.createCellStyle();

		// 테투리선 지정
		defaultCellStyle.setBorderBottom(CellStyle.BORDER_THIN);
		defaultCellStyle.setBottomBorderColor(IndexedColors.BLACK.index);
		defaultCellStyle.setBorderLeft(CellStyle.BORDER_THIN);
		defaultCellStyle.setLeftBorderColor(IndexedColors.BLACK.index);
		defaultCellStyle.setBorderRight(CellStyle.BORDER_THIN);
		defaultCellStyle.setRightBorderColor(IndexedColors.BLACK.index);
		defaultCellStyle.setBorderTop(CellStyle.BORDER_THIN);
		defaultCellStyle.setTopBorderColor(IndexedColors.BLACK.index);

		defaultCellStyle.setVerticalAlignment(CellStyle.VERTICAL_CENTER);
		defaultCellStyle.setAlignment(CellStyle.ALIGN_CENTER);

		// 폰트 지정
		Font defaultFont = workbook.createFont();
		defaultFont.setFontName("맑은 고딕");
		defaultFont.setFontHeightInPoints((short) 10);
		defaultFont.setBoldweight(Font.BOLDWEIGHT_NORMAL);
		defaultFont.setColor(IndexedColors.BLACK.index);
		defaultCellStyle.setFont(defaultFont);

		//데이터셀 기본 값 형식
		DataFormat df = workbook.createDataFormat();
		// Every style derived from this one (center, left, right, long text and the number styles)
		// starts from this format until it is overridden.
		defaultCellStyle.setDataFormat( df.getFormat( "text" ) );

		return defaultCellStyle;
	}

	// 기본 CellStyle
	public CellStyle alignCenterStyle;	// 가운데 정렬	
	public CellStyle alignLeftStyle;	// 좌측 정렬
	public CellStyle alignRightStyle;	// 우측 정렬
	public CellStyle numberFormatStyle;	// 정수형
	public CellStyle floatFormatStyle;	// 소수점 2 자리
	public CellStyle floatFormatOnePlaceDecimalStyle;		// 소수점 1 자리 
	public CellStyle longTextStyle;	// 좌측 정렬, 줄바꿈

	/**
	 * @param sheet
	 * @param firstHeaderRow
	 * @param columWidth
	 * @param headerColum
	 * @param sheetTitle
	 */
	public void createSheetHeader(Sheet sheet, Row firstHeaderRow, short[] columWidth, String[] headerColum, String sheetTitle ) {

		// 첫번째 라인의 셀 사이즈와 스타일   
		firstHeaderRow.setHeight( (short) 800 ); // 행 높이
		int noOfColumns = columWidth.length; // 컬럼 수
		((SXSSFSheet) sheet).trackAllColumnsForAutoSizing(); // SXSSF 는 너비 자동 맞춤할 열을 추적해야 한다

		for ( short i=0; i< columWidth.length; i++) {
			sheet.autoSizeColumn( i );
			int defaultWidth = sheet.getColumnWidth( i );
			// The extra width is in 1/256 of a character. For example, an auto-size of 2560 (10
			// chars) plus 512 gives 3072 (12 chars).
			sheet.setColumnWidth(i, defaultWidth + columWidth[i]);
		}

		// 제목영역 셀 생성
		Cell[] headerCells = new Cell[noOfColumns];
		for( int j= 0; j< headerCells.length; j++) {
			headerCells[j] = firstHeaderRow.createCell( j );
			headerCells[j].setCellStyle( titleStyle );
		}
		// An empty columWidth makes this index fail. headerColum must be at least as long as
		// columWidth.
		headerCells[0].setCellValue( sheetTitle );

		// 제목 행의 셀 병합
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, noOfColumns-1) );

		// 제목행
		Row row = sheet.createRow( 1 );
		// 512 twentieths of a point is 25.6pt.
		row.setHeight( (short) 512); // 행 높이
		for( int j=0; j < headerCells.length; j++) {
			headerCells[j] = row.createCell( j );
			headerCells[j].setCellStyle( headerStyle );
			headerCells[j].setCellType( Cell.CELL_TYPE_STRING );
			headerCells[j].setCellValue( headerColum[j] ); 
		}		
	}

	/**
	 * @param sheet
	 * @param firstHeaderRow
	 * @param headerColum
	 * @param sheetTitle
	 */
	public void createSheetHeader(Sheet sheet, Row firstHeaderRow, HeaderCell[] headerColum, String sheetTitle) {
	    
	    // 첫번째 라인의 셀 사이즈와 스타일   
        firstHeaderRow.setHeight( (short) 800 ); // 행 높이
        int noOfColumns = headerColum.length; // 컬럼 수
        ((SXSSFSheet) sheet).trackAllColumnsForAutoSizing(); // SXSSF 는 너비 자동 맞춤할 열을 추적해야 한다

        for ( int i=0; i< headerColum.length; i++) {
            sheet.autoSizeColumn( i );
            int defaultWidth = sheet.getColumnWidth( i );
            // HeaderCell width is added to the auto-sized width in 1/256 of a character.
            sheet.setColumnWidth(i, defaultWidth + headerColum[i].getWidth());
        }

        // 제목영역 셀 생성
        Cell[] headerCells = new Cell[noOfColumns];
        for( int j= 0; j< headerCells.length; j++) {
            headerCells[j] = firstHeaderRow.createCell( j );
            headerCells[j].setCellStyle( titleStyle );
        }
        headerCells[0].setCellValue( sheetTitle );

		// 제목 행의 셀 병합
		sheet.addMergedRegion(new CellRangeAddress(0, 0, 0, noOfColumns-1) );

        // 제목행
        Row row = sheet.createRow( 1 );
        row.setHeight( (short) 512); // 행 높이
        for( int j=0; j < headerCells.length; j++) {
            headerCells[j] = row.createCell( j );
            headerCells[j].setCellStyle( headerStyle );
            headerCells[j].setCellType( Cell.CELL_TYPE_STRING );
            headerCells[j].setCellValue( headerColum[j].getTitle() ); 
            // 주석 들어갈때
            if(headerColum[j].getComment() != null && !headerColum[j].getComment().equals("")) {
                // 주석 설정
                setComment(headerCells[j],1, j, headerColum[j].getComment().replace(", ", ",").replace(",", "\n"), headerColum[j].getCommentCol(), headerColum[j].getCommentRow());
            }
        } 
	}

	// 주석 셋팅(기본 주석 크기 4 x 4)
	public void setComment(Cell cell, int anchorRow, int anchorCol, String comment) {
		// The default note box spans 4 columns and 4 rows.
		setComment(cell, anchorRow, anchorCol, comment, 4, 4);
	}
	
	// 주석 셋팅(cell, 라인, 현재 시트에서 위치(0부터 시작), 글자, 주석의 길이, 주석의 높이)
	public void setComment(Cell cell, int anchorRow, int anchorCol, String comment, int width, int height)
    {
        Map<Sheet, Drawing> drawingPatriarches = new HashMap<>();
        CreationHelper factory = cell.getSheet().getWorkbook().getCreationHelper();
        //CT_Shape
        SXSSFSheet cellSheet = (SXSSFSheet)cell.getSheet();
        Drawing drawing = drawingPatriarches.get(cellSheet);
        if (drawing == null) {
          drawing = cellSheet.createDrawingPatriarch();
          drawingPatriarches.put(cellSheet, drawing);
        }

        // CT_Anchor
        ClientAnchor anchor = factory.createClientAnchor();

        // The box starts at anchorRow/anchorCol and ends height rows down and width columns
        // across. It sets where the note is drawn, not which cell owns it.
        anchor.setRow1(anchorRow); // 라인
        anchor.setRow2(anchorRow + height);// 주석 높이
        anchor.setCol1(anchorCol); // 열 위치
        anchor.setCol2(anchorCol + width); // 주석 너비

        // CTComment
        Comment cellcomment = drawing.createCellComment(anchor);
        cellcomment.setString(factory.createRichTextString(comment));
        // Attaching the comment to the cell is what makes it show as that cell's note.
        cell.setCellComment(cellcomment);
    }	

	/**
	 * 해당 셀에 들어갈 자료가 많을 경우 새로운 콘텐츠 사본을 만들지 않고 동일한 내용을 한 셀에서 보여줄 수 있게하는 CellStyle 객체를 반환한다.  
	 * @return CellStyle
	 */
	public CellStyle getLongTextCellStyle() {
		CellStyle cellStyle = createDefaultCellStyle();
		cellStyle.setAlignment(CellStyle.ALIGN_LEFT);
		// Wrapping keeps long text in one cell across several lines instead of spilling into
		// neighbouring columns.
		cellStyle.setWrapText(true);
		return cellStyle;
	}

	/**
	 * 셀 속 설명글에 대한 스타일 객체를 반환한다.
	 * @return CellStyle
	 */
	public CellStyle getDetailStyle() {
		CellStyle cellStyle = workbook.createCellStyle();

		Font detailFont = workbook.createFont();
		detailFont.setFontName("맑은 고딕");
		detailFont.setFontHeightInPoints((short) 9);
		detailFont.setBoldweight(Font.BOLDWEIGHT_NORMAL);
		// Red 9pt text sets explanatory notes apart from data. This style has no borders, unlike
		// the default data style.
		detailFont.setColor(IndexedColors.RED.index);
		cellStyle.setAlignment(CellStyle.ALIGN_LEFT);
		cellStyle.setFont(detailFont);      

		cellStyle.setWrapText(true);
		return cellStyle;
	}

	/**
	 * 기본적인 열의 성격을 정의할 때 사용하는 스타일을 반환한다.
	 * @return CellStyle
	 */
	public CellStyle getDefaultColumnStyle() {
		CellStyle cellStyle = workbook.createCellStyle();
		cellStyle.setAlignment(CellStyle.ALIGN_RIGHT);

		DataFormat df = workbook.createDataFormat();
		cellStyle.setDataFormat( df.getFormat( "text" ) );
		return cellStyle;
	}

	/**
	 * cell 에 string 값을 쓴다.(좌측 정렬, 줄바꿈)
	 * 
	 * @param sheet
	 * @param row
	 * @param cellIndex
	 * @param value
	 */
	public void setLongText(Sheet sheet, int row, CellIndex cellIndex, String value) {
		cellIndex.increase();
		Cell cell = getCell(sheet, row, cellIndex.getIndex());
		cell.setCellType(Cell.CELL_TYPE_STRING);
		cell.setCellStyle(longTextStyle);
		cell.setCellValue(value);
	}	
}
