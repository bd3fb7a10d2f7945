package com.edu.classroom.quiz.api.model;

import java.util.List;

/**
 * The student's answers of a quiz, one per question in question order.
 */
public class QuizAnswer {
    private List<UserAnswer> answerList;

    public List<UserAnswer> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<UserAnswer> answerList) {
        this.answerList = answerList;
    }

    /** Whether the quiz's answers came back judged: at least one answer is held. */
    public boolean hasResult() {
        return answerList != null && !answerList.isEmpty();
    }

}