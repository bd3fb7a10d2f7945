/*
 * Drawer panel of the more menu: a tap on the dark background closes the menu, the feedback entry
 * opens the feedback panel, and a switch turns eye protection on and off. The two taps only set
 * the step on the activity-scoped AIRoomMoreViewModel, and AIRoomMoreFragment observes that step
 * to swap or remove the panels. The eye-shield switch is passed to every EyeShieldListener
 * activity on ActivityStack and is saved per room in LessonPreferences under "eyeShield-<roomId>".
 * AIRoomMoreFragment registers this panel with RepelManager before showing it, and the panel
 * unregisters itself on detach.
 */
package com.edu.daliai.middle.airoom.lesson.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.eai.monitor.LogTitles
import com.bytedance.eai.monitor.MonitorLogger
import com.edu.classroom.base.ui.utils.ClickDebouncer
import com.edu.daliai.middle.airoom.core.LessonPreferences
import com.edu.daliai.middle.airoom.core.LessonTracker
import com.edu.daliai.middle.airoom.core.util.AimRoomLogger
import com.edu.daliai.middle.airoom.core.util.RepelComponent
import com.edu.daliai.middle.airoom.core.util.RepelManager
import com.edu.daliai.middle.airoom.core.util.RepelType
import com.edu.daliai.middle.airoom.lesson.R
import com.edu.daliai.middle.airoom.lesson.listener.EyeShieldListener
import com.edu.daliai.middle.airoom.lesson.widget.LessonSwitchItemView
import com.edu.daliai.middle.common.tools.external.ActivityStack

/**
 * 更多
 */
class AIRoomMoreDrawerFragment : Fragment(), RepelComponent {

  override fun getSelfType(): RepelType = RepelType.Tools

  /**
   * Scoped to the activity, so this panel and AIRoomMoreFragment share one instance and one step.
   */
  private val vm: AIRoomMoreViewModel by lazy {
    ViewModelProvider(requireActivity()).get(AIRoomMoreViewModel::class.java)
  }

  /**
   * Monitor entries from this panel are tagged with MoreLogTitles through DrawerLogger.
   */
  private val monitorLog = DrawerLogger(LessonTracker.tracker)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.lesson_fragment_ai_more, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // 暗背景
    view.findViewById<View>(R.id.mask_content_bg).setOnClickListener {
      // Debounced so that quick repeated taps don't set the step more than once.
      if (!ClickDebouncer.isClickAllowed()) return@setOnClickListener
      vm.setStep(MoreStep.NONE)
    }

    // 问题反馈
    val reportClickOnClick = View.OnClickListener {
      if (!ClickDebouncer.isClickAllowed()) return@OnClickListener
      LessonTracker.onEvent("ai_clsrm_err_report_btn_click")
      vm.setStep(MoreStep.FEEDBACK)
    }
    view.findViewById<View>(R.id.more_feedback_wrapper).apply {
      setOnClickListener(reportClickOnClick)
    }

    // 护眼相关
    val roomId = LessonPreferences.preferences.getString("currentRoomId", "")
    val eyeShieldSwitch = view.findViewById<LessonSwitchItemView>(R.id.more_eye_shield).apply {
      switchSelected =
        LessonPreferences.preferences.getBoolean("eyeShield-$roomId", false)
    }
    eyeShieldSwitch.onSwitchClickListener = object : LessonSwitchItemView.OnSwitchClickListener {
      override fun onSwitchClick() {
        // This one value decides the tracked mode_status, which callback each listener gets, and
        // what is stored.
        val selected = eyeShieldSwitch.switchSelected
        LessonTracker.onEvent(
          "ai_clsrm_eye_protect_switch_click", mapOf(
            "mode_status" to if (selected) "on" else "off"
          )
        )
        // Every activity on the stack that implements EyeShieldListener is switched, and each
        // one writes its own monitor entry.
        ActivityStack.activityArray.forEach {
          if (it is EyeShieldListener) {
            if (selected) {
              it.onEyeShieldOn()
              monitorLog.logAction("eye_shield_open")
            } else {
              it.onEyeShieldOff()
              monitorLog.logAction("eye_shield_close")
            }
          }
        }
        // 保存时重新读取当前房间
        val currentRoomId = LessonPreferences.preferences.getString("currentRoomId", "")
        LessonPreferences.preferences.edit()
          .putBoolean("eyeShield-$currentRoomId", selected).apply()
      }
    }
  }

  /**
   * Balances the registerComponent call that AIRoomMoreFragment makes before it shows this panel.
   */
  override fun onDetach() {
    super.onDetach()
    RepelManager.unregisterComponent(this)
  }

  override fun onRepelResume() {
    //do nothing!!
  }

  /**
   * When RepelManager pauses this tools component, setting NONE makes the host remove the whole
   * menu.
   */
  override fun onRepelPause() {
    vm.setStep(MoreStep.NONE)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  /**
   * Gives the shared AimRoomLogger the more-menu log title.
   */
  class DrawerLogger(logger: MonitorLogger) : AimRoomLogger(logger) {
    override fun getLogTitle(): LogTitles = MoreLogTitles
  }
}
