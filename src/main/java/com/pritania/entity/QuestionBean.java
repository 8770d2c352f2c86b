/*
 * Read-only quiz question. answer indexes into options, so an answer of 2 picks the third listed
 * option.
 */
package com.pritania.entity;

import java.util.List;

/**
 * 答题题目
 */
public class QuestionBean {

    private String title;
    /**
     * 选项，按顺序显示
     */
    private List<String> options;
    /**
     * 正确选项的下标（从0开始）
     */
    private int answer;

    public String getTitle() {
        return title;
    }

    public List<String> getOptions() {
        return options;
    }

    public int getAnswer() {
        return answer;
    }
}
