/*
 * Wraps each older object-style call in a function that forwards unchanged to the matching
 * extension function on File, Path, Socket, stream, Sink or Source. Callers of that form keep
 * compiling, and no state is kept. Each member carries a ReplaceWith hint so an IDE can rewrite
 * the call site to the extension form.
 */
package okio

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket
import java.nio.file.OpenOption
import java.nio.file.Path

/**
 * Deprecating the object itself flags every reference to it, even where no member is called.
 */
@Deprecated("moved to extension functions")
object _DeprecatedOkio {
    @Deprecated("moved to extension function", ReplaceWith("file.appendingSink()", "okio.appendingSink"))
    @Throws(FileNotFoundException::class)
    fun appendingSink(file: File): Sink = file.appendingSink()

    /**
     * The two buffer overloads are chosen by the static argument type, Sink or Source.
     */
    @Deprecated("moved to extension function", ReplaceWith("sink.buffer()", "okio.buffer"))
    fun buffer(sink: Sink): BufferedSink = sink.buffer()

    @Deprecated("moved to extension function", ReplaceWith("source.buffer()", "okio.buffer"))
    fun buffer(source: Source): BufferedSource = source.buffer()

    @Deprecated("moved to extension function", ReplaceWith("file.sink()", "okio.sink"))
    @Throws(FileNotFoundException::class)
    fun sink(file: File): Sink = file.sink()

    @Deprecated("moved to extension function", ReplaceWith("outputStream.sink()", "okio.sink"))
    fun sink(outputStream: OutputStream): Sink = outputStream.sink()

    /**
     * The vararg is spread again with * so the options reach the extension as separate arguments
     * rather than one array.
     */
    @Deprecated("moved to extension function", ReplaceWith("path.sink(options)", "okio.sink"))
    @Throws(IOException::class)
    fun sink(path: Path, vararg options: OpenOption): Sink = path.sink(*options)

    @Deprecated("moved to extension function", ReplaceWith("socket.sink()", "okio.sink"))
    @Throws(IOException::class)
    fun sink(socket: Socket): Sink = socket.sink()

    @Deprecated("moved to extension function", ReplaceWith("file.source()", "okio.source"))
    @Throws(FileNotFoundException::class)
    fun source(file: File): Source = file.source()

    @Deprecated("moved to extension function", ReplaceWith("inputStream.source()", "okio.source"))
    fun source(inputStream: InputStream): Source = inputStream.source()

    @Deprecated("moved to extension function", ReplaceWith("path.source(options)", "okio.source"))
    @Throws(IOException::class)
    fun source(path: Path, vararg options: OpenOption): Source = path.source(*options)

    @Deprecated("moved to extension function", ReplaceWith("socket.source()", "okio.source"))
    @Throws(IOException::class)
    fun source(socket: Socket): Source = socket.source()

    @Deprecated("moved to extension function", ReplaceWith("Okio.blackhole()", "okio.Okio"))
    fun blackhole(): Sink = okio.blackhole()
}
