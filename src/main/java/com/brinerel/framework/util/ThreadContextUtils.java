package com.brinerel.framework.util;

import com.brinerel.board.support.BoardContext;
import com.brinerel.framework.context.RequestContext;
import com.brinerel.framework.context.ThreadContext;

public class ThreadContextUtils {

    private ThreadContextUtils() {
    }

    public static RequestContext getRequestContext() {
        return (RequestContext) ThreadContext.get("OP_REQEUST_CONTEXT");
    }

    public static void setRequestContext(RequestContext requestContext) {
        ThreadContext.put("OP_REQEUST_CONTEXT", requestContext);
    }

    public static BoardContext getBoardContext() {
        return (BoardContext) ThreadContext.get("OP_BOARD_CONTEXT");
    }
}
