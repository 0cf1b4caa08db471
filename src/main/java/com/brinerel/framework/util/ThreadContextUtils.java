/*
 * Typed accessors over ThreadContext. The request context is read and written under
 * RequestContext.REQUEST_NAME, and the board context is read under BoardContext.REQUEST_NAME.
 */
package com.brinerel.framework.util;

import com.brinerel.board.support.BoardContext;
import com.brinerel.framework.context.RequestContext;
import com.brinerel.framework.context.ThreadContext;

public class ThreadContextUtils {

    /**
     * Private, so the class is used only through its static methods.
     */
    private ThreadContextUtils() {
    }

    public static RequestContext getRequestContext() {
        return (RequestContext) ThreadContext.get(RequestContext.REQUEST_NAME);
    }

    public static void setRequestContext(RequestContext requestContext) {
        ThreadContext.put(RequestContext.REQUEST_NAME, requestContext);
    }

    public static BoardContext getBoardContext() {
        return (BoardContext) ThreadContext.get(BoardContext.REQUEST_NAME);
    }
}
