/*
 * Builds Spring MVC view name strings from the current request: the URI, the locale language, and
 * the layout and template in the request property data, plus the board configuration for board
 * pages. view and get derive a name from the request URI and pass it to getView, which switches to
 * the opmanager path on admin pages. Overloads that take a message, a BindingResult or JavaScript
 * store them through RequestContextUtils before naming the view. Redirect variants store them
 * through FlashMapUtils instead, so they outlive the redirect. Every path needs a RequestContext
 * for the current thread, and board paths also need a BoardContext.
 */
package com.brinerel.framework.util;

import com.brinerel.board.support.BoardContext;
import com.brinerel.framework.context.RequestContext;
import com.brinerel.framework.context.ThreadContext;
import com.brinerel.framework.context.util.RequestContextUtils;
import com.brinerel.framework.enumeration.JavaScript;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.validation.BindingResult;
import org.springframework.web.servlet.ModelAndView;

/**
 * 화면 호출과 관련된 Util<br/>
 *
 * 컨트롤러 메소드가 호출되면서 끝나게 되는 화면의 view 정보를 결정함.<br/>
 * 요청 URI를 기준으로 만든 화면 이름을 기본 값으로 return함.
 *
 *
 */
public class ViewUtils {

    private static final Logger logger = LoggerFactory.getLogger(ViewUtils.class);

    /**
     * Uses the framework's own RequestContextUtils, not Spring's class of the same name, to reach
     * the current request context.
     */
    private static RequestContext getRequestContext() {
        return RequestContextUtils.getRequestContext();
    }

    /**
     * Same result as view(): the name derived from the request URI, resolved through getView.
     */
    public static String get() {
        boolean isOpmanager = false;
        String viewName = getUriBaseViewName(isOpmanager);

        if (isOpmanager) {
            return getManagerView(viewName);
        }

        return getView(viewName);
    }

    /**
     * The usual controller return value. Admin pages reach the opmanager path through the check
     * inside getView.
     */
    public static String view() {
        boolean isOpmanager = false;
        String viewName = getUriBaseViewName(isOpmanager);

        if (isOpmanager) {
            return getManagerView(viewName);
        }

        return getView(viewName);
    }

    public static String redirectBoard(String viewName) {
        // Joins the board prefix URI and the given name, e.g. prefix '/board/notice' and 'list'
        // give 'redirect:/board/notice/list'.
        String finalViewName = getBoardContext().getBoardPrefixUri();
        logger.debug("[게시판 Redirect] : {}", finalViewName);
        return "redirect:" + finalViewName + "/" + viewName;
    }

    public static String redirectBoard(String viewName, String message) {
        // The message goes into the flash map, so the page after the redirect can still read it.
        FlashMapUtils.setMessage(message);
        return redirectBoard(viewName);
    }

    public static String redirectBoard(String viewName, String message, String javascript) {
        // JavaScript is stored before the message, and both go into the flash map for the next
        // request.
        FlashMapUtils.setJavascript(javascript);
        return redirectBoard(viewName, message);
    }

    public static String redirectBoard(String viewName, String message, JavaScript javaScript) {
        return redirectBoard(viewName, message, javaScript.getMethod());
    }

    public static String redirectBoard() {
        // Redirects to the board's base URI with no sub path.
        String finalViewName = getBoardContext().getBoardBaseUri();
        logger.debug("[게시판 Redirect] : {}", finalViewName);
        return "redirect:" + finalViewName;
    }

    /**
     * Returns whatever is stored under BoardContext.REQUEST_NAME for this thread. The board
     * methods call it directly, so a board context must be present.
     */
    private static BoardContext getBoardContext() {
        return (BoardContext) ThreadContext.get(BoardContext.REQUEST_NAME);
    }

