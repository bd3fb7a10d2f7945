/*
 * Implements ChooseImageProvider with two actions. One shows a dialog that offers camera or album.
 * The other starts a crop request. Each dialog choice cancels the dialog first and then runs the
 * matching caller callback, if one was passed; a null callback just closes the dialog.
 */
package com.edu.daliai.middle.mine

import android.app.Dialog
import android.content.Context
import android.net.Uri
import androidx.fragment.app.Fragment
import com.edu.daliai.middle.businessapi.mine.ChooseImageProvider
import com.edu.daliai.middle.mine.crop.CropRequest
import com.edu.daliai.middle.mine.modify.ChooseImageDialog

class ChooseImageImpl : ChooseImageProvider {
    override fun showDialog(context: Context, camera: (() -> Unit)?, album: (() -> Unit)?) {
        ChooseImageDialog(context, object : ChooseImageDialog.ChooseImageListener {
            override fun onCameraSelected(dialog: Dialog) {
                dialog.cancel()
                camera?.invoke()
            }

            override fun onAlbumSelected(dialog: Dialog) {
                dialog.cancel()
                album?.invoke()
            }

        }).show()
    }

    /**
     * Chains the builder from the source Uri to the target save Uri, then starts cropping with the
     * caller's request code.
     */
    override fun crop(fragment: Fragment, originUri: Uri, saveUri: Uri, requestCode: Int) {
        CropRequest.Builder(fragment).withCropUri(originUri).withTargetSaveUri(saveUri).build().startCrop(requestCode)
    }
}
