package com.brinerel.framework.security.userdetails;

/**
 * OpUserDetailsService sets this on User; LOGIN_ID_ONLY and SHADOW do not authenticate with the
 * stored password.
 */
public enum LoginType {
    //NORMAL: 계정 비밀번호로 로그인
    //LOGIN_ID_ONLY: 로그인 아이디만 입력하여 로그인
    //SHADOW: Shadow 로그인인 경우로 getShadowLoginPassword비밀번호로 로그인
    NORMAL, LOGIN_ID_ONLY, SHADOW
}
