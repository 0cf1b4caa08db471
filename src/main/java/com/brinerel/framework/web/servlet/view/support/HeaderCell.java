/*
 * Immutable description of one spreadsheet header cell, with every field fixed by a constructor.
 * With the two-argument constructor the comment stays null and the comment box keeps its default
 * size.
 */
package com.brinerel.framework.web.servlet.view.support;

/**
 * 엑셀 시트 헤더 셀 정보 (제목, 추가 너비, 주석과 주석 크기(열, 행))
 */
public class HeaderCell {

	private String title;
	private int width;
	private String comment;
	/**
	 * The comment box defaults to 4 columns by 4 rows unless the five-argument constructor
	 * supplies other values.
	 */
	private int commentCol = 4;
	private int commentRow = 4;

	public HeaderCell(String title, int width) {
		this.title = title;
		this.width = width;
	}

	public HeaderCell(String title, int width, String comment, int commentCol, int commentRow) {
		// Delegates so that title and width are set the same way by both constructors.
		this(title, width);
		this.comment = comment;
		this.commentCol = commentCol;
		this.commentRow = commentRow;
	}

	public String getTitle() {
		return title;
	}

	public int getWidth() {
		return width;
	}

	public String getComment() {
		return comment;
	}

	public int getCommentCol() {
		return commentCol;
	}

	public int getCommentRow() {
		return commentRow;
	}
}
