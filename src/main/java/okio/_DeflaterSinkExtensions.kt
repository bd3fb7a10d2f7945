@file:JvmName("_DeflaterSinkExtensions")

package okio

import java.util.zip.Deflater

/** Returns a sink that compresses with `deflate`. Use this to compress data before writing to a sink. */
fun Sink.deflate(deflater: Deflater = Deflater()) = DeflaterSink(this, deflater)
