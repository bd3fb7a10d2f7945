// Stands in for the audio-wave visualizer library: keeps the latest window of normalised samples.
package audio.wave.visual.core

class Visualizer(private val size: Int) {
    private val window = DoubleArray(size)

    @Synchronized
    fun push(samples: DoubleArray) {
        val n = minOf(samples.size, size)
        System.arraycopy(window, n, window, 0, size - n)
        System.arraycopy(samples, samples.size - n, window, size - n, n)
    }
}
