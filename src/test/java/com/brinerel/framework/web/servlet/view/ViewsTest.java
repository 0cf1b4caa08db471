/*
 * Renders each view type outside a real controller where it can: JSON views are reached through
 * controller endpoints and directly, while Excel and CSV views are subclassed inline and rendered
 * into mock responses whose bytes are read back with POI or compared as text. The Excel tests
 * check the download headers, the temporary files and the cell layout; the CSV test checks the
 * headers, the charset and how values are quoted.
 */
package com.brinerel.framework.web.servlet.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.brinerel.LicenseMocked;
import com.brinerel.framework.util.JsonViewUtils;
import com.brinerel.framework.web.servlet.view.support.CellIndex;
import com.brinerel.framework.web.servlet.view.support.HeaderCell;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.CellAddress;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.MockMvc;
import org.skyscreamer.jsonassert.JSONAssert;
import org.supercsv.io.ICsvBeanWriter;

@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(LicenseMocked.class)
class ViewsTest {

	@Autowired
	private MockMvc mockMvc;

	/**
	 * The strict JSON match fails on any extra field, so these checks also prove that nothing else
	 * from the model, such as requestContext, reaches the body.
	 */
	@Test
	void jsonViewsRenderResultWithDataOrErrorMessage() throws Exception {
		// JsonViewUtils.success(...) returned by a controller; the model's requestContext is not written
		mockMvc.perform(get("/webtest/token")).andExpect(content().json("{'isSuccess':true,'data':false}", true));
		// JsonUtils names the view bean mappingJacksonJsonView
		mockMvc.perform(get("/webtest/legacy")).andExpect(content().json("{'isSuccess':false,'errorMessage':'not found'}", true));

		MockHttpServletResponse response = new MockHttpServletResponse();
		// The model entry "other" must not show up in the output, since the strict assertion that
		// follows allows only isSuccess and errorMessage.
		JsonViewUtils.exception("failed").render(Collections.singletonMap("other", 1), new MockHttpServletRequest(), response);
		JSONAssert.assertEquals("{'isSuccess':false,'errorMessage':'failed'}", response.getContentAsString(), true);
	}

	@Test
	void excelViewWritesARealWorkbookForDownload() throws Exception {
		AbstractSXSSFExcelView view = new AbstractSXSSFExcelView() {
			@Override
			public void buildExcelDocument(Map<String, Object> model, SXSSFWorkbook workbook, HttpServletRequest request, HttpServletResponse response) {
				// The download header asserted below holds this name percent-encoded as UTF-8,
				// with ".xlsx" added, for the Chrome User-Agent set on the request.
				setFileName("매출report");
				Sheet sheet = workbook.createSheet("sales");
				// The sheet header fills two rows: the title "Sales" goes in row 0, column 0 and
				// the header labels go in row 1. The text "count, pieces" becomes the cell comment
				// on "Qty", stored as "count\npieces".
				createSheetHeader(sheet, sheet.createRow(0), new HeaderCell[] {
						new HeaderCell("Item", 100), new HeaderCell("Qty", 100, "count, pieces", 2, 3) }, "Sales");
				// One CellIndex is shared by both set calls so the column moves on after each
				// write: "pen" lands in column 0 and 42 in column 1.
				CellIndex cellIndex = new CellIndex();
				setText(sheet, 2, cellIndex, (String) model.get("item"));
				setNumber(sheet, 2, cellIndex, 42);
			}
		};
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addHeader("User-Agent", "Mozilla/5.0 Chrome/120.0");
		MockHttpServletResponse response = new MockHttpServletResponse();
		// POI's streaming workbook keeps its temporary files in this directory, so the file count
		// before and after render shows whether they were deleted.
		File poiFiles = new File(System.getProperty("java.io.tmpdir"), "poifiles");
		int tempFiles = poiFiles.exists() ? poiFiles.list().length : 0;
		view.render(Collections.singletonMap("item", "pen"), request, response);

		assertEquals(tempFiles, poiFiles.exists() ? poiFiles.list().length : 0, "the workbook's temporary files are removed");
		assertEquals("application/vnd.ms-excel", response.getContentType());
		assertEquals("attachment;filename=\"%EB%A7%A4%EC%B6%9Creport.xlsx\"", response.getHeader("Content-Disposition"));
		// Reading the response bytes back as a full workbook proves a valid .xlsx was written, not
		// just that bytes were sent.
		try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()))) {
			Sheet sheet = workbook.getSheet("sales");
			assertEquals("Sales", sheet.getRow(0).getCell(0).getStringCellValue());
			assertEquals("Qty", sheet.getRow(1).getCell(1).getStringCellValue());
			assertEquals("count\npieces", sheet.getCellComment(new CellAddress(1, 1)).getString().getString());
			assertEquals("pen", sheet.getRow(2).getCell(0).getStringCellValue());
			assertEquals(42, sheet.getRow(2).getCell(1).getNumericCellValue());
		}
	}

	@Test
	void excelViewWritesLongTextIntoManyCells() throws Exception {
		AbstractSXSSFExcelView view = new AbstractSXSSFExcelView() {
			@Override
			public void buildExcelDocument(Map<String, Object> model, SXSSFWorkbook workbook, HttpServletRequest request, HttpServletResponse response) {
				Sheet sheet = workbook.createSheet("notes");
				// 70000 rows is far more than the streaming workbook keeps in memory by default,
				// so most rows are flushed to temporary files before the download is written; a
				// new CellIndex on each row starts its text at column 0.
				for (int row = 0; row < 70000; row++) {
					setLongText(sheet, row, new CellIndex(), "note " + row);
				}
			}
		};
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addHeader("User-Agent", "Mozilla/5.0 Chrome/120.0");
		MockHttpServletResponse response = new MockHttpServletResponse();
		view.render(Collections.emptyMap(), request, response);

		try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()))) {
			// The last row index, 69999, is checked because a row lost in the flushing would show
			// up here.
			assertEquals("note 69999", workbook.getSheet("notes").getRow(69999).getCell(0).getStringCellValue());
		}
	}

	@Test
	void csvViewWritesBeansForDownload() throws Exception {
		AbstractSuperCsvView view = new AbstractSuperCsvView() {
			@Override
			public void buildCsvDocument(ICsvBeanWriter csvWriter, Map<String, Object> model) throws IOException {
				String[] header = {"name", "value"};
				csvWriter.writeHeader(header);
				for (Object row : (Iterable<?>) model.get("rows")) {
					csvWriter.write(row, header);
				}
			}
		};
		view.setFileName("orders");
		MockHttpServletResponse response = new MockHttpServletResponse();
		view.render(Collections.singletonMap("rows", Arrays.asList(new Row("a", 1), new Row("b,c", 2))), new MockHttpServletRequest(), response);

		// Unlike the Excel view, this header has no quotes and no encoding.
		assertEquals("attachment;filename=orders.csv", response.getHeader("Content-Disposition"));
		assertEquals("text/csv;charset=EUC-JP", response.getContentType());
		// Rows end in CRLF, and "b,c" is quoted because it contains the separator.
		assertEquals("name,value\r\na,1\r\n\"b,c\",2\r\n", response.getContentAsString());
	}

	/**
	 * The bean writer reads the header names "name" and "value" through these public getters, so
	 * the class and its getters must stay public.
	 */
	public static class Row {
		private final String name;
		private final int value;

		Row(String name, int value) {
			this.name = name;
			this.value = value;
		}

		public String getName() { return name; }
		public int getValue() { return value; }
	}
}
