/*
 * Uploads one local image file to the image service and reports the result as an RxJava Single.
 * uploadImage first asks the configured provider for a token, then gives the token, the file path
 * and a listener to this instance's uploader, and the listener turns the uploader's notifications
 * into success or error of the Single. The uploader is built once per instance from the global
 * config. It is closed at most once: either when the upload Single ends or is disposed, or when
 * the bound lifecycle reaches ON_DESTROY.
 */
package com.edu.daliai.middle.imagex

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.edu.daliai.middle.common.tools.log.Logger2
import com.ss.ttuploader.TTImageXInfo
import com.ss.ttuploader.TTImageXUploader
import com.ss.ttuploader.TTImageXUploaderListener
import com.ss.ttuploader.UploadEventManager
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import org.json.JSONArray
import org.json.JSONException

internal class ImageUploader(owner: LifecycleOwner) : LifecycleObserver {

    /**
     * Set only inside the synchronized closeOnce; volatile so that isClosed reads from any thread
     * see the latest value.
     */
    @Volatile
    private var closed: Boolean = false

    /**
     * The token Single is requested from the provider when this method is called, but the upload
     * itself starts only on subscription. Because doFinally closes the uploader afterwards, one
     * instance serves a single upload.
     */
    fun uploadImage(filePath: String): Single<TTImageXInfo> {
        return ImageXConfigHolder.getConfig().tokenProvider()
                .flatMap { token ->
                    Single.create<TTImageXInfo> { emitter ->
                        uploader.setUploadToken(token)
                        uploader.setFilePath(1, arrayOf(filePath))
                        // The listener is registered per upload; notification codes other than the
                        // four handled below are ignored.
                        uploader.setListener(object : TTImageXUploaderListener {
                            override fun onNotify(i: Int, param: Long, ttImageXInfo: TTImageXInfo?) {
                                when (i) {
                                    // upload finished
                                    3 -> {
                                        ttImageXInfo?.let { emitter.onSuccess(ttImageXInfo) }
                                    }
                                    // upload failed
                                    4 -> {
                                        val infos = String.format(
                                                "parameter: %s,\nTTImageInfo:mImageUri:%s\n,mFileIndex:%d\n,mMetaInfo:%s\n",
                                                param.toString(), ttImageXInfo!!.mStoreUri, ttImageXInfo.mFileIndex, ttImageXInfo.mMediaInfo)
                                        emitter.onError(ImageXUploadException("图片上传出错: $infos"))
                                    }
                                    // progress update
                                    1 -> {
                                        Logger2.debug("ttmn", String.format("MsgIsUpdateProgress:%d", param))
                                    }
                                    // upload event statistics
                                    0 -> {
                                        // Drains all pending image events from the event manager
                                        // and logs each one; an entry that cannot be read as a
                                        // JSON object is printed and skipped, so logging
                                        // continues.
                                        val infoList: JSONArray = UploadEventManager.instance.popAllImageEvents()
                                        for (i in 0 until infoList.length()) {
                                            try {
                                                Logger2.debug("ttmn====", infoList.getJSONObject(i).toString())
                                            } catch (e: JSONException) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                }

                            }

                        })
                        // Called only after token, path and listener are set, so the first
                        // notification already reaches this emitter.
                        uploader.start()
                    }


                }.doFinally {
                    // Runs on success, error or disposal, so the uploader is released even when
                    // the subscriber cancels before completion.
                    closeOnce()
                }


    }

    init {
        // Lifecycle observers are added on the main thread; from any other thread the registration
        // is posted there, and any error from it is dropped.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            owner.lifecycle.addObserver(this)
        } else {
            Single.just(owner)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {
                                it.lifecycle.addObserver(this)
                            },
                            {
                            })
        }
    }

    /**
     * The config lambdas are invoked here once, so the ids are fixed for the life of this
     * instance; for example, user U, device D and app A give the server parameter
     * "uid=U&did=D&appid=A".
     */
    private val uploader: TTImageXUploader = TTImageXUploader().apply {
        setSliceReTryCount(2)
        setFileRetryCount(1)
        setSocketNum(1)
        setSliceTimeout(40)
        setServerParameter(StringBuilder().apply {
            append("uid=").append(ImageXConfigHolder.getConfig().userId())
            append("&").append("did=").append(ImageXConfigHolder.getConfig().deviceId())
            append("&").append("appid=").append(ImageXConfigHolder.getConfig().appId())
        }.toString())

        // The staging flag picks the other domain, turns on staging mode and passes 0 to
        // setEnableHttps; otherwise only the production domain is set.
        if (ImageXConfigHolder.getConfig().boeEnabled()) {
            setImageUploadDomain("staging-upload.example")
            setOpenBoe(true)
            setEnableHttps(0)
        } else {
            setImageUploadDomain("imagex.bytedanceapi.com")
        }
    }

    /**
     * Synchronized so that a destroy event and the end of an upload, arriving on different
     * threads, close the uploader only once.
     */
    @Synchronized
    private fun closeOnce() {
        if (!isClosed()) {
            closed = true
            uploader.close()
        }
    }

    /**
     * Closes the uploader and then unregisters, so the destroyed owner no longer holds this
     * observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onEvent(owner: LifecycleOwner) {
        closeOnce();
        owner.lifecycle.removeObserver(this)

    }

    private fun isClosed(): Boolean {
        return closed
    }
}
