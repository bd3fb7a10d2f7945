/*
 * Exposes page data to callers as an RxJava Observable of PageData.
 */
package com.edu.classroom.page.api

import edu.drariza.page.PageData
import io.reactivex.Observable

public interface PageDataService {
    fun getPageData() : Observable<PageData>
}
