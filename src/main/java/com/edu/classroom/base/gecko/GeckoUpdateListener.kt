/*
 * Receives update callbacks for one group from the Gecko manager and logs each stage with the
 * group and, where known, the channel, version and access key. Failures of the server version
 * check or of an update turn off GeckoGate and report init codes 3 or 4. A successful update
 * reports init code 0 and update result 1. Package details are copied into the log bundle through
 * GeckoUpdater.putUpdateInfo. GeckoUpdater.initialize creates one listener for each configured
 * tag.
 */
package com.edu.classroom.base.gecko

import android.os.Bundle
import android.util.Pair
import com.bytedance.geckox.model.UpdatePackage

class GeckoUpdateListener(private val group: String) : com.bytedance.geckox.d.a_2() {
    override fun a(
        map: Map<String, List<Pair<String, Long>>>?,
        map2: Map<String, List<UpdatePackage>>?
    ) {
        GeckoLogger.i("geckoUpdateListener-onCheckServerVersionSuccess", Bundle().apply {
            putString("group", group)
        })
        // A null or empty first map reports init success (0); a non-empty map reports nothing
        // here.
        if (map.isNullOrEmpty()) {
            GeckoMonitor.reportInitResult(0)
        }
    }

    override fun a(
        map: Map<String, List<Pair<String, Long>>>?,
        throwable: Throwable?
    ) {
        // Listeners exist only after GeckoUpdater has marked itself initialized, and initialize
        // returns early from then on, so nothing in this code turns the gate back on.
        GeckoGate.setEnabled(false)
        GeckoLogger.e("geckoUpdateListener-onCheckServerVersionFail", throwable, Bundle().apply {
            putString("group", group)
        })
        GeckoMonitor.reportInitResult(3)
    }

    override fun a(updataPackage: UpdatePackage?) {
        GeckoLogger.i("geckoUpdateListener-onUpdateStart", Bundle().apply {
            putString("group", group)
            // The package fields are written inside the apply block, so they land in the same
            // bundle that is logged.
            updataPackage?.let {
                GeckoUpdater.putUpdateInfo(GeckoUpdater, updataPackage, this)
            }
        })
    }

    override fun a(channel: String?) {
        GeckoLogger.i("geckoUpdateListener-onUpdating", Bundle().apply {
            putString("group", group)
            // The key is spelled "chanel" here and in GeckoUpdater, so log readers must use that
            // spelling.
            putString("chanel", channel ?: "")
        })
    }

    override fun a(channel: String?, version: Long) {
        GeckoLogger.i("geckoUpdateListener-onUpdateSuccess", Bundle().apply {
            putString("group", group)
            putString("chanel", channel ?: "")
            putLong("version", version)
        })
        // One success sends two events: init result 0 and an update result of 1 with the channel
        // and version.
        GeckoMonitor.reportInitResult(0)
        GeckoMonitor.reportUpdateResult(1, group, channel, version)
    }

    override fun b(updataPackage: UpdatePackage?) {
        GeckoLogger.i("geckoUpdateListener-onActivateSuccess", Bundle().apply {
            putString("group", group)
            updataPackage?.let {
                GeckoUpdater.putUpdateInfo(GeckoUpdater, updataPackage, this)
            }
        })
    }

    override fun a(updataPackage: UpdatePackage?, throwable: Throwable?) {
        GeckoLogger.e("geckoUpdateListener-onActivateFail", throwable, Bundle().apply {
            putString("group", group)
            updataPackage?.let {
                GeckoUpdater.putUpdateInfo(GeckoUpdater, updataPackage, this)
            }
        })
    }

    override fun c(updataPackage: UpdatePackage?) {
        GeckoLogger.i("geckoUpdateListener-onDownloadSuccess", Bundle().apply {
            putString("group", group)
            updataPackage?.let {
                GeckoUpdater.putUpdateInfo(GeckoUpdater, updataPackage, this)
            }
        })
    }

    override fun b(updataPackage: UpdatePackage?, throwable: Throwable?) {
        GeckoLogger.e("geckoUpdateListener-onDownloadFail", throwable, Bundle().apply {
            putString("group", group)
            updataPackage?.let {
                GeckoUpdater.putUpdateInfo(GeckoUpdater, updataPackage, this)
            }
        })
    }

    override fun a(channel: String?, throwable: Throwable?) {
        GeckoGate.setEnabled(false)
        GeckoLogger.e("geckoUpdateListener-onUpdateFailed", throwable, Bundle().apply {
            putString("group", group)
            putString("chanel", channel ?: "")
        })
        GeckoMonitor.reportInitResult(4)
        // Version 0 is reported because this callback receives no package or version.
        GeckoMonitor.reportUpdateResult(0, group, channel, 0)
    }

    override fun a() {
        GeckoLogger.i("geckoUpdateListener-onUpdateFinish", Bundle().apply {
            putString("group", group)
        })
    }

    override fun b(channel: String?) {
        GeckoLogger.i("geckoUpdateListener-onClean", Bundle().apply {
            putString("group", group)
            putString("chanel", channel ?: "")
        })
    }
}