    /**
     * Stores the validation message from bindingResult in the request context, then resolves the
     * URI-derived name.
     */
    public static String view(BindingResult bindingResult) {

        boolean isOpmanager = false;
        String viewName = getUriBaseViewName(isOpmanager);

        if (isOpmanager) {
            return getManagerView(viewName, bindingResult);
        }

        return getView(viewName, bindingResult);
    }

    // ------------------------------------------------------------
    // Board
    // ------------------------------------------------------------
    public static String getBoardView(String viewName) {
        // alias 및 layout 이름이 존재할경우
        // Content-MODEL, alias명:View명
        String[] views = org.springframework.util.StringUtils.delimitedListToStringArray(viewName, ":");
        // Without an alias, the layout comes from the board config and admin pages use 'default'.
        String layout = getBoardContext().getBoardCfg().getBoardLayout();
        String opmanagerLayout = "default";

        // Exactly two parts means 'layout:view'. E.g. 'main:list' sets layout 'main' for both the
        // front and admin paths and view 'list'. Any other count keeps the whole string as the
        // view name.
        if (views.length == 2) {
            layout = views[0];
            opmanagerLayout = layout;
            viewName = views[1];
        }

        String lang = LocaleContextHolder.getLocale().getLanguage();
        // Front path example: layout 'main', template 'front', language 'ko', skin 'basic' and
        // view 'list' give '//main/views/front/ko/board/basic/list'.
        String finalViewName = "//" + layout + "/views/" + getBoardContext().getBoardCfg().getBoardTemplate() + "/" + lang + "/board/"
                + getBoardContext().getBoardCfg().getBoardSkin() + "/" + viewName;

        // Admin pages replace the template segment with 'opmanager' and use the alias layout, or
        // 'default' when there is none.
        if (CommonUtils.isAdminPage(getRequestContext().getRequestUri())) {
            finalViewName = "//" + opmanagerLayout + "/views/opmanager/" + lang + "/board/" + getBoardContext().getBoardCfg().getBoardSkin() + "/"
                    + viewName;
        }

        logger.debug("ViewName : " + finalViewName);
        return finalViewName;
    }

    public static String getBoardView(String viewName, BindingResult bindingResult) {
        // The validation message is set before the name is built. The returned name is the same as
        // getBoardView(viewName).
        RequestContextUtils.setMessage(bindingResult);
        return getBoardView(viewName);
    }

    public static String getBoardView(String viewName, BindingResult bindingResult, String javascript) {
        // JavaScript is set first, then the BindingResult message, then the name is built.
        RequestContextUtils.setJavascript(javascript);
        return getBoardView(viewName, bindingResult);
    }

    public static String getBoardView(String viewName, BindingResult bindingResult, JavaScript javaScript) {
        // Same as the String variant, but takes the method string from the enum.
        RequestContextUtils.setJavascript(javaScript.getMethod());
        return getBoardView(viewName, bindingResult);
    }

    public static String getBoardView(String viewName, String message) {
        // The message goes to the request context, not the flash map, because no redirect follows.
        RequestContextUtils.setMessage(message);
        return getBoardView(viewName);
    }

    public static String getBoardView(String viewName, String message, String javascript) {
        RequestContextUtils.setJavascript(javascript);
        return getBoardView(viewName, message);
    }

    public static String getBoardView(String viewName, String message, JavaScript javaScript) {
        return getBoardView(viewName, message, javaScript.getMethod());
    }

    public static ModelAndView getModelAndViewRedirectBoard() {
        // Wraps the board base redirect in a ModelAndView for handlers that return one.
        return new ModelAndView(ViewUtils.redirectBoard());
    }

