package com.brinerel.framework.repository;

import java.io.Serializable;

/**
 * The Class CodeInfo.
 * 공통코드 한 건 (키, 이름, 상세).
 */
public class CodeInfo implements Serializable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 530L;

    /** The key. */
    private I18nKey key;

    /** The label. */
    private String label;

    /** The detail. */
    private String detail;

    public I18nKey getKey() {
        return key;
    }

    public void setKey(final I18nKey key) {
        this.key = key;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(final String detail) {
        this.detail = detail;
    }
}
