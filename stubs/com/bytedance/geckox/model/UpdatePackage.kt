// Stands in for the Gecko offline-package SDK's update package: which channel of which access key, at which version.
package com.bytedance.geckox.model

class UpdatePackage(val accessKey: String?, val channel: String?, val version: Long)
