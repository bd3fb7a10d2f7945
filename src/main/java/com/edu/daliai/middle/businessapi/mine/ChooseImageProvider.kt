/*
 * Service contract for choosing images: a dialog with optional confirm and cancel callbacks, and
 * cropping from a source Uri into a destination Uri.
 */
package com.edu.daliai.middle.businessapi.mine

import android.content.Context
import android.net.Uri

import androidx.fragment.app.Fragment

import com.bytedance.news.common.service.manager.IService

interface ChooseImageProvider : IService {
    fun showDialog(context: Context, confirmBlock: (() -> Unit)?, cancelBlock: (() -> Unit)?)
    fun crop(fragment: Fragment, sourceUri: Uri, destinationUri: Uri, reqCode: Int)
}
