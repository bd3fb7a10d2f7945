/*
 * Holds one question and tracks the student's choice. selectOption and unselectOption change the
 * insertion-ordered set of chosen options, then rebuild userAnswer. That rebuild serialises the
 * choice with Gson as a one-entry map keyed by answerKey. It takes the question type and options
 * key from answerMap when it has an entry for that key. The right flag comes from comparing the
 * choice, as a set, with the list parsed from the rightAnswers JSON.
 */
package com.edu.classroom.quiz.api.model;

import com.edu.classroom.courseware.api.provider.entity.OptionAnswer;

import edu.drariza.quiz.InteractiveQuestionType;
import edu.drariza.quiz.InteractiveStrategy;
import edu.drariza.quiz.QuestionMode;

import com.edu.classroom.base.utils.GsonHolder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One question of a quiz, with its options and the student's answer.
 */
public class QuizQuestionInfo {
    private String questionId;
    /**
     * Only the first id is read, as the key into both answer maps.
     */
    private List<String> answerIds;
    private String content;
    private String options;
    private String answers;
    /**
     * A JSON map from blank key to OptionAnswer. It is parsed on each call of getCorrectAnswers,
     * not cached.
     */
    private String rightAnswers;
    private String hintText;
    private String cdnPrefix;
    private QuestionMode questionMode;
    private int interactiveIndex;
    private int interactiveStep;
    private InteractiveQuestionType interactiveQuestionType;
    private InteractiveStrategy strategy;
    private int cocosIndex;
    private int cocosStep;
    /**
     * Used as the template for a rebuilt answer: its entry under answerKey supplies the question
     * type and options key.
     */
    private Map<String, OptionAnswer> answerMap;
    private String questionType;
    private List<ContentUrl> contentUrlList;
    private OptionConfig optionConfig;
    private Map<String, String> optionMap;
    private Map<String, String> optionAnswerMap;
    /**
     * Created as a LinkedHashSet on the first selection, so the chosen options keep the order they
     * were picked in.
     */
    private Set<String> selectedOptions;
    /**
     * Replaced with a new object on every select or unselect. When set, it takes precedence over
     * selectedOptions in getUserAnswers.
     */
    private UserAnswer userAnswer;
    private int order;
    private String audioUrl;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public List<String> getAnswerIds() {
        return answerIds;
    }

