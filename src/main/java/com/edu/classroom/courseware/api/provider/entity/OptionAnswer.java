/*
 * Holds one answer entry that Gson reads from and writes to JSON. Each field maps to the
 * snake_case key in its @SerializedName. The getters and setters read and replace fields with no
 * checks or conversion, so any key missing from the JSON leaves its field null.
 */
package com.edu.classroom.courseware.api.provider.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A student's answer to one option group of an interactive question, kept as JSON in the answer
 * records.
 */
public class OptionAnswer {
    /**
     * The annotation strings, not the Java field names, are the JSON keys. A field can be renamed
     * freely, but changing a string stops older stored JSON from filling that field.
     */
    @SerializedName("result")
    private List<String> result;
    @SerializedName("type")
    private String type;
    @SerializedName("option_id")
    private String optionId;
    @SerializedName("question_type")
    private String questionType;
    @SerializedName("options_key")
    private String optionsKey;
    @SerializedName("answer_list")
    private List<String> answerList;

    public List<String> getResult() {
        return result;
    }

    public void setResult(List<String> result) {
        this.result = result;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getOptionsKey() {
        return optionsKey;
    }

    public void setOptionsKey(String optionsKey) {
        this.optionsKey = optionsKey;
    }

    public List<String> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<String> answerList) {
        this.answerList = answerList;
    }
}
