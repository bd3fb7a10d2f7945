@file:JvmName("_InflaterSourceExtensions")

package okio

import java.util.zip.Inflater

/** Returns a source that decompresses with `inflate`. Use this to decompress data after reading it from a source. */
fun Source.inflate(inflater: Inflater = Inflater()) = InflaterSource(this, inflater)
