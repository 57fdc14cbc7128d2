/*
 * Holds fixed string values for news element types, a loading-news recipe type and a home section
 * label, with no logic of its own.
 */
package com.zensavo.modnews;

public class NewsSebAnaConstant {
    // Loading News Specifics
    public static final String LOADNEWS_ELEMENT_TYPE_RECIPE = "recipe";

    public static final String ELEMENT_TYPE_HOME = "Home";
    public static final String ELEMENT_TYPE_HOME_NEWS = "Home_News";
    public static final String ELEMENT_TYPE_NEWS_VIEW = "news_view";
    public static final String ELEMENT_TYPE_NEWS_CLICK = "news_click";
    public static final String SECTION_LABEL_HOME = "HOME";

}
