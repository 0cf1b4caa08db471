package com.brinerel.board.domain;

import com.brinerel.framework.util.MD5Utils;

/**
 * 게시글 댓글
 */
public class BoardComment {

	private Long userId;	// 작성자 ID (비회원 댓글은 null)
	private String password;	// 비밀번호 (비회원 댓글은 MD5 해시로 저장)

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * 입력한 비밀번호의 MD5 해시 (저장된 password 와 비교)
	 */
	public String getEncryptPassword() {
		return MD5Utils.encrypt(password);
	}
}
