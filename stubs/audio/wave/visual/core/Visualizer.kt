// Stand-in for the audio wave visualizer library: keeps the latest window of normalized samples.
package audio.wave.visual.core

class Visualizer(private val size: Int) {

    @Volatile
    var samples: DoubleArray = DoubleArray(size)
        private set

    fun push(data: DoubleArray) {
        samples = data.copyOf(size)
    }
}
