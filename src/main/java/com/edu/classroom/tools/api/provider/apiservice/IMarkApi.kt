/*
 * Declares the four mark endpoints as POST calls. Each sends its request object as the body and
 * returns a Single of the matching response. The companion object builds the implementation from
 * the classroom network service whenever it is asked for one.
 */
package com.edu.classroom.tools.api.provider.apiservice

import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.POST
import com.edu.classroom.base.config.ClassroomConfig2
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import edu.drariza.mark.AddMarkRequest
import edu.drariza.mark.AddMarkResponse
import edu.drariza.mark.DeleteMarkRequest
import edu.drariza.mark.DeleteMarkResponse
import edu.drariza.mark.MarkListRequest
import edu.drariza.mark.MarkListResponse
import edu.drariza.mark.UploadMarkImgRequest
import edu.drariza.mark.UploadMarkImgResponse
import io.reactivex.Single

interface IMarkApi {
    @POST("/classroom/mark/v1/add_mark/")
    fun addMark(@Body request: AddMarkRequest): Single<AddMarkResponse>

    @POST("/classroom/mark/v1/delete_mark/")
    fun deleteMark(@Body deleteMarkRequest: DeleteMarkRequest): Single<DeleteMarkResponse>

    @POST("/classroom/mark/v1/mark_list/")
    fun fetchMarkList(@Body request: MarkListRequest): Single<MarkListResponse>

    @POST("/classroom/mark/v1/upload_mark_img/")
    fun uploadMarkImg(@Body request: UploadMarkImgRequest): Single<UploadMarkImgResponse>

    companion object MarkApiProvider {
        var quickRedirect: ChangeQuickRedirect? = null
        // The getter stores nothing, so each read calls networkService.getService again, unless
        // PatchProxy answers first. Callers that need one instance should keep the value they get
        // back.
        val markApi: IMarkApi
            get() {
                val result = PatchProxy.proxy(arrayOf(), this, quickRedirect, false, 22469)
                if (result.isSupported) {
                    return result.result as IMarkApi
                }
                return ClassroomConfig2.instance().networkService.getService(
                    IMarkApi::class.java
                )
            }
    }
}
