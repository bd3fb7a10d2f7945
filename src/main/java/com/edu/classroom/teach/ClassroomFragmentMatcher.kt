/*
 * Chooses and builds the student classroom fragment for a scene, client type and classroom type.
 * createFragment first hands its three arguments to PatchProxy with the shared patchRedirect and
 * returns a supported patch result as is. Only when no patch handles the call does it walk a fixed
 * table: client type first, then classroom type, then scene. Every unmatched combination ends in
 * the same IllegalArgumentException. Each match returns a newly constructed fragment, so callers
 * own the instance and get no reuse.
 */
package com.edu.classroom.teach

import com.edu.classroom.base.ClassroomType
import com.edu.classroom.core.Scene
import com.edu.classroom.teach.trisplit.group.live.StudentTrisplitMiniGroupLiveFragment
import com.edu.classroom.teach.trisplit.group.live.StudentTrisplitMiniGroupPlaybackFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import edu.drariza.common.ClientType

/**
 * Picks the student [ClassroomFragment] for a scene and classroom type.
 */
class ClassroomFragmentMatcher {

    /**
     * Static field shared by every instance and read on each createFragment call; it stays null
     * until code outside this class assigns it.
     */
    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Example: Scene.Playback with ClientTypeStudentNormal and ClassroomType.Accompany returns a
     * new StudentCompanionPlaybackFragment, while Scene.Record with ClassroomType.Half throws.
     */
    fun createFragment(
        scene: Scene,
        clientType: ClientType,
        classroomType: ClassroomType
    ): ClassroomFragment {
        // Robust hot-fix hook: a loaded patch may supply the result instead
        val patchResult: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any>(scene, clientType, classroomType),
            this,
            patchRedirect,
            false,
            18125
        )

        // A patch that reports support skips all matching below; its result is cast with as, so a
        // value that is not a ClassroomFragment fails here with ClassCastException.
        if (patchResult.isSupported) {
            return patchResult.result as ClassroomFragment
        } else {
            // Client type is checked first, so any other client fails even for a classroom type
            // and scene that would otherwise match.
            if (clientType != ClientType.ClientTypeStudentNormal) {
                throw IllegalArgumentException("there is no matchable ClassroomFragment")
            } else {
                when (classroomType) {
                    // TriSplit is the only classroom type that accepts Scene.Record, which maps to
                    // the AI record fragment.
                    ClassroomType.TriSplit -> {
                        when (scene) {
                            Scene.Live -> {
                                return StudentLiveFragment()
                            }

                            Scene.Playback -> {
                                return StudentPlaybackFragment()
                            }

                            Scene.Record -> {
                                return StudentAIRecordFragment()
                            }

                            else -> {
                                throw IllegalArgumentException("there is no matchable ClassroomFragment")
                            }
                        }
                    }

                    ClassroomType.Half -> {
                        when (scene) {
                            Scene.Live -> {
                                return StudentHalfLiveFragment()
                            }

                            Scene.Playback -> {
                                return StudentHalfPlaybackFragment()
                            }

                            else -> {
                                throw IllegalArgumentException("there is no matchable ClassroomFragment")
                            }
                        }
                    }

                    ClassroomType.TriSplitGroup -> {
                        when (scene) {
                            Scene.Live -> {
                                return StudentTrisplitMiniGroupLiveFragment()
                            }

                            Scene.Playback -> {
                                return StudentTrisplitMiniGroupPlaybackFragment()
                            }

                            else -> {
                                throw IllegalArgumentException("there is no matchable ClassroomFragment")
                            }
                        }
                    }

                    ClassroomType.Accompany -> {
                        when (scene) {
                            Scene.Live -> {
                                return StudentCompanionLiveFragment()
                            }

                            Scene.Playback -> {
                                return StudentCompanionPlaybackFragment()
                            }

                            else -> {
                                throw IllegalArgumentException("there is no matchable ClassroomFragment")
                            }
                        }
                    }

                    else -> {
                        // Classroom types other than TriSplit, Half, TriSplitGroup and Accompany
                        // all land here; the message is the same for every failure, so it does not
                        // show which argument went unmatched.
                        throw IllegalArgumentException("there is no matchable ClassroomFragment")
                    }
                }
            }
        }
    }
}
