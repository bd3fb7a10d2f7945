/*
 * Pairs a block's url with the start and end of its range.
 */
package com.edu.classroom.message.repo.block

data class ChatInfoBlock(val url:String, val start:Long, val end:Long)
