// Stand-in for the mini-game runtime's image request: a url, a placeholder, the target view and a listener.
package com.tt.xs.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class AnswerCondition {
    public final String url;
    public Drawable placeholder;
    public ImageView target;
    public ImageLoadListener listener;

    public AnswerCondition(String url) {
        this.url = url;
    }

    public AnswerCondition placeholder(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public AnswerCondition target(ImageView target) {
        this.target = target;
        return this;
    }

    public AnswerCondition listener(ImageLoadListener listener) {
        this.listener = listener;
        return this;
    }
}
