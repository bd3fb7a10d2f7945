/*
 * Forwards localization of a url string to a TextOptionDepend, by default DefaultTextOptionDepend.
 * When inject() returns false it returns an empty string rather than null.
 */
package com.tt.xs.option.text;

import com.tt.xs.miniapp.config.DefaultTextOptionDepend;
import com.tt.xs.option.BaseOption;

public class TextOption extends BaseOption implements TextOptionDepend {
    @Override
    protected Object init() {
        return createDepend();
    }

    protected TextOptionDepend createDepend() {
        return new DefaultTextOptionDepend();
    }

    @Override
    public String localizeText(String url) {
        if (inject()) {
            return ((TextOptionDepend) defaultOptionDepend).localizeText(url);
        } else {
            return "";
        }
    }

}
