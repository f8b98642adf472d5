package com.obvevex.mangmang.model.pcenter.bean;

/**
 * The topic list's item, as TopicListParser builds it; the same as the weibo Topic that
 * TopicListAdapter shows.
 */
public class Topic extends com.obvevex.mangmang.model.weibo.model.entity.Topic {
}
