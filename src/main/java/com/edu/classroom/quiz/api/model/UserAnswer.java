package com.edu.classroom.quiz.api.model;

import edu.drariza.quiz.AnswerState;

/**
 * The student's recorded answer to one question.
 */
public class UserAnswer {
    private String content;
    private AnswerState answerState;
    private boolean right;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public AnswerState getAnswerState() {
        return answerState;
    }

    public void setAnswerState(AnswerState answerState) {
        this.answerState = answerState;
    }

    public boolean isRight() {
        return right;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

}