package com.brinerel.framework.repository;

import java.io.Serializable;

import org.springframework.util.ObjectUtils;

/**
 * The Class I18nKey.
 * 코드 타입, 아이디, 언어로 코드/메시지를 찾는 키 (셋이 같으면 같은 키).
 */
public class I18nKey implements Serializable {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 530L;

    /** The code type. */
    private String codeType;

    /** The id. */
    private String id;

    /** The language. */
    private String language;

    /**
     * Instantiates a new i18n key.
     */
    public I18nKey() {
    }

    /**
     * Instantiates a new i18n key (메시지 키).
     *
     * @param id the id
     * @param language the language
     */
    public I18nKey(final String id, final String language) {
        this(null, id, language);
    }

    /**
     * Instantiates a new i18n key.
     *
     * @param codeType the code type
     * @param id the id
     * @param language the language
     */
    public I18nKey(final String codeType, final String id, final String language) {
        this.codeType = codeType;
        this.id = id;
        this.language = language;
    }

    public String getCodeType() {
        return codeType;
    }

    public void setCodeType(final String codeType) {
        this.codeType = codeType;
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(final String language) {
        this.language = language;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof I18nKey)) {
            return false;
        }
        I18nKey other = (I18nKey) obj;
        return ObjectUtils.nullSafeEquals(this.codeType, other.codeType)
                && ObjectUtils.nullSafeEquals(this.id, other.id)
                && ObjectUtils.nullSafeEquals(this.language, other.language);
    }

    @Override
    public int hashCode() {
        int result = ObjectUtils.nullSafeHashCode(this.codeType);
        result = 31 * result + ObjectUtils.nullSafeHashCode(this.id);
        return 31 * result + ObjectUtils.nullSafeHashCode(this.language);
    }
}
