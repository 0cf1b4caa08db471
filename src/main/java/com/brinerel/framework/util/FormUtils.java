package com.brinerel.framework.util;

import java.util.List;

/**
 * Formutils
 */
public class FormUtils {

    private FormUtils() {

    }

    /**
     * selectbox에 selected 를 처리한다.
     *
     * @param itemValue 아이템 밸류
     * @param value     파라메터 밸류
     * @return selected="selected"
     */
    public static String selected(String itemValue, String value) {
        // itemValue must not be null, while a null value just gives "". The leading space lets the
        // result be appended inside a tag.
        if (itemValue.equals(value)) {
            return " selected=\"selected\"";
        }
        return "";
    }

    /**
     * Item Value와 Value와 선텍되었는지 비교하여 반환한다.
     *
     * @param itemValue 아이템 밸류
     * @param value     파라메터 밸류
     * @return checked="checked"
     */
    public static String checked(String itemValue, String value) {
        if (itemValue.equals(value)) {
            return " checked=\"checked\"";
        }
        return "";
    }

    /**
     * 체크박스의 체크를 처리한다.
     *
     * @param itemValue 아이템 밸류
     * @param value     파라메터 밸류
     * @return checked="checked"
     */
    @SuppressWarnings("rawtypes")
    public static String checkedArray(List itemValue, String value) {
        // Gives the checked attribute if any element equals value, stopping at the first match. A
        // null or empty list gives "".
        String returnResult = "";

        if (itemValue == null) {
            return returnResult;
        }

        for (int i = 0; i < itemValue.size(); i++) {

            if (itemValue.get(i).equals(value)) {
                returnResult = " checked=\"checked\"";
                break;
            } else {
                returnResult = "";
            }
        }
        return returnResult;
    }

}
