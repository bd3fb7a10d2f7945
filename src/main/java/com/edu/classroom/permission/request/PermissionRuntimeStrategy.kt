/*
 * Asks the system for the permissions the app lacks by adding a headless fragment to the activity.
 * The fragment calls requestPermissions when it starts and hands the grant results back through a
 * callback that is set before the fragment is added. If any permission is refused, only the
 * refused ones go to onDenied with the denied action. Otherwise every requested permission goes to
 * onGranted. The callback then removes the fragment.
 */
package com.edu.classroom.permission.request

import android.app.Activity
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.edu.classroom.permission.util.PermissionUtils

/**
 * Asks the user at run time for the permissions not granted yet, through a headless fragment of
 * the activity; granted ones are reported at once.
 */
class PermissionRuntimeStrategy(private val activity: Activity) : PermissionRequestStrategy {

    override fun execute(forceRequest: Boolean, permissionCallback: PermissionCallback?, grantedAction: Runnable?, deniedAction: Runnable?, vararg permissions: String?) {
        val asked = permissions.filterNotNull().toTypedArray()
        // With forceRequest, every requested permission goes to the dialog even if already held.
        // Otherwise only the missing ones do: asking for CAMERA and RECORD_AUDIO while CAMERA is
        // held requests RECORD_AUDIO alone.
        val denied = if (forceRequest) asked.toList() else PermissionUtils.getDeniedPermissions(activity, *asked)
        if (denied.isEmpty()) {
            permissionCallback?.onGranted(*asked)
            grantedAction?.run()
            return
        }
        // Only a FragmentActivity can host the request fragment, so a plain Activity reports the
        // missing permissions as denied without asking.
        val fragmentActivity = activity as? FragmentActivity
        if (fragmentActivity == null) {
            permissionCallback?.onDenied(*denied.toTypedArray())
            deniedAction?.run()
            return
        }
        val fragment = RequestFragment()
        fragment.onResult = { results ->
            val refused = results.filter { it.value != PackageManager.PERMISSION_GRANTED }.keys.toTypedArray()
            if (refused.isEmpty()) {
                permissionCallback?.onGranted(*asked)
                grantedAction?.run()
            } else {
                permissionCallback?.onDenied(*refused)
                deniedAction?.run()
            }
            fragmentActivity.supportFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        // Both the permissions and the callback are set before the add transaction, so they are in
        // place when onStart runs.
        fragment.permissions = denied.toTypedArray()
        fragmentActivity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss()
    }

    class RequestFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var onResult: ((Map<String, Int>) -> Unit)? = null

        override fun onStart() {
            super.onStart()
            if (permissions.isNotEmpty()) {
                requestPermissions(permissions, REQUEST_CODE)
                // Cleared so that a later onStart, for example on coming back to the foreground,
                // does not ask a second time.
                permissions = emptyArray()
            }
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            if (requestCode != REQUEST_CODE) return
            // An index with no grant result counts as denied.
            onResult?.invoke(permissions.indices.associate { permissions[it] to grantResults.getOrElse(it) { PackageManager.PERMISSION_DENIED } })
        }
    }

    companion object {
        private const val TAG = "classroom_permission_request"
        private const val REQUEST_CODE = 0x4c5
    }
}
