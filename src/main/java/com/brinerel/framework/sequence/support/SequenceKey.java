package com.brinerel.framework.sequence.support;

/**
 * Keys passed to the mapper as SEQUENCE_KEY. A key with no row starts at 1, so changing a value
 * starts a fresh counter.
 */
public class SequenceKey {
	
	/**
	 * 파일정보
	 */
	public static final String FILE = "OP_FILE";
	
	/**
	 * 임시 파일 정보
	 */
	public static final String FILE_TEMP = "OP_FILE_TEMP";
	
	/**
	 * 메뉴 테이블
	 */
	public static final String MENU = "OP_MENU";
	
	/**
	 * 메뉴 권한 테이블
	 */
	public static final String MENU_RIGHT = "OP_MENU_RIGHT";
	
	/**
	 * 게시판 코드 발행시
	 */
	public static final String BOARD = "OP_BOARD";
	
	/**
	 * 게시판 코드 발행시
	 */
	public static final String BOARD_NEW = "OP_BOARD_NEW";
	
	/**
	 * 기본 번호 발행
	 */
	public static final String COMMON = "OP_COMMON";
	/**
	 * 상담 코드 발행시
	 */
	public static final String COUNSEL = "OP_COUNSEL";

	/**
	 * 팝업 코드 발행시
	 */
	public static final String POPUP = "OP_POPUP";
	
	/**
	 * 유저 발행시
	 */
	public static final String USER = "OP_USER";
}
