package com.obvevex.mangmang.model.home.bean;

import java.util.List;

/**
 * 专家问答: the questions and answers of one time, as their texts.
 */
public class QuestionItem {
	private String time;
	private List<String> qList;

	public String getTime() {
		return time;
	}

	public List<String> getqList() {
		return qList;
	}
}
