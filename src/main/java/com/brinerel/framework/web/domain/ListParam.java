/*
 * Mutable holder for an int, a String array and a String, with plain getters and setters; the
 * array is stored and returned as given, and selectKey is 0 until set.
 */
package com.brinerel.framework.web.domain;

/**
 * 
 * ListParam 설명
 *
 */
public class ListParam {
    private int selectKey;
    private String[] id;
    private String processType;
    
    
    public String[] getId() {
        return id;
    }
    public void setId(String[] id) {
        this.id = id;
    }
    public int getSelectKey() {
        return selectKey;
    }
    public void setSelectKey(int selectKey) {
        this.selectKey = selectKey;
    }
    public String getProcessType() {
        return processType;
    }
    public void setProcessType(String processType) {
        this.processType = processType;
    }
    
}
