/*
 * Holds one quiz as filled in by the quiz managers' builder, which copies the quiz's fields and
 * sets the status, the submitted flag and the student's record. The predicates at the end derive
 * the screen state from just three fields: quizStatus, submitted and quizAnswer. QuestionMode
 * alone decides whether the quiz is interactive. Setting the status or the submitted flag later
 * changes what every predicate reports, so both should be kept consistent with each other.
 */
package com.edu.classroom.quiz.api.model;

import com.edu.classroom.quiz.api.QuizStatus;

import edu.drariza.page.CocosInfo;
import edu.drariza.page.InteractiveInfo;
import edu.drariza.quiz.JudgeRule;
import edu.drariza.quiz.QuestionMode;
import edu.drariza.quiz.QuestionSource;
import edu.drariza.quiz.UserQuizRecord;

import java.util.List;

/**
 * One quiz of the room as the screens show it: its questions, its state and the student's record.
 */
public class QuizInfo {
    private String quizId;
    private String quizType;
    private List<QuizQuestionInfo> questionList;
    private QuestionMode questionMode;
    private QuestionSource questionSource;
    private JudgeRule judgeRule;
    private boolean popupEnabled;
    /**
     * Starts true, so a quiz whose enable flag is never set still reports interactive status as
     * enabled.
     */
    private boolean interactiveStatusEnabled = true;
    /**
     * Null until set. While null, every status predicate (published, finished, timed out, graded)
     * is false.
     */
    private QuizStatus quizStatus;
    private UserQuizRecord userQuizRecord;
    /**
     * The builder sets this to true whenever a user record exists, even while the quiz is still
     * running.
     */
    private boolean submitted;
    /**
     * Among the predicates, only isCorrected reads this field.
     */
    private QuizAnswer quizAnswer;
    private String stimulateContent;
    private InteractiveInfo interactiveInfo;
    private CocosInfo cocosInfo;

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public String getQuizType() {
        return quizType;
    }

    public void setQuizType(String quizType) {
        this.quizType = quizType;
    }

    public List<QuizQuestionInfo> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<QuizQuestionInfo> questionList) {
        this.questionList = questionList;
    }

    public QuestionMode getQuestionMode() {
        return questionMode;
    }

    public void setQuestionMode(QuestionMode questionMode) {
        this.questionMode = questionMode;
    }

    public QuestionSource getQuestionSource() {
        return questionSource;
    }

    public void setQuestionSource(QuestionSource questionSource) {
        this.questionSource = questionSource;
    }

    public JudgeRule getJudgeRule() {
        return judgeRule;
    }

    public void setJudgeRule(JudgeRule judgeRule) {
        this.judgeRule = judgeRule;
    }

    public boolean isPopupEnabled() {
        return popupEnabled;
    }

    public void setPopupEnabled(boolean popupEnabled) {
        this.popupEnabled = popupEnabled;
    }

    public boolean isInteractiveStatusEnabled() {
        return interactiveStatusEnabled;
    }

    public void setInteractiveStatusEnabled(boolean interactiveStatusEnabled) {
        this.interactiveStatusEnabled = interactiveStatusEnabled;
    }

    public QuizStatus getQuizStatus() {
        return quizStatus;
    }

    public void setQuizStatus(QuizStatus quizStatus) {
        this.quizStatus = quizStatus;
    }

    public UserQuizRecord getUserQuizRecord() {
        return userQuizRecord;
    }

    public void setUserQuizRecord(UserQuizRecord userQuizRecord) {
        this.userQuizRecord = userQuizRecord;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public QuizAnswer getQuizAnswer() {
        return quizAnswer;
    }

    public void setQuizAnswer(QuizAnswer quizAnswer) {
        this.quizAnswer = quizAnswer;
    }

    public String getStimulateContent() {
        return stimulateContent;
    }

    public void setStimulateContent(String stimulateContent) {
        this.stimulateContent = stimulateContent;
    }

    /** The lego page's data urls of an interactive quiz. */
    public InteractiveInfo getInteractiveInfo() {
        return interactiveInfo;
    }

    public void setInteractiveInfo(InteractiveInfo interactiveInfo) {
        this.interactiveInfo = interactiveInfo;
    }

    /** The cocos page's urls of a cocos quiz. */
    public CocosInfo getCocosInfo() {
        return cocosInfo;
    }

    public void setCocosInfo(CocosInfo cocosInfo) {
        this.cocosInfo = cocosInfo;
    }

    /**
     * Reads the same field as isInteractiveStatusEnabled, so the two getters always agree.
     */
    public boolean getInteractiveStatusEnabled() {
        return interactiveStatusEnabled;
    }

    /** Interactive (lego) and cocos quizzes run in the courseware; static ones in the quiz screens. */
    public boolean isInteractive() {
        return questionMode == QuestionMode.Interactive || questionMode == QuestionMode.Cocos;
    }

    /** The quiz was published to the room: it is running or has ended. */
    public boolean isPublished() {
        // QuizUnInit, QuizDefault and a null status all count as unpublished.
        return quizStatus == QuizStatus.QuizBegin || quizStatus == QuizStatus.QuizEnded;
    }

    public boolean isFinished() {
        return quizStatus == QuizStatus.QuizEnded;
    }

    /** The quiz ended before this student submitted. */
    public boolean isTimedOut() {
        // For an ended quiz, this and isGraded are exact opposites: submitted false means timed
        // out, and submitted true means graded.
        return quizStatus == QuizStatus.QuizEnded && !submitted;
    }

    /** The quiz ended with this student's answers in. */
    public boolean isGraded() {
        return quizStatus == QuizStatus.QuizEnded && submitted;
    }

    /** The student's answers are in and judged. */
    public boolean isCorrected() {
        // Does not check quizStatus, so a quiz that is still running can already report corrected
        // answers.
        return submitted && quizAnswer != null && quizAnswer.hasResult();
    }

    /** A quiz without an id or questions can't be shown. */
    public boolean isInvalid() {
        // An empty id or an empty question list makes the quiz invalid. The id is not trimmed, so
        // an id of spaces passes.
        return quizId == null || quizId.isEmpty() || questionList == null || questionList.isEmpty();
    }
}
