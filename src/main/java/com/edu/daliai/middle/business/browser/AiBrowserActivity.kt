/*
 * Opens the shared browser screen with the url, title and extra parameters of a BrowserSchemeModel
 * carried in the launch intent. The model is read lazily from the extras, and onCreate passes it
 * to the base activity as BrowserParams before calling super.onCreate. With no usable model, no
 * params are set.
 */
package com.edu.daliai.middle.business.browser

import android.os.Bundle
import android.os.Parcelable
import com.edu.daliai.middle.common.browser.BrowserActivity
import com.edu.daliai.middle.roma.model.browser.BrowserSchemeModel
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class AiBrowserActivity : BrowserActivity() {

    companion object {
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    //拉起webView页面会传递一些schema信息，此处解析
    private val schemaModel by lazy {
        // A missing bundle, a missing extra or a parcelable of another type all give null here;
        // the value is read once and then cached.
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 26715)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 26715) as Parcelable?
        } else {
            val params = intent?.extras
            params?.getParcelable<Parcelable>("param_schema_model").let {
                if (it !is BrowserSchemeModel) null
                else it
            }
        }
    }


    public override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.isSupport(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 26712)) {
            PatchProxy.accessDispatch(arrayOf(savedInstanceState), this, changeQuickRedirect, false, 26712)
            return
        }
        getSchemaModel()?.let {
            setParams(BrowserActivity.BrowserParams(it.url, it.title,  it.schemaExtraParams))
        }
        // Runs after setParams, so the params are already set when BrowserActivity.onCreate
        // starts.
        super.onCreate(savedInstanceState)
    }

    private fun getSchemaModel(): BrowserSchemeModel? {
        return if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, false, 26711)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, false, 26711) as BrowserSchemeModel?
        } else {
            schemaModel as? BrowserSchemeModel
        }


    }

}
