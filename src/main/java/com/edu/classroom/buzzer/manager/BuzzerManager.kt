package com.edu.classroom.buzzer.manager

/**
 * One buzzer state as the manager emits it: data, switch and status.
 */
class BuzzerManager(
  var buzzerData: BuzzerData,
  var buzzerSwitch: BuzzerSwitch,
  var buzzerStatus: BuzzerStatus
) {

}
