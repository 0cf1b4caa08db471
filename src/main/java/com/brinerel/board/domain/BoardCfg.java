/*
 * Holds one board's settings as plain strings: an admin ID list, one role string for each action
 * (list, read, write, reply, answer, download, comment, approval), and the layout, template and
 * skin names. Nothing is validated or defaulted, so every field stays null until its setter is
 * called. Setters and getters store and return values as given, with no trimming or conversion.
 */
package com.brinerel.board.domain;

/**
 * 게시판 설정
 */
public class BoardCfg {

	private String boardAdmin;	// 게시판 관리자 ID 목록 (; 구분)
	/**
	 * Each authority field holds a single role string as stored; nothing here checks that the role
	 * exists or that it matches a role hierarchy.
	 */
	private String listAuthority;	// 목록 권한(role)
	private String readAuthority;	// 읽기 권한
	private String writeAuthority;	// 쓰기 권한
	private String replyAuthority;	// 답글 권한
	private String answerAuthority;	// 답변 권한
	private String downloadAuthority;	// 다운로드 권한
	private String commentAuthority;	// 댓글 권한
	private String approvalAuthority;	// 승인 권한
	/**
	 * Layout, template and skin are free-form names that this class neither checks nor resolves.
	 */
	private String boardLayout;	// 레이아웃
	private String boardTemplate;	// 템플릿
	private String boardSkin;	// 스킨

	/**
	 * Returned exactly as stored, still joined by ';', so a caller that needs single IDs must
	 * split and trim it itself.
	 */
	public String getBoardAdmin() {
		return boardAdmin;
	}

	public void setBoardAdmin(String boardAdmin) {
		this.boardAdmin = boardAdmin;
	}

	public String getListAuthority() {
		return listAuthority;
	}

	public void setListAuthority(String listAuthority) {
		this.listAuthority = listAuthority;
	}

	public String getReadAuthority() {
		return readAuthority;
	}

	public void setReadAuthority(String readAuthority) {
		this.readAuthority = readAuthority;
	}

	public String getWriteAuthority() {
		return writeAuthority;
	}

	public void setWriteAuthority(String writeAuthority) {
		this.writeAuthority = writeAuthority;
	}

	public String getReplyAuthority() {
		return replyAuthority;
	}

	public void setReplyAuthority(String replyAuthority) {
		this.replyAuthority = replyAuthority;
	}

	public String getAnswerAuthority() {
		return answerAuthority;
	}

	public void setAnswerAuthority(String answerAuthority) {
		this.answerAuthority = answerAuthority;
	}

	public String getDownloadAuthority() {
		return downloadAuthority;
	}

	public void setDownloadAuthority(String downloadAuthority) {
		this.downloadAuthority = downloadAuthority;
	}

	public String getCommentAuthority() {
		return commentAuthority;
	}

	public void setCommentAuthority(String commentAuthority) {
		this.commentAuthority = commentAuthority;
	}

	public String getApprovalAuthority() {
		return approvalAuthority;
	}

	public void setApprovalAuthority(String approvalAuthority) {
		this.approvalAuthority = approvalAuthority;
	}

	public String getBoardLayout() {
		return boardLayout;
	}

	public void setBoardLayout(String boardLayout) {
		this.boardLayout = boardLayout;
	}

	public String getBoardTemplate() {
		return boardTemplate;
	}

	public void setBoardTemplate(String boardTemplate) {
		this.boardTemplate = boardTemplate;
	}

	public String getBoardSkin() {
		return boardSkin;
	}

	public void setBoardSkin(String boardSkin) {
		this.boardSkin = boardSkin;
	}
}