    /**
     * Like getBoardView, but the layout is given directly and no alias is parsed.
     */
    public static String getBoardView2(String viewName, String layout) {
        String lang = LocaleContextHolder.getLocale().getLanguage();
        String finalViewName = "//" + layout + "/views/" + getBoardContext().getBoardCfg().getBoardTemplate() + "/" + lang + "/board/"
                + getBoardContext().getBoardCfg().getBoardSkin() + "/" + viewName;

        // On admin pages, the 'blank' and 'base' layouts keep the front path. Any other layout
        // switches to the opmanager path under 'default'.
        if (CommonUtils.isAdminPage(getRequestContext().getRequestUri()) && !layout.equals("blank") && !layout.equals("base")) {
            finalViewName = "//" + "default" + "/views/opmanager/" + lang + "/board/" + getBoardContext().getBoardCfg().getBoardSkin() + "/" + viewName;
        }

        logger.debug("ViewName : " + finalViewName);
        return finalViewName;
    }

    // ------------------------------------------------------------
    // Board End
    // ------------------------------------------------------------

    public static String view(BindingResult bindingResult, JavaScript javaScript) {

        boolean isOpmanager = false;
        String viewName = getUriBaseViewName(isOpmanager);

        if (isOpmanager) {
            return getManagerView(viewName, bindingResult, javaScript);
        }

        // Passes the enum on, so getView turns it into its method string before storing it.
        return getView(viewName, bindingResult, javaScript);
    }

    public static String view(String message) {

        boolean isOpmanager = false;
        String viewName = getUriBaseViewName(isOpmanager);

        if (isOpmanager) {
            return getManagerView(viewName, message);
        }

        // Stores the message in the request context and returns the URI-derived view.
        return getView(viewName, message);
    }

    public static String view(String message, JavaScript javaScript) {

        boolean isOpmanager = false;
        String viewName = getUriBaseViewName(isOpmanager);

        if (isOpmanager) {
            return getManagerView(viewName, message, javaScript);
        }

        return getView(viewName, message, javaScript);
    }

    public static String view(String message, String javascript) {

        boolean isOpmanager = false;
        String viewName = getUriBaseViewName(isOpmanager);

        if (isOpmanager) {
            return getManagerView(viewName, message, javascript);
        }

        return getView(viewName, message, javascript);
    }

    /**
     * Unlike the getView(viewName, ...) overloads, this one first derives the name from the URI.
     */
    public static String getView(BindingResult bindingResult, String javascript) {

        boolean isOpmanager = false;
        String viewName = getUriBaseViewName(isOpmanager);

        if (isOpmanager) {
            return getManagerView(viewName, bindingResult, javascript);
        }

        return getView(viewName, bindingResult, javascript);
    }

    // ------------------------------------------------------------
    // VIEW
    // ------------------------------------------------------------
    /**
     * 요청 URI로부터 뷰 화면 이름을 만든다.
     * 
     * @param isOpmanager
     * @return
     */
    private static String getUriBaseViewName(boolean isOpmanager) {

        String requestUri = getRequestContext().getRequestUri();
        String uri = requestUri;

        // 경로 변수 처리
        if (requestUri.indexOf(";") > -1) {
            // Cutting at ';' drops matrix parameters, e.g. '/board/edit/12;jsessionid=x' becomes
            // '/board/edit/12'.
            uri = org.springframework.util.StringUtils.delimitedListToStringArray(requestUri, ";")[0];
        }

        String contextPath = getRequestContext().getContextPath();
        // Splitting '/board/edit/12' on '/' gives '', 'board', 'edit', '12'. The loop starts at 1
        // to skip the empty first part.
        String[] uris = org.springframework.util.StringUtils.delimitedListToStringArray(uri, "/");

        StringBuffer sb = new StringBuffer();

        // Servlet Context Path까지 생략! 하여 VIEW에 전달
        for (int i = 1; i < uris.length; i++) {
            // 'opmanager' segments, and any segment equal to the context path, are left out of the
            // name.
            if (uris[i].equals("opmanager")) {
                isOpmanager = true;

                // context path가 있을 경우 context path 제외
            } else if (!uris[i].equals(contextPath)) {

                // A trailing 'create' and an 'edit' in second-to-last place both map to 'form', so
                // create and edit share one template. '/user/create' gives '/user/form' and
                // '/board/edit/12' gives '/board/form'.
                if (i == uris.length - 1 && uris[i].equals("create")) {
                    uris[i] = "form";
                }

                if (i == uris.length - 2 && uris[i].equals("edit")) {
                    uris[i] = "form";
                }

                // parameter trigger 를 대표하는 path (GET from URI Path Variable) 제외
                try {
                    // Segments that parse as an int are path ids and are dropped. Anything that
                    // throws is appended, including text and numbers beyond int range.
                    Integer.parseInt(uris[i]);
                } catch (Exception e) {
                    sb.append("/" + uris[i]);
                }
            }
        }

        String mobilePrefix = "";

        try {
            // If reading 'mobile.prefix' throws, a hint is logged and the prefix stays empty.
            mobilePrefix = PropertiesUtils.getProperty("mobile.prefix");
        } catch (Exception e) {
            logger.info("application.properties 파일에 'mobile.prefix='를 추가해 주세요.");
        }

        // Each occurrence of prefix + '/' becomes '/', e.g. prefix '/m' turns '/m/board/list' into
        // '/board/list'.
        return sb.toString().replace(mobilePrefix + "/", "/");
    }

