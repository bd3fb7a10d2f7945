// Stand-in for the voice-wave widget library: bars whose heights follow the latest energies (0 to 100).
package edu.bytedance.voicewave

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class VoiceWaveView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint().apply { color = Color.WHITE }
    private var energies = Array(5) { 0 }

    /** How many bars the wave has. */
    val waveCount: Int
        get() = energies.size

    /** Per-bar delays of the wave, one a bar; with none, the wave keeps its bars. */
    fun setDelayArr(delays: Array<Int>) {
        if (delays.isNotEmpty()) energies = Array(delays.size) { 0 }
    }

    /** Every bar at the same energy. */
    fun updateEnergy(energy: Int) {
        energies.fill(energy.coerceIn(0, 100))
        invalidate()
    }

    /** Each bar at its own energy. */
    fun updateEnergies(values: Array<Int>) {
        for (i in energies.indices) energies[i] = values.getOrElse(i) { 0 }.coerceIn(0, 100)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val barWidth = width / (energies.size * 2f)
        for (i in energies.indices) {
            val barHeight = height * (0.1f + 0.9f * energies[i] / 100f)
            val left = i * 2 * barWidth
            canvas.drawRect(left, (height - barHeight) / 2, left + barWidth, (height + barHeight) / 2, paint)
        }
    }
}
