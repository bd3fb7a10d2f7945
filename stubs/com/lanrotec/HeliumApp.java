// Stand-in for the Helium JS game engine: one engine instance. It draws nothing; it owns the engine
// thread's handler (here the main looper) and the game's JS context, and takes the views it draws into.
package com.lanrotec;

import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.lanrotec.jsbinding.JsContext;

public class HeliumApp {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ContextWrapper context;
    private final JsContext jsContext = new JsContext(this);

    public HeliumApp(ContextWrapper context) {
        this.context = context;
    }

    public JsContext getJsContext() {
        return jsContext;
    }

    public Drawable addSurfaceHolder(SurfaceHolder holder) {
        return new Drawable(null);
    }

    public Drawable addView(View view) {
        return new Drawable(view);
    }

    /** Touches go to the game; the stand-in game takes none. */
    public void dispatch(Drawable drawable, MotionEvent event) {
    }
}