    public void setAnswerIds(List<String> answerIds) {
        this.answerIds = answerIds;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public String getRightAnswers() {
        return rightAnswers;
    }

    public void setRightAnswers(String rightAnswers) {
        this.rightAnswers = rightAnswers;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public String getCdnPrefix() {
        return cdnPrefix;
    }

    public void setCdnPrefix(String cdnPrefix) {
        this.cdnPrefix = cdnPrefix;
    }

    public QuestionMode getQuestionMode() {
        return questionMode;
    }

    public void setQuestionMode(QuestionMode questionMode) {
        this.questionMode = questionMode;
    }

    public int getInteractiveIndex() {
        return interactiveIndex;
    }

    public void setInteractiveIndex(int interactiveIndex) {
        this.interactiveIndex = interactiveIndex;
    }

    public int getInteractiveStep() {
        return interactiveStep;
    }

    public void setInteractiveStep(int interactiveStep) {
        this.interactiveStep = interactiveStep;
    }

    public InteractiveQuestionType getInteractiveQuestionType() {
        return interactiveQuestionType;
    }

    public void setInteractiveQuestionType(InteractiveQuestionType interactiveQuestionType) {
        this.interactiveQuestionType = interactiveQuestionType;
    }

    public InteractiveStrategy getStrategy() {
        return strategy;
    }

    public void setStrategy(InteractiveStrategy strategy) {
        this.strategy = strategy;
    }

    public int getCocosIndex() {
        return cocosIndex;
    }

    public void setCocosIndex(int cocosIndex) {
        this.cocosIndex = cocosIndex;
    }

    public int getCocosStep() {
        return cocosStep;
    }

    public void setCocosStep(int cocosStep) {
        this.cocosStep = cocosStep;
    }

    public Map<String, OptionAnswer> getAnswerMap() {
        return answerMap;
    }

    public void setAnswerMap(Map<String, OptionAnswer> answerMap) {
        this.answerMap = answerMap;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public List<ContentUrl> getContentUrlList() {
        return contentUrlList;
    }

    public void setContentUrlList(List<ContentUrl> contentUrlList) {
        this.contentUrlList = contentUrlList;
    }

    public OptionConfig getOptionConfig() {
        return optionConfig;
    }

    public void setOptionConfig(OptionConfig optionConfig) {
        this.optionConfig = optionConfig;
    }

    public Map<String, String> getOptionMap() {
        return optionMap;
    }

    public void setOptionMap(Map<String, String> optionMap) {
        this.optionMap = optionMap;
    }

    public Map<String, String> getOptionAnswerMap() {
        return optionAnswerMap;
    }

    public void setOptionAnswerMap(Map<String, String> optionAnswerMap) {
        this.optionAnswerMap = optionAnswerMap;
    }

    public Set<String> getSelectedOptions() {
        return selectedOptions;
    }

    public void setSelectedOptions(Set<String> selectedOptions) {
        this.selectedOptions = selectedOptions;
    }

    public UserAnswer getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(UserAnswer userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    /**
     * Returns an empty array when there is no audio, otherwise a one-element array.
     */
    public String[] getAudioUrls() {
        return audioUrl == null ? new String[0] : new String[]{audioUrl};
    }

    /** The first picture of the question's content, or null. */
    public String getImageUrl() {
        if (contentUrlList == null) return null;
        // The first ContentUrl with a non-empty image list wins. Entries whose image list is null
        // or empty are skipped.
        for (ContentUrl url : contentUrlList) {
            if (url.getImgUrls() != null && !url.getImgUrls().isEmpty()) return url.getImgUrls().get(0);
        }
        return null;
    }

    /** The key of the question's (first) blank in the answer maps: its answer id, else "0". */
    private String answerKey() {
        // Only the first id is inspected. For example, answerIds of "" and "a" gives "0", not "a".
        if (answerIds == null || answerIds.isEmpty() || answerIds.get(0) == null || answerIds.get(0).isEmpty()) return "0";
        return answerIds.get(0);
    }

    /** The right options of the question, from its right answers (answers holds the student's). */
    public List<String> getCorrectAnswers() {
        // A null rightAnswers is parsed as an empty string, for which Gson returns null, giving an
        // empty list. Malformed JSON is not caught here.
        Map<String, OptionAnswer> right = GsonHolder.INSTANCE.getGson().fromJson(rightAnswers == null ? "" : rightAnswers,
                new TypeToken<Map<String, OptionAnswer>>() {}.getType());
        OptionAnswer answer = right == null ? null : right.get(answerKey());
        // Returns the parsed list itself, or an empty immutable list.
        return answer == null || answer.getAnswerList() == null ? Collections.<String>emptyList() : answer.getAnswerList();
    }

    /** The options the student answered: the recorded or chosen answer, else none. */
    public List<String> getUserAnswers() {
        // A recorded answer wins even if selectedOptions holds a different choice.
        if (userAnswer != null) return userAnswer.getAnswerContents();
        // Returns a copy of the chosen options in selection order.
        return selectedOptions == null ? Collections.<String>emptyList() : new ArrayList<>(selectedOptions);
    }

    public boolean isAnswerCorrect(List<String> answers) {
        if (answers == null || answers.isEmpty()) return false;
        List<String> right = getCorrectAnswers();
        // Compares as sets, so order and duplicates are ignored. For example, B and A matches
        // right answers A and B, but A alone does not. An empty right list never matches.
        return !right.isEmpty() && new HashSet<>(answers).equals(new HashSet<>(right));
    }

    /** Chooses an option: the student's answer becomes the chosen options, in the answers' form. */
    public void selectOption(String key) {
        if (selectedOptions == null) selectedOptions = new LinkedHashSet<>();
        // Adding an option that is already chosen leaves the set unchanged, but the answer is
        // still rebuilt.
        selectedOptions.add(key);
        refreshUserAnswer();
    }

    public void unselectOption(String key) {
        // Unselecting with nothing chosen still builds a UserAnswer, with an empty answer list.
        if (selectedOptions != null) selectedOptions.remove(key);
        refreshUserAnswer();
    }

    private void refreshUserAnswer() {
        List<String> chosen = selectedOptions == null ? new ArrayList<String>() : new ArrayList<>(selectedOptions);
        // When answerMap has no entry for the key, the answer falls back to the question's own
        // type and a null options key.
        OptionAnswer right = answerMap == null ? null : answerMap.get(answerKey());
        OptionAnswer answer = new OptionAnswer();
        answer.setQuestionType(right == null ? questionType : right.getQuestionType());
        answer.setOptionsKey(right == null ? null : right.getOptionsKey());
        answer.setAnswerList(chosen);
        Map<String, OptionAnswer> content = new LinkedHashMap<>();
        // The serialised content always has exactly one entry. For a question without an answer
        // id, that entry is keyed "0".
        content.put(answerKey(), answer);
        UserAnswer user = new UserAnswer();
        user.setQuestionId(questionId);
        user.setContent(GsonHolder.INSTANCE.getGson().toJson(content));
        // Recomputed on every change. An empty choice is never right.
        user.setRight(isAnswerCorrect(chosen));
        userAnswer = user;
    }

    /**
     * The pictures and documents of a question's content.
     */
    public static class ContentUrl {
        private List<String> pdfUrls;
        private List<String> imgUrls;

        public List<String> getPdfUrls() {
            return pdfUrls;
        }

        public void setPdfUrls(List<String> pdfUrls) {
            this.pdfUrls = pdfUrls;
        }

        public List<String> getImgUrls() {
            return imgUrls;
        }

        public void setImgUrls(List<String> imgUrls) {
            this.imgUrls = imgUrls;
        }

    }

    /**
     * How the options are laid out (an OptionLayout value).
     */
    public static class OptionConfig {
        /**
         * Stored as a plain int, and this class does not check its range.
         */
        private int layout;

        public int getLayout() {
            return layout;
        }

        public void setLayout(int layout) {
            this.layout = layout;
        }

    }
}
