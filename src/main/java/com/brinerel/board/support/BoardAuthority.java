/*
 * Works out which board actions the current user may perform under one board configuration, and
 * keeps each answer as a boolean flag. The constructor fills the role-based flags through
 * SecurityUtils.hasRole, then runs checkAdmin, which sets most action flags to true for admins.
 * Post modify/delete flags are set by the setModifyAndDeleteAuthority overloads, and comment flags
 * by setCommentModifyAndDeleteAuthority, so callers run these with the loaded record before
 * reading those flags.
 */
package com.brinerel.board.support;

import com.brinerel.board.domain.Board;
import com.brinerel.board.domain.BoardCfg;
import com.brinerel.board.domain.BoardComment;
import com.brinerel.framework.util.SecurityUtils;
import com.brinerel.framework.util.StringUtils;
import com.brinerel.framework.util.ValidationUtils;

public class BoardAuthority {
    public static String LIST = "list";
    public static String READ = "read";
    public static String WRITE = "write";
    public static String MODIFY = "modify";
    public static String REPLY = "reply";
    public static String DELETE = "delete";
    public static String DOWNLOAD = "download";
    public static String COMMENT = "comment";
    public static String APPROVAL = "approval";

    /**
     * Users with this role count as board admins whatever the configured admin id list says; the
     * one-argument constructor passes ROLE_OPMANAGER.
     */
    private String adminRole;
    private BoardCfg boardCfg;
    private boolean isBoardAdmin;
    private boolean isListAuthority;
    private boolean isReadAuthority;
    private boolean isWriteAuthority;
    private boolean isReplyAuthority;
    private boolean isAnswerAuthority;

    private boolean isModifyAuthority;
    private boolean isDeleteAuthority;
    private boolean isDownloadAuthority;
    private boolean isCommentAuthority;
    private boolean isCommentModifyAuthority;
    private boolean isCommentDeleteAuthority;

    private boolean isApprovalAuthority;

    public BoardAuthority(BoardCfg boardCfg) {
        this(boardCfg, "ROLE_OPMANAGER");
    }

    public BoardAuthority(BoardCfg boardCfg, String adminRole) {
        this.boardCfg = boardCfg;
        this.adminRole = adminRole;
        this.isListAuthority = SecurityUtils.hasRole(boardCfg.getListAuthority());
        this.isReadAuthority = SecurityUtils.hasRole(boardCfg.getReadAuthority());
        this.isWriteAuthority = SecurityUtils.hasRole(boardCfg.getWriteAuthority());
        this.isReplyAuthority = SecurityUtils.hasRole(boardCfg.getReplyAuthority());
        this.isAnswerAuthority = SecurityUtils.hasRole(boardCfg.getAnswerAuthority());
        this.isDownloadAuthority = SecurityUtils.hasRole(boardCfg.getDownloadAuthority());
        this.isCommentAuthority = SecurityUtils.hasRole(boardCfg.getCommentAuthority());
        this.isApprovalAuthority = SecurityUtils.hasRole(boardCfg.getApprovalAuthority());
        // Must run after the role checks above, because checkAdmin overwrites several of those
        // flags with true for admins; run earlier, the hasRole results would undo that.
        this.isBoardAdmin = checkAdmin();
    }

    public boolean isListAuthority() {
        return isListAuthority;
    }

    public boolean isReadAuthority() {
        return isReadAuthority;
    }

    public boolean isWriteAuthority() {
        return isWriteAuthority;
    }

    public boolean isReplyAuthority() {
        return isReplyAuthority;
    }

    public boolean isModifyAuthority() {
        return isModifyAuthority;
    }

    public boolean isDeleteAuthority() {
        return isDeleteAuthority;
    }

    public boolean isDownloadAuthority() {
        return isDownloadAuthority;
    }

    public boolean isCommentAuthority() {
        return isCommentAuthority;
    }

    public boolean isCommentModifyAuthority() {
        return isCommentModifyAuthority;
    }

    public boolean isCommentDeleteAuthority() {
        return isCommentDeleteAuthority;
    }

    public boolean isBoardAdmin() {
        return isBoardAdmin;
    }

