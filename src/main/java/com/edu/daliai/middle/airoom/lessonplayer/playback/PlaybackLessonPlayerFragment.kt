/*
 * Plays back a recorded lesson and keeps the parent's AiRoomFragmentViewModel told of the overall
 * playback position. getLessonPlayerModel builds and stores the PlaybackLessonModel that both
 * seeking and progress polling depend on. A seek value posted on the view model is mapped to an
 * element and an offset, and playback restarts there. checkProgress then runs once a second on the
 * main looper until onDetach. It adds the durations of earlier nodes to the position inside the
 * current node.
 */
package com.edu.daliai.middle.airoom.lessonplayer.playback

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.edu.daliai.middle.airoom.core.AiRoomFragmentViewModel
import com.edu.daliai.middle.airoom.core.AiwareDetailView
import com.edu.daliai.middle.airoom.core.ComponentType
import com.edu.daliai.middle.airoom.core.LessonRoomViewModel
import com.edu.daliai.middle.airoom.core.nodeKeyId
import com.edu.daliai.middle.airoom.lessonplayer.LessonPlayerFragment
import com.edu.daliai.middle.airoom.lessonplayer.vm.LessonAPIVM
import com.edu.daliai.middle.airoom.lessonplayer.vm.LessonModel
import com.edu.daliai.middle.airoom.lessonplayer.vm.LessonResultProvider
import com.edu.daliai.middle.airoom.lessonplayer.vm.LessonResultVM
import com.edu.daliai.middle.airoom.lessonplayer.vm.LessonStickerViewModel
import com.edu.daliai.middle.airoom.lessonplayer.vm.PlaybackLessonModel
import com.edu.daliai.middle.airoom.lessonplayer.vm.PlaybackSegment
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.tools.external.ViewModelFactory
import com.edu.daliai.middle.common.tools.log.Logger2

class PlaybackLessonPlayerFragment : LessonPlayerFragment() {

    /**
     * Set only in getLessonPlayerModel; while null, checkProgress only logs and seeks are ignored.
     */
    private var playerModel: PlaybackLessonModel? = null
    /**
     * Scoped to the parent fragment, so seek requests and the reported duration are shared with
     * it.
     */
    lateinit var vm: AiRoomFragmentViewModel
    private lateinit var lessonVM: LessonRoomViewModel
    /**
     * Created in onAttach so checkProgress can post to the main looper before any view exists.
     */
    private lateinit var handler: Handler

    // Seek target in seconds; positions before it are reported as -1 until reached.
    private var seekTargetMs: Long = 0L

    override fun onAttach(context: Context) {
        super.onAttach(context)
        handler = Handler(Looper.getMainLooper())
    }

    // Reports the overall playback position to the view model and re-schedules itself every second.
    private fun checkProgress() {
        // Clearing every pending callback first keeps a single polling loop alive, since
        // checkProgress is started from both onActivityCreated and the seek observer.
        this.handler.removeCallbacksAndMessages(null)
        val courseId = dispatcherVM.getCourseId()
        val playerModel = this.playerModel
        val nodeDurations = playerModel?.nodeDurations
        if (courseId.isNullOrEmpty() || playerModel == null || nodeDurations.isNullOrEmpty()) {
            Logger2.debug(
                    "zx-playback",
                    "updateCurrentDuration：param isEmpty ${dispatcherVM.getCourseId()} ${this.playerModel?.nodeDurations?.isNotEmpty()}"
            )
        } else {
            val index = this.playerModel?.nodeDurations?.indexOfFirst { it.first == dispatcherVM.getCourseId() } ?: -1
            if (index != -1) {
                var passDuration = 0L
                val list = arrayListOf<String>()
                // Sums the durations of nodes before the current one. With nodes
                // (a,30),(b,45),(c,60) and current c, passDuration is 75 and list holds "30","45".
                for (data in this.playerModel!!.nodeDurations) {
                    if (data.first == dispatcherVM.getCourseId()) {
                        break
                    }
                    passDuration += data.second
                    list.add(data.second.toString())
                }
                // Position inside the current node, in seconds. Video uses the player position in
                // ms divided by 1000. Other types divide the element component's getId() by 1000,
                // or use -1 when there is no component.
                var currentDuration = when (dispatcherVM.findComponentType(dispatcherVM.getCourseId()!!)) {
                    ComponentType.Video -> {
                        val videoWidget = player.videoWidget
                        var value = videoWidget.getCurrentPlayPosition() / 1000
                        if (value < this.seekTargetMs) {
                            value = -1L
                        }
                        list.add(value.toString())
                        value
                    }
                    else -> {
                        val pptViewParams = player.elementComponent
                        var value = pptViewParams?.getId()?.div(1000) ?: -1L
                        if (value < this.seekTargetMs) {
                            value = -1L
                        }
                        list.add(value.toString())
                        value
                    }
                }
                Logger2.debug("zx-playback", "seekInfo.updateCurrentDuration >> $list")
                // Negative values are never reported. The first valid one clears seekTargetMs so
                // later positions are no longer suppressed. Example: passDuration 75 and video at
                // 12400 ms give 12, so 87 is reported.
                if (currentDuration >= 0) {
                    this.seekTargetMs = 0L
                    currentDuration += passDuration
                    vm.setCurrentDuration(currentDuration)
                }
            } else {
                Logger2.debug("zx-playback", "updateCurrentDuration：index == -1")
            }
        }
        // Re-posted on every path, including the empty and not-found cases, so polling continues
        // until onDetach.
        handler.postDelayed({
            checkProgress()
        }, 1000)
    }

