// Stand-in for the courseware's read-aloud service (part tools-b): the room's follow contents as the
// teacher's side sets them, the audio streamed for each follow (16 kHz 16-bit WAV chunks), and the
// level judged from how much of that audio is voiced; each student's last level per content.
package stubs.server

import com.squareup.wire.Message
import edu.drariza.follow.FollowContent
import edu.drariza.follow.FollowInitStreamRequest
import edu.drariza.follow.FollowInitStreamResponse
import edu.drariza.follow.FollowLevel
import edu.drariza.follow.FollowPushStreamRequest
import edu.drariza.follow.FollowPushStreamResponse
import edu.drariza.follow.FollowRecord
import edu.drariza.follow.FollowState
import edu.drariza.follow.FollowSubmitRequest
import edu.drariza.follow.FollowSubmitResponse
import edu.drariza.follow.GetFullFollowRecordRequest
import edu.drariza.follow.GetFullFollowRecordResponse
import edu.drariza.follow.UserFollowRecord
import edu.drariza.page.FollowContentType
import edu.drariza.common.ErrNo
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object FollowApi {
    /** The follow contents of each room, by content id. */
    val contents = ConcurrentHashMap<String, MutableMap<String, FollowContent>>()

    /** Each student's last result, by room, user and content id. */
    val records = ConcurrentHashMap<Triple<String, String, String>, UserFollowRecord>()

    /** The PCM received for each audio id, the WAV headers taken off. */
    val audio = ConcurrentHashMap<String, ByteArrayOutputStream>()

    private val audioTexts = ConcurrentHashMap<String, String>()
    private val nextAudio = AtomicInteger()

    fun putContent(roomId: String, contentId: String, text: String) {
        contents.getOrPut(roomId) { ConcurrentHashMap() }[contentId] =
            FollowContent.Builder().content_id(contentId).text(text)
                .content_type(FollowContentType.FollowContentTypeUnknown).build()
    }

    fun install() {
        AppServer.route("/classroom/courseware/follow/v1/full_follow_record/") { request ->
            val ask = GetFullFollowRecordRequest.ADAPTER.decode(request.body)
            val user = user(request)
            val map = contents[ask.room_id].orEmpty().mapValues { (id, content) ->
                val record = records[Triple(ask.room_id, user, id)]
                FollowRecord.Builder().follow_content(content).user_follow_record(record)
                    .follow_state(if (record != null) FollowState.FollowStateBegun else FollowState.FollowStateUnknown)
                    .build()
            }
            proto(GetFullFollowRecordResponse.Builder().follow_record_map(map).build())
        }
        AppServer.route("/classroom/courseware/follow/v1/init_stream/") { request ->
            val init = FollowInitStreamRequest.ADAPTER.decode(request.body)
            val audioId = "audio-${nextAudio.incrementAndGet()}"
            audio[audioId] = ByteArrayOutputStream()
            audioTexts[audioId] = init.content_text.orEmpty()
            proto(FollowInitStreamResponse.Builder().audio_id(audioId).build())
        }
        AppServer.route("/classroom/courseware/follow/v1/push_stream/") { request ->
            val push = FollowPushStreamRequest.ADAPTER.decode(request.body)
            val wav = push.audio_data?.toByteArray() ?: ByteArray(0)
            val sink = audio[push.audio_id]
            if (sink == null) {
                proto(FollowPushStreamResponse.Builder().err_no(ErrNo.NOT_FOUND).need_continue(false).build())
            } else {
                // 44 bytes of RIFF header before the samples
                if (wav.size > 44) synchronized(sink) { sink.write(wav, 44, wav.size - 44) }
                proto(FollowPushStreamResponse.Builder().err_no(ErrNo.SUCCESS).need_continue(true).build())
            }
        }
        AppServer.route("/classroom/courseware/follow/v1/submit/") { request ->
            val submit = FollowSubmitRequest.ADAPTER.decode(request.body)
            val pcm = audio[submit.audio_id]?.let { synchronized(it) { it.toByteArray() } } ?: ByteArray(0)
            val level = judge(pcm)
            val text = audioTexts[submit.audio_id]
            contents[submit.room_id].orEmpty().values.firstOrNull { it.text == text }?.let {
                records[Triple(submit.room_id, user(request), it.content_id)] =
                    UserFollowRecord.Builder().last_level(level).last_follow_id(submit.follow_id).best_level(level).build()
            }
            proto(FollowSubmitResponse.Builder().level(level).stimulate_content("").build())
        }
    }

    /** The level from the share of 20 ms frames that are voiced (RMS above 1000). */
    fun judge(pcm: ByteArray): FollowLevel {
        val frame = 640
        val frames = pcm.size / frame
        if (frames == 0) return FollowLevel.UnknownLevel
        var voiced = 0
        for (f in 0 until frames) {
            var sum = 0.0
            for (i in f * frame until (f + 1) * frame step 2) {
                val s = ((pcm[i + 1].toInt() shl 8) or (pcm[i].toInt() and 0xff)).toShort().toDouble()
                sum += s * s
            }
            if (Math.sqrt(sum / (frame / 2)) > 1000) voiced++
        }
        val share = voiced.toDouble() / frames
        return when {
            share >= 0.8 -> FollowLevel.Excellent
            share >= 0.5 -> FollowLevel.Great
            share >= 0.2 -> FollowLevel.Good
            else -> FollowLevel.KeepTrying
        }
    }

    fun reset() {
        contents.clear()
        records.clear()
        audio.clear()
        audioTexts.clear()
    }

    private fun user(request: AppServer.Request): String =
        request.headers["classroom-token"]?.substringAfter("user_id=")?.substringBefore(';').orEmpty()

    private fun proto(message: Message<*, *>) = AppServer.Response.bytes(message.encode())
}
