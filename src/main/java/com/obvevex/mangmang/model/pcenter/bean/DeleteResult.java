package com.obvevex.mangmang.model.pcenter.bean;

/**
 * DeleteParser's result; the weibo DeleteResult that PostActionFragment tests for.
 */
public class DeleteResult extends com.obvevex.mangmang.model.weibo.model.entity.DeleteResult {
}
