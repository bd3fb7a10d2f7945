package com.edu.ai.middle.study.activity

import android.widget.TextView
import android.widget.ImageView
import android.Manifest
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.news.common.service.manager.ServiceFactory
import com.edu.ai.middle.study.model.PdfViewModel
import com.edu.ai.middle.study.util.UriUtils
import com.edu.android.common.permission.PermissionCallback
import com.edu.android.common.permission.PermissionManager
import com.edu.daliai.middle.common.bsframework.baseadapter.DefaultAdapter
import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.common.tools.external.StorageUtils
import com.edu.daliai.middle.common.tools.external.ThrottleClickListener
import com.edu.daliai.middle.common.tools.external.ToastUtils
import com.edu.daliai.middle.common.tools.tracking.EventTracker
import com.edu.daliai.middle.roma.model.study.PdfPreviewModel
import com.edu.daliai.middle.study.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File

class PdfPreviewActivity : BaseActivity() {
    /**
     * Read from the intent once, on first use. It is null when the extra is missing or not a
     * PdfPreviewModel, which leaves title and url empty.
     */
    private val previewModel by lazy {
        intent?.extras?.getParcelable<Parcelable>("param_schema_model") as? PdfPreviewModel
    }

    private var disposable: Disposable? = null
    private lateinit var viewModel: PdfViewModel

    override fun initLayout() {
        setContentView(R.layout.study_activity_pdf)
    }

    override fun initAfterView() {
        viewModel = ViewModelProvider(this).get(PdfViewModel::class.java)
        val title = previewModel?.title ?: ""
        setTitleText(title)
        titleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        // Local function, so the permission callback and the plain click path share one share
        // routine.
        fun sharePdf() {
            findViewById<View>(R.id.v_loading_view).visibility = View.VISIBLE
            // Any share still in flight is dropped, so rapid taps open only one chooser.
            disposable?.dispose()
            // Ensures a .pdf extension: "Notes" becomes "Notes.pdf", while "a.pdf" is kept.
            val fileName = if (title.endsWith(".pdf")) {
                title
            } else {
                "$title.pdf"
            }
            disposable = viewModel.copyPdf(cacheDir.absolutePath, fileName)
                    .map {
                        toShareUri(it)
                    }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        val intent = Intent()
                        intent.action = Intent.ACTION_SEND
                        intent.type = "application/pdf"
                        intent.putExtra(Intent.EXTRA_STREAM, it as Parcelable)
                        startActivity(Intent.createChooser(intent, "打开"))
                        // The loader is hidden on both the success and the error path.
                        findViewById<View>(R.id.v_loading_view).visibility = View.GONE
                    }, Consumer {
                        ToastUtils.showToast(this@PdfPreviewActivity, "分享失败")
                        findViewById<View>(R.id.v_loading_view).visibility = View.GONE
                    })
        }

        findViewById<ImageView>(R.id.iv_share).setOnClickListener(object : ThrottleClickListener() {
            override fun onThrottledClick(v: View) {
                // Below Android 10 the storage permission is requested before copying. From Q on,
                // sharing starts directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    PermissionManager.getInstance().requestPermissions(this@PdfPreviewActivity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            object : PermissionCallback {
                                override fun onGranted() {
                                    sharePdf()
                                }

                                override fun onDenied(permission: String?) {
                                    ToastUtils.showToast(this@PdfPreviewActivity, "分享失败")
                                }
                            })

                } else {
                    sharePdf()
                }
            }
        })

        val mAdapter = DefaultAdapter()
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.v_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.v_list).adapter = mAdapter
        // The page index stays hidden until the first page list arrives.
        findViewById<TextView>(R.id.tv_pdf_index).visibility = View.GONE
        findViewById<RecyclerView>(R.id.v_list).addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The position is zero-based and is -1 when nothing is visible, so +1 gives a
                // 1-based index, or "0/0" for an empty list.
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition() + 1
                val count = mAdapter.items.size
                findViewById<TextView>(R.id.tv_pdf_index).text = "$firstVisibleItem/$count"
            }
        })

        viewModel.pages.observe(this, Observer {
            mAdapter.updateItems(it)
            findViewById<TextView>(R.id.tv_pdf_index).visibility = View.VISIBLE
            val count = it.size
            // Each new page list resets the index to the first page.
            findViewById<TextView>(R.id.tv_pdf_index).text = "1/$count"
        })

        // 2: loading, 1: failed, 0: loaded
        viewModel.status.observe(this, Observer {
            when (it) {
                2 -> {
                    findViewById<View>(R.id.v_loading_view).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.iv_error).visibility = View.GONE
                }
                1 -> {
                    findViewById<View>(R.id.v_loading_view).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_error).visibility = View.VISIBLE
                }
                0 -> {
                    findViewById<View>(R.id.v_loading_view).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_error).visibility = View.GONE
                    // The share button is revealed only after a successful load and is never
                    // hidden again here.
                    findViewById<ImageView>(R.id.iv_share).visibility = View.VISIBLE
                }
                else -> {
                    findViewById<View>(R.id.v_loading_view).visibility = View.GONE
                    findViewById<ImageView>(R.id.iv_error).visibility = View.GONE
                }
            }
        })

        val url = previewModel?.url ?: ""
        // Tapping the error image retries with the same url.
        findViewById<ImageView>(R.id.iv_error).setOnClickListener {
            viewModel.loadPdf(url)
        }
        viewModel.loadPdf(url)

        EventTracker.track("ai_study_info_material_page_show", HashMap<String, Any?>().apply {
            put("user_id", ServiceFactory.getService(AccountService::class.java).uid())
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops a pending share from touching views after the activity is gone.
        disposable?.dispose()
    }

    /**
     * Prefers a copy in the aiPdf external directory and falls back to the original file when
     * copying fails.
     */
    private fun toShareUri(file: File): Uri {
        val shareUri: Uri
        var finalFile = file
        // Use a copy in the aiPdf storage directory when the copy succeeds
        val externalPath = File(StorageUtils.getExternalPath("aiPdf"), file.name)
        if (StorageUtils.copyFile(file.absolutePath, externalPath.absolutePath)) {
            finalFile = externalPath
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            shareUri = Uri.fromFile(finalFile)
        } else {
            shareUri = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    // The authority must match a FileProvider declared with that exact name.
                    FileProvider.getUriForFile(
                            this,
                            "$packageName.key",
                            finalFile
                    )
                }
                else -> {
                    // On N to P a MediaStore URI is tried first, with FileProvider used when it
                    // returns null.
                    UriUtils.convertFileUseMediaStore(finalFile)
                            ?: FileProvider.getUriForFile(
                                    this,
                                    "$packageName.key",
                                    finalFile
                            )
                }
            }
        }
        return shareUri
    }
}
