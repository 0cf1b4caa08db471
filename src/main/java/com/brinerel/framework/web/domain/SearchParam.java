/*
 * Mutable pair of strings binding a list page's chosen search field and search term; both stay
 * null until set.
 */
package com.brinerel.framework.web.domain;

/**
 * 
 * 목록 검색 조건 (검색 항목과 검색어)
 *
 */
public class SearchParam {
    private String where;
    private String query;

    public String getWhere() {
        return where;
    }
    public void setWhere(String where) {
        this.where = where;
    }
    public String getQuery() {
        return query;
    }
    public void setQuery(String query) {
        this.query = query;
    }
}
