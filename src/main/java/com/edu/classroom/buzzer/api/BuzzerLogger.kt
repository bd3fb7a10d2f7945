/*
 * Sends buzzer events through the inherited i call of a Logger2 built with "buzzer"; each event is
 * a name plus a Bundle holding buzzer_id and event-specific fields.
 */
package com.edu.classroom.buzzer.api

import android.os.Bundle
import com.edu.classroom.base.log.Logger2

object BuzzerLogger : Logger2("buzzer") {

  fun sendNewBuzzerId(buzzerId: String) {
    val params = Bundle().apply {
      putString("buzzer_id", buzzerId)
    }
    i("new_buzzer_id", params)
  }

  /**
   * Switch and status are logged as raw ints with no mapping to names.
   */
  fun sendBuzzerStatus(buzzerId: String, buzzerSwitch: Int, buzzerStatus: Int) {
    val params = Bundle().apply {
      putString("buzzer_id", buzzerId)
      putInt("buzzer_switch", buzzerSwitch)
      putInt("buzzer_status", buzzerStatus)
    }
    i("notify_buzzer_status", params)
  }

  /**
   * The winner flag uses the key isWinner, unlike the snake_case keys used elsewhere.
   */
  fun sendRequestSuccess(buzzerId: String, isWinner: Boolean) {
    val params = Bundle().apply {
      putString("buzzer_id", buzzerId)
      putBoolean("isWinner", isWinner)
    }
    i("request_buzzer_success", params)
  }

  fun sendRequestFailed(buzzerId: String) {
    val params = Bundle().apply {
      putString("buzzer_id", buzzerId)
    }
    i("request_buzzer_failed", params)
  }

}
