// Stand-in for the mini-game runtime's image request: a url, a placeholder, the target view and a listener.
package com.tt.xs.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageRequest {
    public final String url;
    public Drawable placeholder;
    public ImageView target;
    public ImageLoadListener listener;

    public ImageRequest(String url) {
        this.url = url;
    }

    public ImageRequest placeholder(Drawable placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public ImageRequest target(ImageView target) {
        this.target = target;
        return this;
    }

    public ImageRequest listener(ImageLoadListener listener) {
        this.listener = listener;
        return this;
    }
}