    /**
     * A user is admin if their user id appears in the board's semicolon-separated admin list or
     * they hold adminRole. For example, boardAdmin "12;34" and a logged-in user with id 34 gives a
     * count of 1, so the user is admin. For admins it also sets list, read, write, reply, modify,
     * delete and download to true and leaves the comment and approval flags unchanged, so every
     * call has this side effect.
     */
    private boolean checkAdmin() {
        int adminIdCount = 0;
        if (StringUtils.isNotEmpty(boardCfg.getBoardAdmin())) {
            String[] boardAdminIds = StringUtils.getStringArray(boardCfg.getBoardAdmin(), ";");
            for (String adminId : boardAdminIds) {
                // With no current user no id can match, so only the role check below can still
                // grant admin.
                if (ValidationUtils.isNotNull(SecurityUtils.getCurrentUser())) {
                    if (adminId.equals(String.valueOf(SecurityUtils.getCurrentUser().getUserId()))) {
                        adminIdCount++;
                    }
                }
            }
        }
        if (!(adminIdCount > 0 || SecurityUtils.hasRole(adminRole))) return false;

        isListAuthority = true;
        isReadAuthority = true;
        isWriteAuthority = true;
        isReplyAuthority = true;
        isModifyAuthority = true;
        isDeleteAuthority = true;
        isDownloadAuthority = true;

        return true;
    }

    // 게시글 수정/삭제 권한
    public void setModifyAndDeleteAuthority(Board board) {
        // Reset first so the result depends only on this post, not on an earlier call or on the
        // constructor's admin grant; the admin check at the end restores both flags for admins.
        isModifyAuthority = false;
        isDeleteAuthority = false;

        // 작성자 본인 확인
        if (!StringUtils.isEmpty(board.getUserId())) {
            if (SecurityUtils.isLogin()) {
                if (board.getUserId() == SecurityUtils.getCurrentUserId()) {
                    isModifyAuthority = true;
                    isDeleteAuthority = true;
                }
            }
        }
        // 비로그인 사용자
        else {
            // A post with no author id was written anonymously; here any visitor who is not logged
            // in gets both rights without a password, while the two-argument overload also
            // requires the password to match.
            if (!SecurityUtils.isLogin()) {
                isModifyAuthority = true;
                isDeleteAuthority = true;
            }
        }

        // 관리자
        if (checkAdmin()) {
            // checkAdmin reads the current user again and also re-grants the other admin flags.
            isModifyAuthority = true;
            isDeleteAuthority = true;
        }
    }

    // 게시글 수정/삭제 권한 (비회원은 비밀번호 확인)
    public void setModifyAndDeleteAuthority(Board board, Board boardParam) {
        isModifyAuthority = false;
        isDeleteAuthority = false;

        // 작성자 본인 확인
        if (!StringUtils.isEmpty(board.getUserId())) {
            if (SecurityUtils.isLogin()) {
                if (board.getUserId() == SecurityUtils.getCurrentUserId()) {
                    isModifyAuthority = true;
                    isDeleteAuthority = true;
                }
            }
        }
        // 비로그인 사용자는 비밀번호 일치 여부 확인
        else {
            if (!SecurityUtils.isLogin()) {
                // The stored password is compared with the encrypted form of the submitted one, so
                // the record must hold it already encrypted; a logged-in user never reaches this
                // branch.
                if (board.getPassword().equals(boardParam.getEncryptPassword())) {
                    isModifyAuthority = true;
                    isDeleteAuthority = true;
                }
            }
        }

        // 관리자
        if (checkAdmin()) {
            isModifyAuthority = true;
            isDeleteAuthority = true;
        }
    }

    // 댓글 수정/삭제 권한
    public void setCommentModifyAndDeleteAuthority(BoardComment boardComment, BoardComment boardCommentParam) {
        // Only the comment flags are reset and computed here, but checkAdmin below still sets the
        // post modify and delete flags to true for admins.
        isCommentModifyAuthority = false;
        isCommentDeleteAuthority = false;

        // 작성자 본인 확인
        if (!StringUtils.isEmpty(boardComment.getUserId())) {
            if (SecurityUtils.isLogin()) {
                if (boardComment.getUserId() == SecurityUtils.getCurrentUserId()) {
                    isCommentModifyAuthority = true;
                    isCommentDeleteAuthority = true;
                }
            }
        }
        // 비로그인 사용자는 비밀번호 일치 여부 확인
        else {
            if (!SecurityUtils.isLogin()) {
                if (boardComment.getPassword().equals(boardCommentParam.getEncryptPassword())) {
                    isCommentModifyAuthority = true;
                    isCommentDeleteAuthority = true;
                }
            }
        }

        // 관리자
        if (checkAdmin()) {
            isCommentModifyAuthority = true;
            isCommentDeleteAuthority = true;
        }
    }

    /**
     * A later call to a setModifyAndDeleteAuthority overload, or checkAdmin for an admin, replaces
     * the value set here.
     */
    public void setModifyAuthority(boolean isModifyAuthority) {
        this.isModifyAuthority = isModifyAuthority;
    }

    public void setDeleteAuthority(boolean isDeleteAuthority) {
        this.isDeleteAuthority = isDeleteAuthority;
    }

    public void setWriteAuthority(boolean isWriteAuthority) {
        this.isWriteAuthority = isWriteAuthority;
    }

}
