package com.obvevex.mangmang.model.mall.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格: one option group of a product, its values and the chosen one.
 */
public class Rule implements Serializable {
	private static final long serialVersionUID = 1L;

	private String name;
	private List<String> value;
	private int selectPosition;

	public String getName() {
		return name;
	}

	public List<String> getValue() {
		return value;
	}

	public int getSelectPosition() {
		return selectPosition;
	}
}
