/*
 * TextView that draws its text through its own centre-aligned StaticLayout instead of the normal
 * TextView drawing. The layout is rebuilt from the current text, text size and colour whenever the
 * view size changes, and onDraw paints only that layout.
 */
package com.edu.classroom.base.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

//用 StaticLayout 居中绘制文字的 TextView
public class CenterTextView extends AppCompatTextView {
  public static ChangeQuickRedirect changeQuickRedirect;

  private StaticLayout layout;
  public static final String TAG = CenterTextView.class.getSimpleName();

  public CenterTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    if (PatchProxy.proxy(new Object[]{new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh)}, this, changeQuickRedirect, false, 4808).isSupported) {
      return;
    }
    super.onSizeChanged(w, h, oldw, oldh);
    updateLayout();
  }

  private void updateLayout() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4809).isSupported) {
      return;
    }
    TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    paint.setTextSize(getTextSize());
    paint.setColor(getCurrentTextColor());
    // The width equals the view width, so lines wrap and centre across the whole view. A spacing
    // multiplier of 1 and extra of 0 keep normal line height, and includepad false drops extra
    // font padding. Text or colour changes made later appear only after the next size change.
    layout = new StaticLayout(getText(), paint, getWidth(),
        Layout.Alignment.ALIGN_CENTER, 1, 0, false);
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 4810).isSupported) {
      return;
    }
    layout.draw(canvas);
  }

}
