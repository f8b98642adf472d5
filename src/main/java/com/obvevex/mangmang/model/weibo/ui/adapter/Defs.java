package com.obvevex.mangmang.model.weibo.ui.adapter;

/**
 * 
 *@class Defs
 *@description 常用常量定义
 *
 */
public class Defs {

    //用来绑定点击@事件的schema
    public static final String MENTIONS_SCHEMA =  "devdiv://sina_profile";
    
    //用来绑定点击#事件的schema
    public static final String TRENDS_SCHEMA = ("http://www.trends-site.example/");
    
    //传递参数uid的param
    public static final String PARAM_UID = "uid";
    
   
}
