package com.tt.xs.option.text;

public interface TextOptionDepend {

    /**
     * The default implementation, reached through TextOption, is DefaultTextOptionDepend.
     */
    String localizeText(String url);

}
