/*
 * Builds classroom fragments and supplies their shared base. The Builder checks that scene, client
 * type and classroom type are set, asks ClassroomFragmentMatcher for the concrete fragment, and
 * stores every value under string keys in an arguments Bundle. Subclasses read those keys back
 * through lazy properties, so each value is parsed on first use and then cached. The room listener
 * is assigned to a field, not the Bundle, and the shared CompositeDisposable is disposed in
 * onDestroy.
 */
package com.edu.classroom.teach

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.edu.classroom.base.ClassroomType
import com.edu.classroom.core.Scene
import com.edu.classroom.room.RoomListener
import edu.drariza.common.ClientType
import io.reactivex.disposables.CompositeDisposable

abstract class ClassroomFragment : Fragment {

    class Builder(private val roomId: String) {
        private var scene: Scene? = null
        private var clientType: ClientType? = null
        private var classroomType: ClassroomType? = null
        private var roomEventListener: RoomListener? = null
        private var initTime: Long = 0
        private var token: String = ""
        private var source: String = ""
        private var appLogCommonBundle: Bundle = Bundle()

        fun withScene(scene: Scene): Builder {
            this.scene = scene
            return this
        }

        fun withClientType(clientType: ClientType): Builder {
            this.clientType = clientType
            return this
        }

        fun withClassroomType(type: ClassroomType): Builder {
            this.classroomType = type
            return this
        }

        fun withRoomEventListener(listener: RoomListener): Builder {
            this.roomEventListener = listener
            return this
        }

        fun withAppLogCommonBundle(commonBundle: Bundle): Builder {
            this.appLogCommonBundle = commonBundle
            return this
        }

        /**
         * Throws IllegalArgumentException if any of the three required values is unset; roomId is
         * always present because the constructor takes it.
         */
        fun build(): Fragment {
            if (scene == null) {
                throw IllegalArgumentException("scene is required.")
            }
            if (clientType == null) {
                throw IllegalArgumentException("client type is required")
            }
            if (classroomType == null) {
                throw IllegalArgumentException("classroom type is required")
            }

            // The matcher picks the concrete fragment from the three validated values; the !!
            // calls cannot fail after the checks above.
            val fragment = ClassroomFragmentMatcher().createFragment(scene!!, clientType!!, classroomType!!)
            val bundle = Bundle()
            bundle.putString("room_id", roomId)
            bundle.putInt("client_type", clientType!!.value)
            bundle.putString("scene", scene!!.name)
            bundle.putString("classroom_type", classroomType!!.name)
            bundle.putString("source", source)
            bundle.putString("token", token)
            bundle.putBundle("app_log_common_args", appLogCommonBundle)
            bundle.putLong("init_time", initTime)
            fragment.arguments = bundle
            fragment.roomEventListener = roomEventListener
            return fragment
        }
    }

    /**
     * Lazy, so this must not be read before arguments are set; it throws if the Bundle or the
     * room_id key is missing.
     */
    val roomId by lazy {
        arguments?.get("room_id") as? String ?: throw IllegalArgumentException("room_id is null")
    }
    val source by lazy {
        arguments?.get("source") as? String ?: "unknown"
    }
    /**
     * Falls back to Live when the key is absent, but valueOf throws if a stored name matches no
     * constant.
     */
    val scene by lazy {
        Scene.valueOf(requireArguments().getString("scene", Scene.Live.name))
    }
    val clientType by lazy {
        // getInt returns 0 when client_type is absent, and that 0 is then passed to fromValue.
        ClientType.fromValue(requireArguments().getInt("client_type"))
    }
    val classroomType by lazy {
        ClassroomType.valueOf(requireArguments().getString("classroom_type", ClassroomType.Large.name))
    }
    val token by lazy {
        arguments?.get("token") as? String ?: ""
    }
    val initTime by lazy {
        arguments?.get("init_time") as? Long ?: 0L
    }
    val appLogCommonBundle by lazy {
        arguments?.get("app_log_common_args") as? Bundle ?: Bundle()
    }
    /**
     * Created on first access; onDestroy disposes it, and RxJava then disposes anything added
     * afterwards at once.
     */
    val disposables by lazy {
        CompositeDisposable()
    }

    var roomEventListener: RoomListener? = null

    /**
     * A layout id of 0 makes Fragment inflate no content view, so subclasses using this
     * constructor supply their own view.
     */
    constructor() : this(0)
    constructor(contentLayoutId: Int) : super(contentLayoutId)

    // Stretches the view to the parent's end, or constrains it to a 4:3 ratio.
    fun setViewFillClassRoomLayout(view: View, fillClassroom: Boolean) {
        // Throws ClassCastException unless the view's parent is a ConstraintLayout.
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        if (fillClassroom) {
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.dimensionRatio = null
        } else {
            // The "w," prefix makes the width follow the height at 4:3, and -1 clears the end
            // constraint so that width is not stretched.
            layoutParams.dimensionRatio = "w,4:3"
            layoutParams.endToEnd = -1
        }
        // Assigning the params back makes the view request a new layout.
        view.layoutParams = layoutParams as ViewGroup.LayoutParams
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

}
