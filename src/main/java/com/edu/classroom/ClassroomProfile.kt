package com.edu.classroom

import com.edu.classroom.core.Scene
import edu.drariza.common.ClientType
import javax.inject.Inject
import javax.inject.Named

/** Who and where this classroom is: the ids, scene and client type its graph was built with. */
class ClassroomProfile @Inject constructor(
    @Named("roomId") val roomId: String,
    @Named("userId") val userId: String,
    @Named("appId") val appId: String,
    val scene: Scene,
    val clientType: ClientType
)
