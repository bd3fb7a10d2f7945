/*
 * Lets the signed-in user see their avatar, name and mobile number, and start changing the avatar
 * or the name. The edit-avatar button opens a chooser dialog that starts either the camera
 * (request 101) or an image picker (request 100). onActivityResult sends either image into
 * startCrop, which starts a crop screen under request 102. A good crop result is uploaded and then
 * written to the profile by two chained RxJava Singles, and the returned URL is shown and stored
 * on the account. The name button first fetches account info to learn whether a rename is allowed,
 * and onResume reloads the shown profile from AccountService.
 */
package com.edu.daliai.middle.mine.modify

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.bytedance.news.common.service.manager.ServiceLocator
import com.bytedance.sdk.account.api.callback.GetAccountInfoCallback
import com.bytedance.sdk.account.api.response.GetAccountInfoResponse
import com.bytedance.sdk.account.delegate.AccountDelegate
import com.bytedance.sdk.account.information.call.avatar.UploadAvatarCallback
import com.bytedance.sdk.account.information.call.avatar.UploadAvatarResponse
import com.bytedance.sdk.account.information.call.user.UpdateUserInfoCallback
import com.bytedance.sdk.account.information.call.user.UpdateUserInfoResponse
import com.edu.daliai.middle.common.bsframework.app.ProcessInfo
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.log.AppLogProvider
import com.edu.daliai.middle.common.tools.log.Logger2
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.mine.R
import com.edu.daliai.middle.mine.crop.CropRequest
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.Gson
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import org.json.JSONObject

/**
 * All results from the camera, the picker and the crop screens come back through onActivityResult
 * and are told apart by request codes 100, 101 and 102.
 */
class ModifyUserInfoActivity : BaseActivity() {

    /**
     * Resolved when the activity is constructed; the !! throws if the ServiceLocator returns null
     * for AccountService.
     */
    private val accountService: AccountService = ServiceLocator.getService(AccountService::class)!!
    /**
     * These three are created lazily from the process-wide context, so none is built until its
     * first use.
     */
    private val bdAccount by lazy { AccountDelegate.getAccount(ProcessInfo.instance.context) }
    private val informationApi by lazy { AccountDelegate.createInformationApi(ProcessInfo.instance.context) }
    private val accountApi by lazy { AccountDelegate.createAccountApi(ProcessInfo.instance.context) }

    /**
     * Bound in initListeners; onResume reads name, phone and portrait, so initListeners must have
     * run before the first resume or the lateinit access throws.
     */
    private lateinit var name: TextView
    private lateinit var phone: TextView
    private lateinit var portrait: SimpleDraweeView
    private lateinit var portraitEdit: View
    private lateinit var nameEdit: View

    /**
     * Created on the first avatar-edit tap and reused after that; onActivityResult also cancels it
     * when a picked or captured image comes back.
     */
    private var dialog: ChooseImageDialog? = null

    override fun initLayout() {
        setContentView(R.layout.mine_modify_activity)
    }

