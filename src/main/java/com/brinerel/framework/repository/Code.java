package com.brinerel.framework.repository;

/**
 * The Class Code.
 */
public class Code {

    /** The code type. */
    private String codeType;
    
    /** The language. */
    private String language;
    
    /** The id. */
    private String id;
    
    /** The value. */
    private String value;

    /** The label. */
    private String label;
    
    /** The detail. */
    private String detail;
    
    /** The ordering. */
    private int ordering;

    /**
     * The use flag.
     */
    private String useFlag = "Y";

    /**
     * Instantiates a new code.
     */
    public Code() {
    }

    /**
     * Instantiates a new code.
     *
     * @param label the label
     * @param value the value
     */
    public Code(final String label, final String value) {
        // id and value are always kept equal. Every constructor and setter that sets one also sets
        // the other.
        this.label = label;
        this.value = value;
        this.id = value;
    }

    /**
     * Instantiates a new code.
     *
     * @param label the label
     * @param value the value
     * @param ordering the ordering
     */
    public Code(final String label, final String value, final int ordering) {
        // Without this constructor, ordering stays 0.
        this(label, value);
        this.ordering = ordering;
    }

    /**
     * Instantiates a new code.
     *
     * @param label the label
     * @param value the value
     * @param detail the detail
     */
    public Code(final String label, final String value, final String detail) {
        this(label, value);
        this.detail = detail;
    }

    /**
     * Instantiates a new code.
     *
     * @param codeInfo the code info
     */
    public Code(final CodeInfo codeInfo) {
        // codeInfo and its key must be non-null. codeType and ordering are not copied, and useFlag
        // keeps its default of "Y".
        this.label = codeInfo.getLabel();
        this.id = codeInfo.getKey().getId();
        this.value = codeInfo.getKey().getId();
        this.detail = codeInfo.getDetail();
        this.language = codeInfo.getKey().getLanguage();
    }

    /**
     * Gets the id.
     *
     * @return the id
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the id.
     *
     * @param id the new id
     */
    public void setId(final String id) {
        // This also overwrites value to keep it equal to id.
        this.id = id;
        this.value = id;
    }

    /**
     * Gets the label.
     *
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the label.
     *
     * @param label the new label
     */
    public void setLabel(final String label) {
        this.label = label;
    }

    /**
     * Gets the value.
     *
     * @return the value
     */
    public String getValue() {
        return value;
    }

    /**
     * Sets the value.
     *
     * @param value the new value
     */
    public void setValue(final String value) {
        // This also overwrites id to keep it equal to value.
        this.value = value;
        this.id = value;
    }

    /**
     * Gets the detail.
     *
     * @return the detail
     */
    public String getDetail() {
        return detail;
    }

    /**
     * Sets the detail.
     *
     * @param detail the new detail
     */
    public void setDetail(final String detail) {
        this.detail = detail;
    }

    /**
     * Gets the code type.
     *
     * @return the code type
     */
    public String getCodeType() {
        return codeType;
    }

    /**
     * Sets the code type.
     *
     * @param codeType the new code type
     */
    public void setCodeType(final String codeType) {
        this.codeType = codeType;
    }

    /**
     * Gets the language.
     *
     * @return the language
     */
    public String getLanguage() {
        return language;
    }

    /**
     * Sets the language.
     *
     * @param language the new language
     */
    public void setLanguage(final String language) {
        this.language = language;
    }

    /**
     * Gets the ordering.
     *
     * @return the ordering
     */
    public int getOrdering() {
        return ordering;
    }

    /**
     * Sets the ordering.
     *
     * @param ordering the new ordering
     */
    public void setOrdering(final int ordering) {
        this.ordering = ordering;
    }

    /**
     * @return the useFlag
     */
    public String getUseFlag() {
        // This is "Y" unless setUseFlag has been called; no constructor changes it.
        return useFlag;
    }

    /**
     * @param useFlag the useFlag to set
     */
    public void setUseFlag(final String useFlag) {
        this.useFlag = useFlag;
    }

}
