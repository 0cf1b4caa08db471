package com.brinerel.board.support;

import com.brinerel.board.domain.BoardCfg;
import com.brinerel.framework.context.ThreadContext;
import com.brinerel.framework.util.PropertiesUtils;
import com.brinerel.framework.util.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

/**
 * Board data for the current request. getInstance keeps one instance per request and also puts it
 * in ThreadContext, so BoardUtils can reach it without the request.
 */
public class BoardContext {
    private static final long serialVersionUID = 530L;
    public static final String REQUEST_NAME = "OP_BOARD_CONTEXT";

    /*
     * boardCode : 게시판 코드
     * boardCategory : 게시판 카테고리
     * boardId : 게시판 ID
     * boardAuthority : 게시판에 할당된 권한
     * boardPrefixUri : 게시물보기나 수정 등 해당 게시판의 URL
     * boardBaseUri : 해당게시판 URL
     * boardTable : 게시물의 저장이 되는 DB테이블명 (board.data.table 설정이 없으면 boardCode 대문자)
     * boardCfg : 게시판 설정사항. boardCfg.boardSkin 으로 이미지 경로를 만든다.
     * images : 현재 게시판 skin의 이미지 경로
     */
    private String boardCode;
    private String boardCategory;
    private String boardTable;
    private int boardId;
    private BoardAuthority boardAuthority;
    private String boardPrefixUri;
    private String boardBaseUri;
    private BoardCfg boardCfg;
    private String images;
    /**
     * Starts as an empty list, not null.
     */
    private List<BoardCfg> boardCfgList = new ArrayList<BoardCfg>();

    /**
     * @return the boardCode
     */
    public String getBoardCode() {
        return this.boardCode;
    }

    /**
     * @param boardCode the boardCode to set
     */
    public void setBoardCode(String boardCode) {
        this.boardCode = boardCode;
    }

    /**
     * @return the boardCategory
     */
    public String getBoardCategory() {
        return this.boardCategory;
    }

    /**
     * @param boardCategory the boardCategory to set
     */
    public void setBoardCategory(String boardCategory) {
        this.boardCategory = boardCategory;
    }

    /**
     * @return the boardId
     */
    public int getBoardId() {
        return this.boardId;
    }

    /**
     * @param boardId the boardId to set
     */
    public void setBoardId(int boardId) {
        this.boardId = boardId;
    }

    /**
     * @return the boardAuthority
     */
    public BoardAuthority getBoardAuthority() {
        return this.boardAuthority;
    }

    /**
     * @param boardAuthority the boardAuthority to set
     */
    public void setBoardAuthority(BoardAuthority boardAuthority) {
        this.boardAuthority = boardAuthority;
    }

    /**
     * @return the boardPrefixUri
     */
    public String getBoardPrefixUri() {
        return this.boardPrefixUri;
    }

    /**
     * @param boardPrefixUri the boardPrefixUri to set
     */
    public void setBoardPrefixUri(String boardPrefixUri) {
        this.boardPrefixUri = boardPrefixUri;
    }

    /**
     * @return the boardBaseUri
     */
    public String getBoardBaseUri() {
        return this.boardBaseUri;
    }

    /**
     * @param boardBaseUri the boardBaseUri to set
     */
    public void setBoardBaseUri(String boardBaseUri) {
        this.boardBaseUri = boardBaseUri;
    }

    /**
     * @return the boardCfg
     */
    public BoardCfg getBoardCfg() {
        return this.boardCfg;
    }

    /**
     * @param boardCfg the boardCfg to set
     */
    public void setBoardCfg(BoardCfg boardCfg) {
        this.boardCfg = boardCfg;
    }

    /**
     * @return the boardTable
     */
    public String getBoardTable() {
        // Recomputed and stored on every call. A non-empty board.data.table property wins for
        // every board. Otherwise boardCode is upper-cased, e.g. "notice" gives "NOTICE", which
        // needs boardCode set.
        String boardDataTable = PropertiesUtils.getProperty("board.data.table");
        if (!ValidationUtils.isEmpty(boardDataTable)) {
            this.boardTable = boardDataTable;
        } else {
            this.boardTable = boardCode.toUpperCase();
        }
        return boardTable;
    }

    /**
     * @return the images
     */
    public String getImages() {
        // Built from the skin on each call, e.g. skin "basic" gives "/content/images/board/basic".
        // boardCfg must be set first.
        return "/content/images/board/" + boardCfg.getBoardSkin();
    }

    /**
     * The first call in a request creates the context and stores it under REQUEST_NAME in both the
     * request and ThreadContext. Later calls return that same instance.
     */
    public static BoardContext getInstance(HttpServletRequest request) {
        BoardContext boardContext = (BoardContext) request.getAttribute(REQUEST_NAME);
        if (boardContext == null) {
            boardContext = new BoardContext();
            request.setAttribute(REQUEST_NAME, boardContext);
            ThreadContext.put(REQUEST_NAME, boardContext);
        }
        return boardContext;
    }


    public List<BoardCfg> getBoardCfgList() {
        return boardCfgList;
    }

    public void setBoardCfgList(List<BoardCfg> boardCfgList) {
        this.boardCfgList = boardCfgList;
    }

}