    public static String getView(String viewName) {

        String finalViewName = "";
        // These defaults apply when the request property data, its layout or its template is
        // absent.
        String layout = "blank";
        String template = "front";

        String lang = LocaleContextHolder.getLocale().getLanguage();

        if (getRequestContext().getRequestPropertyData() != null) {
            if (getRequestContext().getRequestPropertyData().getLayout() != null) {
                layout = getRequestContext().getRequestPropertyData().getLayout();
            }
            if (getRequestContext().getRequestPropertyData().getTemplate() != null) {
                template = getRequestContext().getRequestPropertyData().getTemplate();
            }
        }

        // E.g. layout 'main', template 'front', language 'ko' and '/board/list' give
        // '//main/views/front/ko/board/list'. No separator is added before viewName, so it must
        // begin with '/'.
        finalViewName = "//" + layout + "/views/" + template + "/" + lang + viewName;

        // Admin pages discard the front name and use the opmanager path instead.
        if (CommonUtils.isAdminPage(getRequestContext().getRequestUri())) {
            finalViewName = getManagerView(viewName);
        }

        // Logging is skipped for static resource URIs and for URIs under /error.
        if (isLogging(getRequestContext().getRequestUri()) && !getRequestContext().getRequestUri().startsWith("/error")) {
            logger.debug("ViewName : " + finalViewName);
        }
        return finalViewName;
    }

    private static boolean isLogging(String uri) {

        String[] ignores = new String[] { ".jpg", ".gif", ".jpeg", ".png", ".css", ".js" };

        for (String value : ignores) {

            // A case-insensitive substring test anywhere in the URI. So '/data.json' also matches
            // '.js' and is not logged.
            if (uri.toLowerCase().indexOf(value) > -1) {
                return false;
            }
        }

        return true;
    }

    public static String getView(String viewName, BindingResult bindingResult) {
        // The BindingResult message is stored first, then the view name is built.
        RequestContextUtils.setMessage(bindingResult);
        return getView(viewName);
    }

    public static String getView(String viewName, BindingResult bindingResult, String javascript) {
        // JavaScript is set before the BindingResult message.
        RequestContextUtils.setJavascript(javascript);
        return getView(viewName, bindingResult);
    }

    public static String getView(String viewName, BindingResult bindingResult, JavaScript javaScript) {
        // Converts the enum to its method string and reuses the String variant.
        return getView(viewName, bindingResult, javaScript.getMethod());
    }

    public static String getView(String viewName, String message) {
        RequestContextUtils.setMessage(message);
        return getView(viewName);
    }

    public static String getView(String viewName, String message, String javascript) {
        RequestContextUtils.setJavascript(javascript);
        return getView(viewName, message);
    }