    override fun initListeners() {
        // findViewById needs the content view that initLayout sets, so this must run after
        // initLayout.
        name = findViewById(R.id.name)
        phone = findViewById(R.id.phone)
        portrait = findViewById(R.id.portrait)
        portraitEdit = findViewById(R.id.portrait_edit)
        nameEdit = findViewById(R.id.name_edit)

        setTitleText(R.string.mine_profile_edit)

        portrait.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                AppLogProvider.getUCenterLogger().logAction("ucenter_look_large_portrait_click")
                startActivity(Intent(this@ModifyUserInfoActivity, UserPortraitPreviewActivity::class.java))
            }
        })

        portraitEdit.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                EventTracker.track(
                    "change_avatar_click"
                )
                AppLogProvider.getUCenterLogger().logAction("ucenter_change_avatar_click")
                // The dialog is built once; each choice starts its picker and then cancels the
                // dialog.
                if (dialog == null) {
                    dialog = ChooseImageDialog(
                        this@ModifyUserInfoActivity,
                        object : ChooseImageDialog.ChooseImageListener {
                            override fun onCameraSelected(dialog: Dialog) {
                                openCamera()
                                dialog.cancel()
                            }

                            override fun onAlbumSelected(dialog: Dialog) {
                                openAlbum()
                                dialog.cancel()
                            }
                        }
                    )
                }
                dialog!!.show()
            }
        })

        nameEdit.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                EventTracker.track(
                    "change_name_click"
                )
                AppLogProvider.getUCenterLogger().logAction("ucenter_name_change_click")
                // Fetches fresh account info because the rename rules are read from
                // data.freq_screen_name in the raw JSON of the user info.
                accountApi.getNewAccountInfo("normal", object : GetAccountInfoCallback() {

                    override fun onSuccess(response: GetAccountInfoResponse?) {
                        // If the response, user info, raw JSON, data object or freq_screen_name
                        // object is missing, the let block is skipped and nothing happens: no
                        // toast and no navigation.
                        response?.getUserInfo()?.getRawJson()?.optJSONObject("data")
                            ?.optJSONObject("freq_screen_name")?.let { obj ->
                                val modifyInfo = Gson().fromJson(obj.toString(), ModifyInfo::class.java)
                                // A null parse result gets the same toast as a failed request, and
                                // the rename screen is not opened.
                                if (modifyInfo == null) {
                                    ToastUtils.showToast(
                                        this@ModifyUserInfoActivity,
                                        "权限获取失败，无法修改名字"
                                    )
                                } else {
                                    // The latest update time is the last entry of updateRecord, or
                                    // 0 when the list is null or empty; for example, a record of
                                    // [1600, 1700] passes 1700. It goes to the rename screen with
                                    // canUpdate and TimeUnit.SECONDS, so that screen reads the
                                    // value as seconds.
                                    val updateRecord = if (modifyInfo.updateRecord.isNullOrEmpty()) {
                                        0L
                                    } else {
                                        modifyInfo.updateRecord!!.last()
                                    }
                                    startActivity(
                                        ModifyUserNameActivity.newIntent(
                                            this@ModifyUserInfoActivity, modifyInfo.canUpdate, updateRecord, TimeUnit.SECONDS
                                        )
                                    )
                                    // The success log is written after the rename screen is
                                    // started and records only canUpdate.
                                    AppLogProvider.getUCenterLogger().logAction(
                                        "ucenter_name_change_get_new_account_info_success",
                                        JSONObject().apply {
                                            put("canUpdate", modifyInfo.canUpdate)
                                        }
                                    )
                                }
                            }
                    }

                    // On a failed fetch the code, error name and message are logged, with
                    // placeholder text for any null part, and a toast is shown instead of opening
                    // the rename screen.
                    override fun onError(response: GetAccountInfoResponse?, errorCode: Int) {
                        Logger2.debug("ModifyUserInfoActivity", "getNewAccountInfo失败:$errorCode")
                        AppLogProvider.getUCenterLogger().logFailure(
                            "ucenter_name_change_get_new_account_info_failed",
                            JSONObject().apply {
                                put("error_code", errorCode)
                                put("error_name", response?.errorName ?: "response?.errorName == null")
                                put("error_msg", response?.errorMsg ?: "response?.errorMsg == null")
                            }
                        )
                        ToastUtils.showToast(
                            this@ModifyUserInfoActivity,
                            "权限获取失败，无法修改名字"
                        )
                    }
                })
            }
        })
    }

    /**
     * Starts a camera capture that writes the photo to the location from
     * AvatarFiles.getAvatarUri(this, true); the result comes back under request code 101.
     */
    private fun openCamera() {
        AppLogProvider.getUCenterLogger().logAction("ucenter_goto_open_photo")
        EventTracker.track(
            "change_avatar_type_choose",
            mapOf("button_type" to "拍照")
        )
        val photoCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        photoCaptureIntent.putExtra(
            MediaStore.EXTRA_OUTPUT,
            AvatarFiles.getAvatarUri(this, true)
        )
        // startActivityForResult throws when no app can handle the intent; that is caught here and
        // turned into a toast and a failure log.
        try {
            startActivityForResult(photoCaptureIntent, 101)
        } catch (e: Exception) {
            ToastUtils.showToastRes(this, R.string.mine_error_no_camera)
            AppLogProvider.getUCenterLogger().logAction("ucenter_goto_open_photo_failed")
        }
    }

    private fun openAlbum() {
        EventTracker.track(
            "change_avatar_type_choose",
            mapOf("button_type" to "从手机相册选择")
        )
        AppLogProvider.getUCenterLogger().logAction("ucenter_goto_open_album")
        val albumIntent = Intent()
        albumIntent.type = "image/*"
        albumIntent.action = Intent.ACTION_GET_CONTENT
        try {
            // As with the camera, a missing picker app makes this throw, and the catch shows a
            // toast.
            startActivityForResult(albumIntent, 100)
        } catch (e: Exception) {
            ToastUtils.showToastRes(this, R.string.mine_error_no_gallery)
            AppLogProvider.getUCenterLogger().logAction("ucenter_goto_open_album_failed")
        }
    }

    /**
     * Sends each result by its request code; any result that is not RESULT_OK is dropped whatever
     * its code, and unknown codes fall through with no action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            resultCode != Activity.RESULT_OK -> {
                // cancel
            }
            // If the album result has no URI, the let is skipped and nothing more happens for this
            // result.
            requestCode == 100 -> {
                // from album
                data?.data?.let { uri ->
                    dialog?.cancel()
                    startCrop(uri)
                    // The return ends onActivityResult once the crop has started, just as leaving
                    // the when would.
                    return
                }
            }
            // A capture result carries no image in `data`. The picture is read back through
            // `AvatarFiles` instead, because the capture intent was given an `EXTRA_OUTPUT`
            // location.
            requestCode == 101 -> {
                // from camera
                dialog?.cancel()
                // The capture location is read back with false as the second argument, while
                // openCamera passed true when it gave the location to the camera.
                val uri = AvatarFiles.getAvatarUri(this, false)
                startCrop(uri)
            }
            requestCode == 102 -> {
                // from crop page
                val cropFile = AvatarFiles.getCropAvatarFile(this)
                // A missing or empty crop file means the crop produced nothing, so no upload
                // starts and no message is shown.
                if (cropFile.exists() && cropFile.length() > 0) {
                    AppLogProvider.getUCenterLogger().logAction("ucenter_crop_image_successed")
                    // The first Single uploads the file and emits the uploaded image URL. flatMap
                    // passes that URL to the second Single as the avatar field, and the second
                    // emits the avatar URL from the update response. An error in either step skips
                    // the rest and goes to the error handler in subscribe.
                    Single.create(SingleOnSubscribe<String> { emitter ->
                        AppLogProvider.getUCenterLogger().logAction("ucenter_image_upload_start")
                        informationApi.uploadAvatar(cropFile.canonicalPath, object : UploadAvatarCallback() {
                            override fun onSuccess(response: UploadAvatarResponse?) {
                                // An upload reported as successful but with no URL is still
                                // treated as a failure, so the profile update never gets an empty
                                // avatar.
                                if (response != null && !response.getUrl().isNullOrEmpty()) {
                                    emitter.onSuccess(response.getUrl())
                                    AppLogProvider.getUCenterLogger().logAction(
                                        "ucenter_image_upload_avatar_success", null
                                    )
                                } else {
                                    emitter.onError(RuntimeException("图片上传失败:url返回是空"))
                                    AppLogProvider.getUCenterLogger().logFailure(
                                        "ucenter_image_upload_avatar_failed", null
                                    )
                                }
                            }

                            override fun onError(resp: UploadAvatarResponse?, errorCode: Int) {
                                emitter.onError(RuntimeException("图片上传失败:" + errorCode))
                                AppLogProvider.getUCenterLogger().logFailure(
                                    "ucenter_image_upload_avatar_failed",
                                    JSONObject().apply {
                                        put("error", errorCode)
                                        put("errorMsg", resp?.errorMsg ?: "response?.errorMsg == null")
                                    }
                                )
                            }
                        })
                    }).flatMap {
                        Single.create<String> { emitter ->
                            val map = mapOf("avatar" to it)
                            AppLogProvider.getUCenterLogger().logAction("ucenter_image_update_start")
                            // Sends only the avatar field; the other arguments are passed as null
                            // and true.
                            informationApi.updateUserInfo(map, null, true, object : UpdateUserInfoCallback() {
                                override fun onSuccess(response: UpdateUserInfoResponse?) {
                                    val avatarUrl = response?.userInfo?.getAvatarUrl()
                                    // The update counts as done only when the response's user info
                                    // has a non-empty avatar URL; a missing response or URL
                                    // becomes an error.
                                    if (!avatarUrl.isNullOrEmpty()) {
                                        AppLogProvider.getUCenterLogger().logAction(
                                            "ucenter_image_upload_avatar_update_success", null
                                        )
                                        emitter.onSuccess(avatarUrl)
                                    } else {
                                        AppLogProvider.getUCenterLogger().logAction(
                                            "ucenter_image_upload_avatar_update_failed", null
                                        )
                                        emitter.onError(RuntimeException("头像更新失败：avatarUrl为空"))
                                    }
                                }

                                override fun onError(resp: UpdateUserInfoResponse?, errorCode: Int) {
                                    // The error code is put into the exception text, but subscribe
                                    // shows only a generic toast, so the code is seen only in the
                                    // failure log.
                                    emitter.onError(RuntimeException("头像更新失败：接口失败" + errorCode))
                                    AppLogProvider.getUCenterLogger().logFailure(
                                        "ucenter_image_upload_avatar_update_failed",
                                        JSONObject().apply {
                                            put("error", errorCode)
                                            put("errorMsg", resp?.errorMsg ?: "response?.errorMsg == null")
                                        }
                                    )
                                }
                            })
                        }
                    }
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(getRxLifecycleProvider().bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                        .subscribe({ url ->
                            if (!url.isNullOrEmpty()) {
                                // This runs on the main thread because of observeOn, and the chain
                                // is bound to end at ON_DESTROY, so a late callback does not touch
                                // a destroyed activity. The new URL is shown in the view and
                                // stored on the account through setAvatarUrl.
                                portrait.setImageURI(url)
                                bdAccount.setAvatarUrl(url)
                                ToastUtils.showToast(this@ModifyUserInfoActivity, "头像修改成功")
                            } else {
                                ToastUtils.showToast(this@ModifyUserInfoActivity, "图片上传失败")
                            }
                        }, {
                            // Any error from either Single ends here, including the
                            // RuntimeExceptions raised for empty URLs, and the user sees one
                            // generic toast.
                            ToastUtils.showToast(this@ModifyUserInfoActivity, "图片上传失败")
                        })
                }
            }
        }
    }

    /**
     * Deletes any earlier crop output first, so the exists-and-non-empty check for request 102
     * cannot pick up a stale file from an earlier crop.
     */
    private fun startCrop(uri: Uri) {
        AppLogProvider.getUCenterLogger().logAction("ucenter_goto_crop_image")
        val file = AvatarFiles.getCropAvatarFile(this)
        if (file.exists()) {
            file.delete()
        }
        // Both croppers write to this file URI, the same file onActivityResult later checks and
        // uploads.
        val savedUri = Uri.fromFile(file)
        // Below Android O the system crop activity is used, otherwise the bundled cropper
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
            startSystemCrop(uri, savedUri)
        } else {
            startLibraryCrop(uri, savedUri)
        }
    }

    /**
     * The bundled cropper reads from uri, saves to cropUri and reports back under request code
     * 102, the same code the system crop uses, so one result branch handles both.
     */
    private fun startLibraryCrop(uri: Uri, cropUri: Uri) {
        CropRequest.Builder(this)
            .withCropUri(uri)
            .withTargetSaveUri(cropUri)
            .build()
            .startCrop(102)
    }

    private fun startSystemCrop(uri: Uri, cropUri: Uri) {
        // This is a broadcast-style crop action that not every device handles. If nothing handles
        // it, the failure below is printed and the user gets a toast.
        val intent = Intent("com.android.camera.action.CROP")
        // With return-data false and EXTRA_OUTPUT, the crop app is asked to write a square JPEG of
        // 360 by 360 pixels to cropUri and not to return a bitmap in the result.
        intent.putExtra("return-data", false)
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("scale", true)

        // aspectX and aspectY of 1 and 1 ask for a square crop, matching the equal outputX and
        // outputY values.
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)

        intent.putExtra("outputX", 360)
        intent.putExtra("outputY", 360)

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true)

        intent.putExtra("scaleUpIfNeeded", true)

        // The read grant lets the crop app open the source uri, which may belong to another app's
        // content provider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri)
        try {
            startActivityForResult(intent, 102)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast(this@ModifyUserInfoActivity, "图片裁剪失败")
        }
    }

    /**
     * Reloads avatar, name and mobile from AccountService each time the screen resumes, so the
     * screen shows the service's current values after returning from the rename or preview
     * screens.
     */
    override fun onResume() {
        super.onResume()
        portrait.setImageURI(accountService.getAvatarUrl())
        name.text = accountService.getUserName()
        phone.text = accountService.getUserMobile()
    }

    companion object
}
