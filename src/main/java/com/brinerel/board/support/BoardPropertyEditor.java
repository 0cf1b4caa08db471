/*
 * Binds request text to an integer for board fields: null text becomes 0, and any other text is
 * converted through StringUtils.string2integer.
 */
package com.brinerel.board.support;

import com.brinerel.framework.util.StringUtils;
import com.brinerel.framework.util.ValidationUtils;

import java.beans.PropertyEditorSupport;

public class BoardPropertyEditor extends PropertyEditorSupport {

    // null 값은 0 으로 바인딩한다.
    @Override
    public void setAsText(String text) throws IllegalArgumentException {
        if (ValidationUtils.isNull(text)) setValue(0);
        else setValue(StringUtils.string2integer(text));
    }

}
