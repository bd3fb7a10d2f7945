/*
 * Mutable holder for one buzzer answer's ids and answer text, all nullable.
 */
package com.edu.classroom.buzzer.manager

class BuzzerData {
  var buzzerId: String? = null
  var roomId: String? = null
  var userId: String? = null
  var answer: String? = null
}
