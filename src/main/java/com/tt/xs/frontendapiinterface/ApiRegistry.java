/*
 * Process-wide singleton keeping ApiListener objects in registration order. The holder class
 * builds the instance on first use of getInstance, relying on Java class initialisation.
 */
package com.tt.xs.frontendapiinterface;

import java.util.ArrayList;
import java.util.List;

public class ApiRegistry {

    List<ApiListener> listeners = new ArrayList<>();

    private ApiRegistry() {

    }

    public static ApiRegistry getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Null listeners are ignored, but the same listener can be added twice because the list does
     * not check for duplicates.
     */
    public void register(ApiListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void unregister(ApiListener listener) {
        // Removes only the first equal entry, so a listener registered twice stays registered
        // once.
        listeners.remove(listener);
    }

    public List<ApiListener> getListeners() {
        // Returns the live list that register and unregister change, not a copy.
        return listeners;
    }

    static class InstanceHolder {
        static ApiRegistry instance = new ApiRegistry();
    }
}
