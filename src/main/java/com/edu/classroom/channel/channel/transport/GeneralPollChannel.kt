package com.edu.classroom.channel.channel.transport

/** The room's general short poll, on the first short-poll URL the room gives. */
class GeneralPollChannel(callback: GeneralPollCallback) : GeneralPollPoller(callback)
