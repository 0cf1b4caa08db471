/*
 * Tests board support code inside the running application context. It covers BoardAuthority
 * decisions for board admins, role holders, post authors and guests, BoardPropertyEditor number
 * binding, BoardUtils category parsing, and the view names and redirects BoardUtils builds from
 * the board context. Tests log a user in by placing an authentication in SecurityContextHolder.
 * Because that holder, ThreadContext and the locale are thread-bound, clear() resets all three
 * after every test, so no login or request context leaks into the next test.
 */
package com.brinerel.board.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brinerel.LicenseMocked;
import com.brinerel.board.domain.Board;
import com.brinerel.board.domain.BoardCfg;
import com.brinerel.framework.context.RequestContext;
import com.brinerel.framework.context.ThreadContext;
import com.brinerel.framework.repository.Code;
import com.brinerel.framework.security.userdetails.OpUserDetails;
import com.brinerel.framework.security.userdetails.User;
import com.brinerel.framework.util.MD5Utils;
import com.brinerel.framework.util.ThreadContextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;

@SpringBootTest
@AutoConfigureMockMvc
class BoardSupportTest {

	@AfterEach
	void clear() {
		SecurityContextHolder.clearContext();
		ThreadContext.clear();
		LocaleContextHolder.resetLocaleContext();
	}

