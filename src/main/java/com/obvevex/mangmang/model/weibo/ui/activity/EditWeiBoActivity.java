package com.obvevex.mangmang.model.weibo.ui.activity;

/**
 * Declares no members, so it adds nothing beyond the type itself.
 */
public class EditWeiBoActivity {}
