/*
 * Builds Spring MVC view names and redirect targets for board pages from the BoardContext stored
 * on the current thread, and turns delimited category strings into codes and labels. Every view
 * and redirect method reads getBoardContext, so BoardContext.getInstance must already have run on
 * this thread for the current request. The getBoardView and redirectBoard overloads first store a
 * message or script, through RequestContextUtils for views or FlashMapUtils for redirects, and
 * then call the one-argument form that assembles the path.
 */
package com.brinerel.board.support;

import com.brinerel.framework.context.ThreadContext;
import com.brinerel.framework.context.util.RequestContextUtils;
import com.brinerel.framework.enumeration.JavaScript;
import com.brinerel.framework.repository.Code;
import com.brinerel.framework.util.CommonUtils;
import com.brinerel.framework.util.FlashMapUtils;
import com.brinerel.framework.util.StringUtils;
import com.brinerel.framework.util.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.validation.BindingResult;
import org.springframework.web.servlet.ModelAndView;

/**
 * 게시판 view 를 찾는 사용할경우 이 객체를 이용해야 template 지원을 받을 수 있다.
 *
 */
public class BoardUtils {

    private static final Logger logger = LoggerFactory.getLogger(BoardUtils.class);

    public static BoardContext getBoardContext() {
        return (BoardContext) ThreadContext.get(BoardContext.REQUEST_NAME);
    }

    /**
     * Splits a dash-separated list into codes whose label and value are the same text; for example
     * "news-event" gives two codes, news and event. Null input returns null rather than an empty
     * list.
     */
    public static List<Code> getCategoryList(String categories) {
        if (ValidationUtils.isNull(categories)) return null;
        String[] categoryArray = StringUtils.getStringArray(categories, "-");
        List<Code> list = new ArrayList<>();
        for (String category : categoryArray) {
            Code code = new Code();
            code.setLabel(category);
            code.setValue(category);
            list.add(code);
        }
        return list;
    }

    /**
     * categoryList holds the values, then optionally a semicolon and labels in the same order.
     * With "n1-n2;Notice-Event" and value "n2", index 1 matches and "Event" is returned. With no
     * semicolon the values serve as their own labels. "common" maps to a fixed label before any
     * parsing, and a value with no match returns null.
     */
    public static String getCategoryName(String categoryList, String value) {
        if (ValidationUtils.isNull(categoryList)) return null;
        if (value.equals("common")) return "공통";

        String[] categoryInfos = StringUtils.getStringArray(categoryList, ";");
        if (categoryInfos == null) return null;

        String[] categoryValue = null;
        String[] categoryLabel = null;
        if (categoryInfos.length == 1) {
            categoryValue = StringUtils.getStringArray(categoryInfos[0], "-");
            categoryLabel = categoryValue;
        } else {
            categoryValue = StringUtils.getStringArray(categoryInfos[0], "-");
            categoryLabel = StringUtils.getStringArray(categoryInfos[1], "-");
        }

        for (int i = 0; i < categoryValue.length; i++) {
            if (categoryValue[i].equals(value)) return categoryLabel[i];
        }
        return null;
    }

    /**
     * 게시판 템플릿이 적용된 ViewName 생성
     *
     *
     * @param viewName
     * @return String
     */
    public static String getBoardView(String viewName) {

        /*
         * :를 이용한 레이아웃 변경
         * "blank:html/list" view 선언시
         */
        String[] views = StringUtils.delimitedListToStringArray(viewName, ":");
        // A "layout:view" name such as "blank:html/list" sets both the board layout and the admin
        // layout to "blank" and keeps "html/list" as the view. Without a colon, the board's
        // configured layout and "default" are used.
        String layout = getBoardContext().getBoardCfg().getBoardLayout();
        String opmanagerLayout = "default";
        if (views.length == 2) {
            layout = views[0];
            opmanagerLayout = layout;
            viewName = views[1];
        }

        String lang = LocaleContextHolder.getLocale().getLanguage();

        /*
         * //레이아웃/views/템플릿/언어코드/board/게시판스킨명/뷰이름
         */

        String finalViewName = "//" + layout + "/views/" + getBoardContext().getBoardCfg().getBoardTemplate()
                + "/" + lang + "/board/" + getBoardContext().getBoardCfg().getBoardSkin() + "/" + viewName;
        // Admin pages drop the board template and use the opmanager tree. For example, layout
        // default, template t1, language ko, skin basic and view list give
        // "//default/views/opmanager/ko/board/basic/list" instead of
        // "//default/views/t1/ko/board/basic/list".
        if (CommonUtils.isAdminPage
                (RequestContextUtils.getRequestContext().getRequestUri())) {
            finalViewName = "//" + opmanagerLayout + "/views/opmanager/" + lang
                    + "/board/" + getBoardContext().getBoardCfg().getBoardSkin() + "/" + viewName;
        }
        logger.debug("ViewName : " + finalViewName);
        return finalViewName;
    }

