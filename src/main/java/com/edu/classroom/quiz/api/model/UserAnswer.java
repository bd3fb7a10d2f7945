/*
 * Keeps one question's answer as a JSON string, together with its answer state and a right flag,
 * and turns that JSON into a flat list of option strings. getAnswerContents reads content as a map
 * from blank to OptionAnswer with the shared Gson, then joins every blank's answer list in the
 * map's iteration order. getUserAnswers and getContent return the same content field, and
 * isCorrect and isRight return the same right flag.
 */
package com.edu.classroom.quiz.api.model;

import com.edu.classroom.base.utils.GsonHolder;
import com.edu.classroom.courseware.api.provider.entity.OptionAnswer;
import com.google.gson.reflect.TypeToken;

import edu.drariza.quiz.AnswerState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The student's recorded answer to one question.
 */
public class UserAnswer {
    private String content;
    private AnswerState answerState;
    private boolean right;
    private String questionId;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    /** The answer as it is submitted: each blank's options in the answers' JSON form. */
    public String getUserAnswers() {
        return content;
    }

    public boolean isCorrect() {
        return right;
    }

    /** The options of the answer, read from its JSON; none when it can't be read. */
    public List<String> getAnswerContents() {
        // Null or empty content gives an empty list without parsing.
        if (content == null || content.isEmpty()) return Collections.emptyList();
        try {
            // The anonymous TypeToken keeps the generic Map type, so Gson builds OptionAnswer
            // values instead of plain maps.
            Map<String, OptionAnswer> blanks = GsonHolder.INSTANCE.getGson().fromJson(content,
                    new TypeToken<Map<String, OptionAnswer>>() { }.getType());
            List<String> options = new ArrayList<>();
            // Gson yields null for a JSON null, and that case gives an empty list.
            if (blanks != null) {
                for (OptionAnswer blank : blanks.values()) {
                    // Null blanks and blanks without an answer list are skipped; two blanks with
                    // [A, B] and [C] give [A, B, C].
                    if (blank != null && blank.getAnswerList() != null) options.addAll(blank.getAnswerList());
                }
            }
            return options;
        } catch (RuntimeException e) {
            return Collections.emptyList();
        }
    }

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