    override fun onDetach() {
        super.onDetach()
        // Stops the polling loop so it does not outlive the fragment.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        vm =
            ViewModelProvider(parentFragment as androidx.lifecycle.ViewModelStoreOwner).get(AiRoomFragmentViewModel::class.java)
        lessonVM =
            ViewModelProvider(activity as androidx.lifecycle.ViewModelStoreOwner).get(LessonRoomViewModel::class.java)
        vm.seekInfo.observe(
            viewLifecycleOwner,
            Observer { seekInfo: Float? ->
                if (seekInfo == null) {
                    return@Observer
                }

                val timeSecond = seekInfo
                // Resetting to null keeps a redelivered LiveData value from triggering the same
                // seek again; the null check above then returns early.
                vm.setSeekInfo(null)
                // Yields the target element and its offset in seconds; a seek is dropped when
                // there is no model or no match.
                val findElementAt = this.playerModel?.findElementAt(timeSecond) ?: return@Observer
                val lessonPlayVM = player.lessonVM
                Logger2.debug("zx-playback", "seekInfo：${findElementAt.first?.sticker.nodeKeyId()} node,${findElementAt.second}s")
                seekTargetMs = findElementAt.second
                // Segment runs from the current element to the found one, ends at the play data
                // end time (0 if absent) and starts at the offset converted to ms.
                lessonPlayVM.play(
                    PlaybackSegment(
                        player.currentElement,
                        findElementAt.first,
                        player.playData?.endTime ?: 0L,
                        findElementAt.second * 1000
                    )
                )
                // Restarts polling at once so the new position is picked up without waiting for
                // the pending tick.
                checkProgress()
            })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        checkProgress()
    }

    override fun getLessonPlayerModel(
            vm: AiwareDetailView,
            roomId: String,
            aiWareId: String
    ): LessonModel {
        // These view models share the parent fragment scope. LessonAPIVM is built through a
        // factory carrying the room and aiware ids.
        var resultVM: LessonResultProvider = ViewModelProvider(parentFragment as androidx.lifecycle.ViewModelStoreOwner).get(LessonResultVM::class.java)
        (resultVM as LessonResultVM).businessRoom = vm
        var stickerVM = ViewModelProvider(parentFragment as androidx.lifecycle.ViewModelStoreOwner).get(LessonStickerViewModel::class.java)
        var apiVM = ViewModelProvider(parentFragment as androidx.lifecycle.ViewModelStoreOwner, ViewModelFactory(LessonAPIVM(
            ProcessInfo.instance.getApplication(),
            roomId,
            aiWareId,
            dispatcherVM
        ))).get(LessonAPIVM::class.java)
        // Requires mInitSec to hold a value; the !! throws otherwise.
        val playerModel = PlaybackLessonModel(vm, roomId, aiWareId, resultVM, stickerVM, apiVM, mInitSec.value!!.toLong())
        playerModel.setLessonRoomViewModel(ViewModelProvider(parentFragment as androidx.lifecycle.ViewModelStoreOwner).get(AiRoomFragmentViewModel::class.java))
        // Stored so the seek observer and checkProgress can reach the model.
        this.playerModel = playerModel
        return playerModel
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