    public static String getView(String viewName, String message, JavaScript javaScript) {
        return getView(viewName, message, javaScript.getMethod());
    }

    // ------------------------------------------------------------
    // OpManager
    // ------------------------------------------------------------
    public static String getManagerView(String viewName) {

        // Only the layout is configurable here; the 'opmanager' segment is fixed. E.g. layout
        // 'blank', language 'en' and '/member/list' give '//blank/views/opmanager/en/member/list'.
        String layout = "blank";

        if (getRequestContext().getRequestPropertyData() != null && getRequestContext().getRequestPropertyData().getLayout() != null) {
            layout = getRequestContext().getRequestPropertyData().getLayout();
        }

        logger.debug("ViewName : //" + layout + "/views/opmanager/" + LocaleContextHolder.getLocale().getLanguage() + viewName);
        return "//" + layout + "/views/opmanager/" + LocaleContextHolder.getLocale().getLanguage() + viewName;
    }

    public static String getManagerView(String viewName, BindingResult bindingResult) {
        RequestContextUtils.setMessage(bindingResult);
        return getManagerView(viewName);
    }

    public static String getManagerView(String viewName, BindingResult bindingResult, String javascript) {
        RequestContextUtils.setJavascript(javascript);
        return getManagerView(viewName, bindingResult);
    }

    public static String getManagerView(String viewName, BindingResult bindingResult, JavaScript javaScript) {
        return getManagerView(viewName, bindingResult, javaScript.getMethod());
    }

    public static String getManagerView(String viewName, String message) {
        RequestContextUtils.setMessage(message);
        return getManagerView(viewName);
    }

    public static String getManagerView(String viewName, String message, JavaScript javaScript) {
        // Hands the enum itself to RequestContextUtils.setJavascript rather than converting it
        // here.
        RequestContextUtils.setJavascript(javaScript);
        return getManagerView(viewName, message);
    }

    public static String getManagerView(String viewName, String message, String javascript) {
        RequestContextUtils.setJavascript(javascript);
        return getManagerView(viewName, message);
    }

    /**
     * 내부에 위치한 뷰를 반환한다.
     *
     * @param viewName
     * @return
     */
    public static String getInternalView(String viewName) {
        // Returns the name unchanged and only logs it.
        logger.debug("ViewName : " + viewName);
        return viewName;
    }

    public static String redirect(String viewName) {
        // Adds Spring's 'redirect:' prefix, so the name is treated as a URL path rather than a
        // template.
        return "redirect:" + viewName;
    }

    public static String redirect(String viewName, String message) {
        // The message goes into the flash map so the page after the redirect can show it.
        FlashMapUtils.setMessage(message);
        return redirect(viewName);
    }

    public static String redirect(String viewName, String message, String javascript) {
        // JavaScript is stored before the message, both in the flash map.
        FlashMapUtils.setJavascript(javascript);
        return redirect(viewName, message);
    }

    public static String redirect(String viewName, String message, JavaScript javascript) {
        // Hands the enum itself to FlashMapUtils.setJavascript.
        FlashMapUtils.setJavascript(javascript);
        return redirect(viewName, message);
    }

    public static String forward(String viewName) {
        // Inserts '/app' after 'forward:', e.g. '/user/list' becomes 'forward:/app/user/list', so
        // viewName should begin with '/'.
        return "forward:/app" + viewName;
    }

    public static boolean isForwardView(String viewName) {

        // Case-sensitive test that the name starts with 'forward:'. A null name throws a
        // NullPointerException.
        if (viewName.indexOf("forward:") == 0) {
            return true;
        }

        return false;
    }

    public static boolean isRedirectView(String viewName) {

        // The same prefix test for 'redirect:', the prefix that redirect and redirectBoard
        // produce.
        if (viewName.indexOf("redirect:") == 0) {
            return true;
        }

        return false;
    }
}
