package com.obvevex.mangmang.model.pcenter.bean;

/**
 * 订单: util.ManagerListener passes it to the order listeners; no member of it is used yet.
 */
public class MyOrder {
}
