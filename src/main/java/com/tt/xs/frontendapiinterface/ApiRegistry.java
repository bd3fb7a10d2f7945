package com.tt.xs.frontendapiinterface;

import java.util.ArrayList;
import java.util.List;

public class ApiRegistry {

    /**
     * Nulls are never added, but duplicates are. getListeners returns this live list, not a copy.
     */
    List<AnswerCondition> listeners = new ArrayList<>();

    private ApiRegistry() {

    }

    public static ApiRegistry getInstance() {
        return InstanceHolder.instance;
    }

    public void register(AnswerCondition listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unregister(AnswerCondition listener) {
        // Removes only the first equal entry.
        listeners.remove(listener);
    }

    public List<AnswerCondition> getListeners() {
        return listeners;
    }

    static class InstanceHolder {
        static ApiRegistry instance = new ApiRegistry();
    }
}