    public static String getBoardView(String viewName, BindingResult bindingResult) {
        RequestContextUtils.setMessage(bindingResult);
        return getBoardView(viewName);
    }

    public static String getBoardView(String viewName, BindingResult bindingResult,
                                      String javascript) {
        RequestContextUtils.setJavascript(javascript);
        return getBoardView(viewName, bindingResult);
    }

    public static String getBoardView(String viewName, BindingResult bindingResult,
                                      JavaScript javaScript) {
        RequestContextUtils.setJavascript(javaScript.getMethod());
        return getBoardView(viewName, bindingResult);
    }

    public static String getBoardView(String viewName, String message) {
        RequestContextUtils.setMessage(message);
        return getBoardView(viewName);
    }

    public static String getBoardView(String viewName, String message, String javascript) {
        RequestContextUtils.setJavascript(javascript);
        return getBoardView(viewName, message);
    }

    public static String getBoardView(String viewName, String message,
                                      JavaScript javaScript) {
        return getBoardView(viewName, message, javaScript.getMethod());
    }

    /**
     * Takes the layout directly. On admin pages the opmanager path with the fixed default layout
     * is used, unless the layout is blank or base; those keep the normal template path.
     */
    public static String getBoardView2(String viewName, String layout) {
        String lang = LocaleContextHolder.getLocale().getLanguage();
        String finalViewName = "//" + layout + "/views/" + getBoardContext().getBoardCfg().getBoardTemplate()
                + "/" + lang + "/board/" + getBoardContext().getBoardCfg().getBoardSkin() + "/" + viewName;
        if (CommonUtils.isAdminPage
                (RequestContextUtils.getRequestContext().getRequestUri()) && !(layout.equals("blank") || layout.equals("base"))) {
            finalViewName = "//default/views/opmanager/" + lang
                    + "/board/" + getBoardContext().getBoardCfg().getBoardSkin() + "/" + viewName;
        }
        logger.debug("ViewName : " + finalViewName);
        return finalViewName;
    }

    /**
     * 게시판 prefix URI 기준의 redirect view 이름 생성
     *
     * @param viewName
     * @return String
     */
    public static String redirectBoard(String viewName) {
        // The target is relative to the board prefix URI; for example, prefix "/board/notice" and
        // view "view" give "redirect:/board/notice/view".
        String finalViewName = getBoardContext().getBoardPrefixUri();
        logger.debug("[게시판 Redirect] : {}", finalViewName);
        return "redirect:" + finalViewName + "/" + viewName;
    }

    public static String redirectBoard(String viewName, String message) {
        FlashMapUtils.setMessage(message);
        return redirectBoard(viewName);
    }

    public static String redirectBoard(String viewName, String message,
                                       String javascript) {
        FlashMapUtils.setJavascript(javascript);
        return redirectBoard(viewName, message);
    }

    public static String redirectBoard(String viewName, String message,
                                       JavaScript javaScript) {
        return redirectBoard(viewName, message, javaScript.getMethod());
    }

    /**
     * Redirects to the board's base URI rather than the prefix URI, and appends no view name.
     */
    public static String redirectBoard() {
        String finalViewName = getBoardContext().getBoardBaseUri();
        logger.debug("[게시판 Redirect] : {}", finalViewName);
        return "redirect:" + finalViewName;
    }

    public static ModelAndView getModelAndViewRedirectBoard() {
        return new ModelAndView(redirectBoard());
    }
}
