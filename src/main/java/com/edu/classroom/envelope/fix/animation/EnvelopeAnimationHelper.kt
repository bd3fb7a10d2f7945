/*
 * Prepares an envelope Lottie animation for one send copy. setupAnimation reads the raw animation
 * JSON and hides the text layers that the copy length does not need by zeroing their opacity. It
 * then hands the edited JSON to the view, or falls back to the unedited raw resource if any lookup
 * throws. Next it installs a font delegate and writes the copy into text keys, splitting it after
 * the eighth character when it is longer. setCountdownTexts fills numbered text keys through a
 * TextDelegate, and those texts reach the view only through the delegate that setupAnimation
 * attached.
 */
package com.edu.classroom.envelope.fix.animation

import android.content.Context
import android.graphics.Typeface
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.TextDelegate
import com.bytedance.common.utility.Logger
import com.edu.classroom.base.ui.FontLoader
import com.edu.classroom.base.utils.ResourceUtils
import com.edu.classroom.envelope.api.EnvelopeSendParams
import com.edu.daliai.middle.R
import org.json.JSONObject

object EnvelopeAnimationHelper {
    // Fills the countdown text layers "81" down to "75", counting down without going below zero
    fun setCountdownTexts(
            time: Int,
            textDelegate: TextDelegate?
    ) {
        // A null delegate makes the call a no-op.
        if (textDelegate == null) {
            return
        }
        var count = time
        textDelegate.setText("81", count.toString() + "")
        // Each step clamps at zero, so time 3 fills the seven keys with 3, 2, 1, 0, 0, 0, 0. A
        // negative time appears only on the first key, and every later key shows 0.
        count = if (count - 1 < 0) 0 else count - 1
        textDelegate.setText("80", count.toString() + "")
        count = if (count - 1 < 0) 0 else count - 1
        textDelegate.setText("79", count.toString() + "")
        count = if (count - 1 < 0) 0 else count - 1
        textDelegate.setText("78", count.toString() + "")
        count = if (count - 1 < 0) 0 else count - 1
        textDelegate.setText("77", count.toString() + "")
        count = if (count - 1 < 0) 0 else count - 1
        textDelegate.setText("76", count.toString() + "")
        count = if (count - 1 < 0) 0 else count - 1
        textDelegate.setText("75", count.toString() + "")
    }

    fun setupAnimation(
            context: Context?,
            envelope: EnvelopeSendParams?,
            view: LottieAnimationView?,
            textDelegate: TextDelegate?
    ) {
        // The JSON edit runs only when context, envelope and delegate are all present. Otherwise
        // the view's animation is left as it was, but the font delegate below is still set.
        if (context != null && envelope != null && textDelegate != null) {
            // Reading and parsing happen before the try, so only the layer edits and the view call
            // fall back to the raw resource.
            val jsonRaw = ResourceUtils.readRawText(context, R.raw.envelope_lottie)
            val view2Json = JSONObject(jsonRaw)
            try {
                // Sets the opacity of the text layers not used for this copy length to zero
                if (envelope!!.sendCopy.length > 8) {
                    // A copy longer than eight characters zeroes one layer in each of assets 24
                    // and 31. Missing keys or indexes throw JSONException, which leads to the
                    // catch below.
                    view2Json.getJSONArray("assets").getJSONObject(24)
                            .getJSONArray("layers").getJSONObject(15)
                            .getJSONObject("ks").getJSONObject("o").put("k", 0)
                    view2Json.getJSONArray("assets").getJSONObject(31)
                            .getJSONArray("layers").getJSONObject(1)
                            .getJSONObject("ks").getJSONObject("o").put("k", 0)
                } else {
                    // A copy of eight or fewer characters zeroes two layers in each of the same
                    // two assets.
                    view2Json.getJSONArray("assets").getJSONObject(24)
                            .getJSONArray("layers").getJSONObject(13)
                            .getJSONObject("ks").getJSONObject("o").put("k", 0)
                    view2Json.getJSONArray("assets").getJSONObject(24)
                            .getJSONArray("layers").getJSONObject(14)
                            .getJSONObject("ks").getJSONObject("o").put("k", 0)
                    view2Json.getJSONArray("assets").getJSONObject(31)
                            .getJSONArray("layers").getJSONObject(2)
                            .getJSONObject("ks").getJSONObject("o").put("k", 0)
                    view2Json.getJSONArray("assets").getJSONObject(31)
                            .getJSONArray("layers").getJSONObject(3)
                            .getJSONObject("ks").getJSONObject("o").put("k", 0)
                }
                Logger.d("sparrow", "Set Modify Animation")
                view?.setAnimationFromJson(view2Json.toString(), null)
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.d("sparrow", "Set Original Animation")
                // The fallback leaves every text layer at its original opacity.
                view?.setAnimation(R.raw.envelope_lottie)
            }
        }
        // This is set even when context is null, in which case null is passed on to FontLoader.
        view?.setFontAssetDelegate(DinFontDelegate(context))
        if (textDelegate != null) {
            view?.setTextDelegate(textDelegate)
            if (envelope != null) {
                // A 12-character copy gives characters 0 to 7 to the first key and 8 to 11 to the
                // second. Exactly eight characters use the single key, which matches the layer
                // choice above.
                if (envelope.sendCopy.length > 8) {
                    textDelegate.setText("2行红包1", envelope.sendCopy.substring(0, 8))
                    textDelegate.setText("2行红包2", envelope.sendCopy.substring(8))
                } else {
                    textDelegate.setText("1行红包", envelope.sendCopy)
                }
            }
        }
    }
}

/**
 * Ignores the requested family and returns the same bundled font for every request.
 */
private class DinFontDelegate(private val context: Context?): FontAssetDelegate() {
    override fun fetchFont(fontFamily: String?): Typeface? {
        return FontLoader.loadFont(context, R.font.din_font)
    }
}
