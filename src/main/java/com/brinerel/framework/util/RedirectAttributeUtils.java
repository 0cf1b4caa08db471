/*
 * Reads the attributes a redirect carried over from the current request's input flash map, reached
 * through the RequestContext stored in ThreadContext. Writes go through FlashMapUtils for the
 * outgoing redirect.
 */
package com.brinerel.framework.util;

import com.brinerel.framework.context.RequestContext;
import com.brinerel.framework.context.ThreadContext;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.servlet.support.RequestContextUtils;

public class RedirectAttributeUtils {

    public static Map<String, ?> getFlashMap() {
        HttpServletRequest request = ((RequestContext) ThreadContext.get(RequestContext.REQUEST_NAME)).getRequest();
        return RequestContextUtils.getInputFlashMap(request);
    }

    public static void addAttribute(String attributeName, Object attributeValue) {
        FlashMapUtils.addAttribute(attributeName, attributeValue);
    }

    /**
     * True whenever an input flash map exists, even an empty one. get returns null both for a
     * missing map and for a missing key.
     */
    public static boolean hasRedirectAttributes() {
        if (getFlashMap() == null) {
            return false;
        }
        return true;
    }

    public static Object get(String attributeName) {
        Map<String, ?> flashMap = getFlashMap();

        if (flashMap == null) {
            return null;
        }

        return flashMap.get(attributeName);
    }
}
