package com.edu.classroom.buzzer.manager

/**
 * Takes data, switch and status as private, reassignable properties.
 */
class BuzzerManager(
  private var buzzerData: BuzzerData,
  private var buzzerSwitch: BuzzerSwitch,
  private var buzzerStatus: BuzzerStatus
) {

}
