/*
 * Maps each constant to a browser script string, read through getMethod(), that reloads the page
 * or closes the window.
 */
package com.brinerel.framework.enumeration;

public enum JavaScript {
    RELOAD("document.location.reload();"),
    CLOSE("self.close()"),
    CLOSE_AND_OPENER_RELOAD("self.close(); opener.location.reload()");

    private String method;

    JavaScript(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
