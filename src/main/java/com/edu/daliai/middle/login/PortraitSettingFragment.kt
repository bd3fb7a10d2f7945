/*
 * Lets the user choose an avatar from the camera or gallery, crop it, preview it and submit it, or
 * skip straight to the main screen. Tapping the image opens a chooser whose two callbacks start a
 * camera or gallery activity. Its result comes back to onActivityResult, which passes the picture
 * to cropImage, and the crop result returns there again to load the cropped file into the preview
 * and store its path on the confirm button's tag. Confirm then calls updateAvatar, which chains
 * two asynchronous account calls through RxJava and navigates on success. Each method first
 * consults PatchProxy and returns early when it reports isSupported.
 */
package com.edu.daliai.middle.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.bytedance.news.common.service.manager.a.a_2
import com.bytedance.sdk.account.b.d
import com.edu.daliai.middle.businessapi.mine.ChooseImageProvider
import com.edu.daliai.middle.common.bsframework.basepage.BaseFragment
import com.edu.daliai.middle.common.bsframework.net.NetworkStateMonitor
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.DraweeController
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import io.reactivex.Single
import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class PortraitSettingFragment : BaseFragment() {
    /**
     * Set in onAttach and used by the camera, crop, toast and account calls, so none of those may
     * run before the fragment is attached.
     */
    private lateinit var mContext: Context
    private lateinit var image: SimpleDraweeView
    private lateinit var confirmButton: View
    private lateinit var jump: View

    companion object {
        /**
         * Passed to every PatchProxy.proxy call here, including those inside the anonymous
         * listeners and callbacks, which reach it through the companion.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Request codes that route onActivityResult; the camera and gallery paths both end by
         * starting a crop under CROP_IMAGE.
         */
        private const val ALBUM = 100
        private const val CAMERA = 101
        private const val CROP_IMAGE = 102
    }

    /**
     * Nothing is loaded up front; state builds up only through the picker and crop results.
     */
    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun onAttach(context: Context) {
        // When the proxy reports isSupported, the method returns before super.onAttach and before
        // mContext is assigned.
        if (PatchProxy.proxy(arrayOf<Any>(context), this, changeQuickRedirect, false, 31266).isSupported) {
            return
        }
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // If the proxy handles the call, its result is cast to View and returned instead of
        // inflating the layout.
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 31267)
        return if (patchProxyResult.isSupported) {
            patchProxyResult.result as View
        } else inflater.inflate(R.layout.login_head_portrait_set_layout, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(view, savedInstanceState), this, changeQuickRedirect, false, 31268).isSupported) {
            return
        }
        super.onViewCreated(view, savedInstanceState)

        // Views are bound here, after onCreateView, and initView dereferences these lateinit
        // fields, so it must run only after this point.
        jump = view.findViewById(R.id.jump)
        image = view.findViewById(R.id.image)
        confirmButton = view.findViewById(R.id.confirm_button)
    }

    override fun initView() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 31269).isSupported) {
            return
        }
        jump.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 31285).isSupported) {
                    return
                }
                // With network, navigateToMain is called only when the host is a NewLoginActivity,
                // and nothing happens for any other host; without network, a no-network toast is
                // shown instead.
                if (NetworkStateMonitor.isNetworkAvailable()) {
                    (activity as? NewLoginActivity)?.navigateToMain()
                } else {
                    ToastUtils.showToastRes(context, R.string.common_no_net)
                }
            }
        })
        // Tapping the preview opens the camera or gallery chooser described on
        // AvatarClickListener.
        image.setOnClickListener(AvatarClickListener(this))
        confirmButton.setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 31289).isSupported) {
                    return
                }
                // The tag is written only by the CROP_IMAGE branch of onActivityResult and holds
                // the canonical path of the cropped file.
                val avatarPath = v.tag as String
                updateAvatar(avatarPath)
            }
        })
    }

    private fun openPhoto() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31270).isSupported) {
            return
        }
        // The capture is written to getAvatarUri(mContext, true); the CAMERA branch of
        // onActivityResult reads it back through getAvatarUri(mContext, false) rather than from
        // the result intent.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, AvatarFileUtils.getAvatarUri(mContext, true))
        try {
            // Any exception while launching, such as no camera app being present, is caught and
            // shown as a toast.
            startActivityForResult(intent, CAMERA)
        } catch (e: Exception) {
            ToastUtils.showToast(mContext, "没有找到摄像头")
        }

    }

    private fun openAlbum() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31271).isSupported) {
            return
        }
        val intent = Intent()
        // ACTION_GET_CONTENT with an image MIME type lets any app that serves images answer, and
        // the chosen item's URI comes back as data.data.
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        try {
            startActivityForResult(intent, ALBUM)
        } catch (e: Exception) {
            ToastUtils.showToast(mContext, "系统未安装相册")
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf(requestCode, resultCode, data), this, changeQuickRedirect, false, 31272).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored for all three codes, so the preview and the
        // confirm button keep their previous state.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // A gallery result without a data URI is dropped without any message.
                ALBUM -> if (data != null && data.data != null) {
                    cropImage(data.data as Uri)
                }
                CAMERA -> {
                    val uri = AvatarFileUtils.getAvatarUri(mContext, false)
                    cropImage(uri)
                }
                CROP_IMAGE -> {
                    val cropFile = AvatarFileUtils.getCropAvatarFile(mContext)
                    // A missing or empty crop file disables confirm, so a path left in the tag by
                    // an earlier crop can no longer be submitted.
                    if (cropFile.exists() && cropFile.length() > 0) {
                        val uri = Uri.fromFile(cropFile)
                        // Both caches are disabled because every crop is written to the same file
                        // path, and an entry cached for that URI would show the previous crop.
                        val request = ImageRequestBuilder.newBuilderWithSource(uri)
                                .disableDiskCache()
                                .disableMemoryCache()
                                .build()
                        // setOldController hands the view's current controller to the builder so
                        // that it can be reused when the image is replaced.
                        val controller = Fresco.newDraweeControllerBuilder().setImageRequest(request).setOldController(image.controller)
                        val artImage = controller.build()
                        image.controller = artImage as DraweeController
                        // The confirm listener reads this path and passes it to updateAvatar.
                        confirmButton.tag = cropFile.canonicalPath
                        confirmButton.isEnabled = true
                    } else {
                        confirmButton.isEnabled = false
                    }
                }
            }
        }
    }

    /***
     * 裁剪头像
     */
    private fun cropImage(uri: Uri) {
        if (PatchProxy.proxy(arrayOf<Any>(uri), this, changeQuickRedirect, false, 31273).isSupported) {
            return
        }
        val destUri: Uri
        val cropFile = AvatarFileUtils.getCropAvatarFile(mContext)
        // Any earlier crop file is deleted first, so the exists and length check in the CROP_IMAGE
        // branch reflects only this crop.
        if (cropFile.exists()) {
            cropFile.delete()
        }
        destUri = Uri.fromFile(cropFile)
        // Below API 26 (Android 8.0, O) the system crop intent is used; from API 26 on,
        // ChooseImageProvider's crop is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            openSystemCrop(uri, destUri)
        } else {
            openCustomCrop(uri, destUri)
        }
    }

    /**
     * 自定义裁剪头像界面
     */
    private fun openCustomCrop(sourceUri: Uri, destUri: Uri) {
        if (PatchProxy.proxy(arrayOf(sourceUri, destUri), this, changeQuickRedirect, false, 31274).isSupported) {
            return
        }
        // CROP_IMAGE is passed as the request code, so this crop's result reaches the same
        // onActivityResult branch as the system crop.
        a_2.a(ChooseImageProvider::class)!!.crop(this, sourceUri, destUri, CROP_IMAGE)

    }

    /**
     * 系统自带裁剪工具
     */
    private fun openSystemCrop(sourceUri: Uri, destUri: Uri) {
        if (PatchProxy.proxy(arrayOf(sourceUri, destUri), this, changeQuickRedirect, false, 31275).isSupported) {
            return
        }
        // With return-data false and EXTRA_OUTPUT set to destUri, the cropped image goes to the
        // crop file that onActivityResult checks rather than into the result intent.
        val intent = Intent("com.android.camera.action.CROP")
        intent.putExtra("return-data", false)
        // 指定要裁剪的图片源
        intent.setDataAndType(sourceUri, "image/*")
        // 是否可裁剪
        intent.putExtra("crop", "true")
        // 是否可缩放这个结果
        intent.putExtra("scale", true)
        // 宽高的比列
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        // 裁剪区的宽高
        intent.putExtra("outputX", 360)
        intent.putExtra("outputY", 360)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true)
        intent.putExtra("scaleUpIfNeeded", true)
        // Read permission is granted so the crop handler can open sourceUri, which may be a
        // content URI returned by the gallery.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, destUri)
        try {
            // The crop action is implicit and may have no handler. Then no CROP_IMAGE result
            // arrives and the user gets a toast.
            startActivityForResult(intent, CROP_IMAGE)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showToast(mContext, "图片裁剪失败")
        }

    }

    /**
     * Shows ChooseImageProvider's dialog; the first callback opens the camera and the second opens
     * the gallery, and both lead into the crop flow.
     */
    private inner class AvatarClickListener(private val fragment: PortraitSettingFragment) : ThrottleClickListener() {

        override fun onThrottledClick(v: View) {
            if (PatchProxy.proxy(arrayOf(v), this, changeQuickRedirect, false, 31286).isSupported) {
                return
            }
            val chooseImageProvider = a_2.a(ChooseImageProvider::class)!!
            chooseImageProvider.showDialog(fragment.requireActivity(), {
                fragment.openPhoto()
            }, {
                fragment.openAlbum()
            })

        }
    }

    /**
     * Two steps are chained: the first account call must yield a non-empty string, flatMap feeds
     * that string into the second call, and only a non-empty avatarUrl from the second call
     * reaches the success consumer on the main thread.
     */
    private fun updateAvatar(avatarPath: String) {
        if (PatchProxy.proxy(arrayOf<Any>(avatarPath), this, changeQuickRedirect, false, 31276).isSupported) {
            return
        }
        // The loading dialog is closed in both the success consumer and the error consumer.
        showLoadingDialog()
        Single.create(SingleOnSubscribe<String> { emitter ->
            if (PatchProxy.proxy(arrayOf(emitter), this, changeQuickRedirect, false, 31290).isSupported) {
                return@SingleOnSubscribe
            }
            // The callback answers through e on a response or through a; each path ends the Single
            // with exactly one onSuccess or onError.
            d.d(mContext).a(avatarPath, object : com.bytedance.sdk.account.c.a.b.a_2() {
                override fun e(response: com.bytedance.sdk.account.api.a.b_2?) {
                    handleResponse(response as com.bytedance.sdk.account.c.a.b.c?)
                }

                private fun handleResponse(response: com.bytedance.sdk.account.c.a.b.c?) {
                    if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 31291).isSupported) {
                        return
                    }
                    // A null response, or a null or empty a(), ends the chain with an error
                    // instead of passing a blank string to the next step.
                    if (response != null && !response.a().isNullOrEmpty()) {
                        emitter.onSuccess(response.a())
                    } else {
                        emitter.onError(RuntimeException("图片上传失败:url返回是空"))
                    }
                }

                override fun a(response: com.bytedance.sdk.account.c.a.b.c?, error: Int) {
                    if (PatchProxy.proxy(arrayOf(response, error), this, changeQuickRedirect, false, 31292).isSupported) {
                        return
                    }
                    // The int error code goes only into the exception message; the subscriber
                    // shows the same generic toast for every failure.
                    emitter.onError(RuntimeException("图片上传失败:$error"))
                }

            })
        }).flatMap(Function<String, SingleSource<out String?>> { url ->
            val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(url), this, changeQuickRedirect, false, 31293)
            if (patchProxyResult.isSupported) {
                // If the proxy handles the flatMap function, its result is cast and used as the
                // inner source in place of the second call.
                patchProxyResult.result as SingleSource<out String?>
            } else Single.create(SingleOnSubscribe<String> { emitter ->
                if (PatchProxy.proxy(arrayOf(emitter), this, changeQuickRedirect, false, 31294).isSupported) {
                    return@SingleOnSubscribe
                }
                // The string emitted by the first step is sent under the key avatar.
                val map = mapOf("avatar" to url)
                d.d(mContext).a(map, null, true,
                        object : com.bytedance.sdk.account.c.a.a.a_2() {
                            override fun e(response: com.bytedance.sdk.account.api.a.b_2?) {
                                handleResponse(response as com.bytedance.sdk.account.c.a.a.c?)
                            }

                            private fun handleResponse(response: com.bytedance.sdk.account.c.a.a.c?) {
                                if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 31295).isSupported) {
                                    return
                                }
                                var avatarUrl: String? = null

                                if (response != null) {
                                    // If response.k is null, avatarUrl stays null and the error
                                    // branch runs.
                                    avatarUrl = response.k?.b()
                                }
                                if (!avatarUrl.isNullOrEmpty()) {
                                    emitter.onSuccess(avatarUrl)
                                } else {
                                    emitter.onError(RuntimeException("头像更新失败：avatarUrl为空"))
                                }
                            }

                            override fun a(response: com.bytedance.sdk.account.c.a.a.c?, error: Int) {
                                if (PatchProxy.proxy(arrayOf(response, error), this, changeQuickRedirect, false, 31296).isSupported) {
                                    return
                                }
                                emitter.onError(RuntimeException("头像更新失败：接口失败$error"))
                            }
                        })
            })
        }).observeOn(AndroidSchedulers.mainThread()).compose(rxLifecycleProvider.bindUntilEvent(Lifecycle.Event.ON_DESTROY))
                .subscribe(Consumer { avatarUrl ->
                    if (PatchProxy.proxy(arrayOf(avatarUrl), this, changeQuickRedirect, false, 31297).isSupported) {
                        return@Consumer
                    }
                    // observeOn puts the consumers on the main thread, and the ON_DESTROY binding
                    // stops delivery once the fragment is destroyed.
                    dismissLoadingDialog()
                    if (!avatarUrl.isNullOrEmpty()) {
                        //保存头像
                        val bdPlatform = d.a(mContext)
                        // Navigation follows this call only when the host is a NewLoginActivity;
                        // for any other host the user stays on this screen.
                        bdPlatform.b(avatarUrl)
                        (activity as? NewLoginActivity)?.navigateToMain()
                    } else {
                        ToastUtils.showToast(mContext, "头像设置失败")
                    }
                }, Consumer { throwable ->
                    if (PatchProxy.proxy(arrayOf(throwable), this, changeQuickRedirect, false, 31298).isSupported) {
                        return@Consumer
                    }
                    // Errors from either step, including both empty-value checks, reach this
                    // consumer and produce the same toast.
                    dismissLoadingDialog()
                    ToastUtils.showToast(mContext, "头像设置失败")
                })
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 31284).isSupported) {
            return
        }
        // Only forwards to super; the Rx chain is tied to ON_DESTROY, not to destruction of the
        // view, so an upload can still complete after this runs.
        super.onDestroyView()
    }

}
