package com.obvevex.mangmang.model.pcenter.bean;

/**
 * CollectParser's result; the weibo CollectResult that PostActionFragment tests for.
 */
public class CollectResult extends com.obvevex.mangmang.model.weibo.model.entity.CollectResult {
}