	/**
	 * Builds a User with the given id and login id "user" plus the id, wraps it with the roles as
	 * authorities, and installs it as the current authentication. Each call replaces the previous
	 * login, so one test can switch users several times.
	 */
	private static void login(long userId, String... roles) {
		User user = new User();
		user.setUserId(userId);
		user.setLoginId("user" + userId);
		Collection<GrantedAuthority> authorities = new ArrayList<>();
		for (String role : roles) {
			authorities.add(new SimpleGrantedAuthority(role));
		}
		OpUserDetails details = new OpUserDetails(user, authorities, false, null, true, true);
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(details, null, authorities));
	}

	/**
	 * Board config shared by the tests. The board admins are given as the ids 5 and 77 separated
	 * by ';', reading needs ROLE_USER and writing needs ROLE_WRITER. Layout, template and skin
	 * feed the view paths checked in the last test.
	 */
	private static BoardCfg boardCfg() {
		BoardCfg boardCfg = new BoardCfg();
		boardCfg.setBoardAdmin("5;77");
		boardCfg.setReadAuthority("ROLE_USER");
		boardCfg.setWriteAuthority("ROLE_WRITER");
		boardCfg.setBoardLayout("board");
		boardCfg.setBoardTemplate("front");
		boardCfg.setBoardSkin("basic");
		return boardCfg;
	}

	/**
	 * Post stub that carries only the author id (null for a guest) and the password.
	 */
	private static Board board(Long userId, String password) {
		Board board = new Board();
		board.setUserId(userId);
		board.setPassword(password);
		return board;
	}

	@Test
	void boardAdminAndRoleHolder() {
		// User 77 has no roles at all, but is in the admin id list. That alone grants admin, write
		// and delete.
		login(77);
		BoardAuthority admin = new BoardAuthority(boardCfg());
		assertTrue(admin.isBoardAdmin() && admin.isWriteAuthority() && admin.isDeleteAuthority());

		// A ROLE_USER holder can read. It lacks ROLE_WRITER, so it cannot write, and id 8 is not
		// in the admin list.
		login(8, "ROLE_USER");
		BoardAuthority reader = new BoardAuthority(boardCfg());
		assertFalse(reader.isBoardAdmin());
		assertTrue(reader.isReadAuthority());
		assertFalse(reader.isWriteAuthority());

		// When no admin role is passed to the constructor, ROLE_OPMANAGER makes the user a board
		// admin.
		login(9, "ROLE_OPMANAGER");
		assertTrue(new BoardAuthority(boardCfg()).isBoardAdmin());

		// 관리자 권한을 지정하면 그 권한으로 게시판 관리자를 판단한다
		login(10, "ROLE_BOARD_MANAGER");
		assertTrue(new BoardAuthority(boardCfg(), "ROLE_BOARD_MANAGER").isBoardAdmin());
		login(8, "ROLE_USER");
		assertFalse(new BoardAuthority(boardCfg(), "ROLE_BOARD_MANAGER").isBoardAdmin());
		// 기본 관리자 권한만 가진 경우 지정된 관리자 권한이 없으면 관리 권한도 없다
		login(9, "ROLE_OPMANAGER");
		// User 9 holds ROLE_OPMANAGER but not the given ROLE_BOARD_MANAGER, and is not in the 5;77
		// list, so admin, write and delete are all denied.
		BoardAuthority operator = new BoardAuthority(boardCfg(), "ROLE_BOARD_MANAGER");
		assertFalse(operator.isBoardAdmin() || operator.isWriteAuthority() || operator.isDeleteAuthority());
	}

	@Test
	void propertyEditorBindsTheNumberAndZeroForEmptyText() {
		// "7" binds to 7, and empty text binds to 0 rather than null.
		BoardPropertyEditor editor = new BoardPropertyEditor();
		editor.setAsText("7");
		assertEquals(7, editor.getValue());
		editor.setAsText("");
		assertEquals(0, editor.getValue());
	}

	@Test
	void authorMayModifyOwnPostOnly() {
		login(8, "ROLE_USER");
		BoardAuthority authority = new BoardAuthority(boardCfg());
		// Author id 8 matches the logged-in user, so modify and delete are granted. A second call
		// with author 1000 takes both away again, which shows the flags are recomputed on each
		// call.
		authority.setModifyAndDeleteAuthority(board(8L, null));
		assertTrue(authority.isModifyAuthority() && authority.isDeleteAuthority());
		authority.setModifyAndDeleteAuthority(board(1000L, null));
		assertFalse(authority.isModifyAuthority() || authority.isDeleteAuthority());
	}

	@Test
	void guestNeedsThePostsPassword() {
		// No one is logged in here. The stored post holds MD5Utils.encrypt of "pw", and the
		// submitted post holds the plain text. Only "pw" grants modify and delete; "wrong" denies
		// both.
		BoardAuthority authority = new BoardAuthority(boardCfg());
		Board post = board(null, MD5Utils.encrypt("pw"));
		authority.setModifyAndDeleteAuthority(post, board(null, "pw"));
		assertTrue(authority.isModifyAuthority() && authority.isDeleteAuthority());
		authority.setModifyAndDeleteAuthority(post, board(null, "wrong"));
		assertFalse(authority.isModifyAuthority() || authority.isDeleteAuthority());
	}

	@Test
	void categories() {
		// "notice-qna" splits on '-' into two codes, and with no label part each label equals its
		// value. In "notice-qna;Notice-QnA" the text after ';' supplies labels by position, so qna
		// maps to QnA. An unknown value, common, yields "공통".
		List<Code> list = BoardUtils.getCategoryList("notice-qna");
		assertEquals(2, list.size());
		assertEquals("qna", list.get(1).getLabel());
		assertEquals("qna", list.get(1).getValue());
		assertEquals("QnA", BoardUtils.getCategoryName("notice-qna;Notice-QnA", "qna"));
		assertEquals("qna", BoardUtils.getCategoryName("notice-qna", "qna"));
		assertEquals("공통", BoardUtils.getCategoryName("notice-qna", "common"));
	}

	@Test
	@ExtendWith(LicenseMocked.class)
	void boardViewNamesAndRedirectsFromTheRequestsBoardContext() {
		// BoardUtils reads the cfg and prefix URI set here even though each RequestContext below
		// wraps a different mock request.
		BoardContext boardContext = BoardContext.getInstance(new MockHttpServletRequest());
		boardContext.setBoardCfg(boardCfg());
		boardContext.setBoardPrefixUri("/board/qna");
		// The Korean locale supplies the ko segment of the view paths.
		LocaleContextHolder.setLocale(Locale.KOREAN);

		ThreadContextUtils.setRequestContext(new RequestContext(new MockHttpServletRequest("GET", "/board/notice/list")));
		// For a front request the path is //layout/views/template/lang/board/skin/name, here
		// board, front, ko, basic and list. A "blank:" prefix swaps the layout for blank. The
		// redirect uses the prefix URI /board/qna, not the request's /board/notice path.
		assertEquals("//board/views/front/ko/board/basic/list", BoardUtils.getBoardView("list"));
		assertEquals("//blank/views/front/ko/board/basic/view", BoardUtils.getBoardView("blank:view"));
		assertEquals("redirect:/board/qna/list", BoardUtils.redirectBoard("list"));

		ThreadContextUtils.setRequestContext(new RequestContext(new MockHttpServletRequest("GET", "/opmanager/board/notice/list")));
		// A request under /opmanager switches to the default layout and the opmanager template,
		// whatever the cfg holds.
		assertEquals("//default/views/opmanager/ko/board/basic/list", BoardUtils.getBoardView("list"));
	}
}
