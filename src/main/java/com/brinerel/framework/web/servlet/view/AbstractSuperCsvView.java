/*
 * Streams the model out as a CSV download. The constructor sets a CSV content type with the EUC-JP
 * charset and the .csv extension. Rendering then writes the response headers, wraps the response
 * writer in a Super CSV bean writer using the standard preferences, lets the subclass write the
 * rows, and closes the writer.
 */
package com.brinerel.framework.web.servlet.view;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.supercsv.io.CsvBeanWriter;
import org.supercsv.io.ICsvBeanWriter;
import org.supercsv.prefs.CsvPreference;

public abstract class AbstractSuperCsvView extends OpAbstractView {

    private static final String CONTENT_TYPE = "text/csv;charset=EUC-JP";

    private static final String EXTENSION = ".csv";

	public AbstractSuperCsvView() {
		setContentType(CONTENT_TYPE);
		setFileExtension(EXTENSION);
	}

	@Override
	public void renderMergedOutputModel(Map<String, Object> model, HttpServletRequest request, HttpServletResponse response) throws Exception {

        responseHeader( request, response );
		ICsvBeanWriter csvWriter = new CsvBeanWriter( response.getWriter(), CsvPreference.STANDARD_PREFERENCE );
		buildCsvDocument(csvWriter, model);  
		// Closing the bean writer flushes any buffered rows to the response writer.
		csvWriter.close();
	}

	/**
	 * Subclasses must implement this method to construct an TEXT CSV document.
	 */
	public abstract void buildCsvDocument(ICsvBeanWriter csvWriter, Map<String, Object> model)
			throws IOException;
}
