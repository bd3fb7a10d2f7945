// Stand-in for the mini-game runtime's default text option: the host adds no translations, so text stays as given.
package com.tt.xs.miniapp.config;

import com.tt.xs.option.text.TextOptionDepend;

public class DefaultTextOptionDepend implements TextOptionDepend {
    @Override
    public String localizeText(String url) {
        return url;
    }
}
