package com.brinerel.framework.util;

import com.brinerel.framework.sequence.factory.SequenceFactoryBean;

import java.util.HashMap;

/**
 * @deprecated 시퀀스 ID를 세팅하고 가져오는 역할을 하는 유틸 클래스
 *
 * 내부적으로 HashMap에 저장하고 가져오기 때문에 서버에 의존적임.<br/>
 *
 *
 */
@Deprecated
public class SequenceUtils {

    /**
     * @deprecated 메타 정보 가져오기
     *
     * @return
     */
    public static HashMap<String, String> getSequenceKeyHolder() {
        return SequenceFactoryBean.getInstance().getSequenceKeyHolder();
    }

    /**
     * @deprecated 메타 정보 키 확인
     *
     * @param key
     * @return
     */
    public static boolean hasKey(String key) {
        return getSequenceKeyHolder().get(key) != null;
    }

    /**
     * @deprecated 현재 ID 가져오기
     *
     * @param key
     * @return
     */
    public static int getCurrentId(String key) {
        // Holder values have the form "current,max", and index 0 is the current id. A missing key
        // or a non-numeric part throws.
        return Integer.parseInt(org.springframework.util.StringUtils.delimitedListToStringArray(getSequenceKeyHolder().get(key), ",")[0]);
    }

    /**
     * @deprecated MAX ID 가져오기
     *
     * @param key
     * @return
     */
    public static int getMaxId(String key) {
        return Integer.parseInt(org.springframework.util.StringUtils.delimitedListToStringArray(getSequenceKeyHolder().get(key), ",")[1]);
    }

    /**
     * @deprecated 블럭 사이즈 가져오기
     *
     * @return
     */
    public static int getBlockSize() {
        return SequenceFactoryBean.getInstance().getBlockSize();
    }

    /**
     * @deprecated 메타 정보 세팅
     *
     * @param key
     * @param value
     */
    public static void put(String key, String value) {
        getSequenceKeyHolder().put(key, value);
    }

    /**
     * @deprecated NEXT ID 가져오기
     *
     * @param key
     * @return
     */
    public static synchronized int getNextId(String key) {
        // Synchronized so that two callers cannot read the same current id and both store
        // current+1. The max part is stored back unchanged.
        int nextId = (getCurrentId(key) + 1);
        put(key, nextId + "," + getMaxId(key));
        return nextId;
    }

    /**
     * @deprecated 시퀀스 업데이트 여부 확인
     *
     * @param key
     * @return
     */
    public static boolean shouldUpdate(String key) {
        // True once the block is used up, meaning current has reached max.
        if (getCurrentId(key) == getMaxId(key)) {
            return true;
        }
        return false;
    }
}
