/*
 * Assigns the given EventSink to a SurveyFragment's logger field, replacing any earlier value.
 */
package com.edu.classroom.survey.ui;

import com.edu.classroom.base.event.EventSink;

public final class SurveyFragmentMembersInjector {
    public static void injectLogger(SurveyFragment surveyFragment, EventSink eventSink) {
        surveyFragment.logger = eventSink;
    }
}
