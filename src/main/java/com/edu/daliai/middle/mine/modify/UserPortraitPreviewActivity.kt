/*
 * Shows the signed-in account's avatar in a single SimpleDraweeView under a preview title. The
 * view is looked up and loaded in initListeners rather than initLayout, so the image is set only
 * after both have run.
 */
package com.edu.daliai.middle.mine.modify

import com.edu.daliai.middle.common.bsframework.basepage.BaseActivity
import com.edu.daliai.middle.common.commonapi.login.AccountService
import com.edu.daliai.middle.mine.R
import com.facebook.drawee.view.SimpleDraweeView

class UserPortraitPreviewActivity : BaseActivity() {
    private lateinit var avatarView: SimpleDraweeView
    private val accountService: AccountService =
            com.bytedance.news.common.service.manager.a.a_2.a(AccountService::class)!!

    override fun initLayout() {
        setContentView(R.layout.mine_head_portrait_preview)

    }

    override fun initListeners() {
        setTitleText(R.string.mine_portrait_preview)
        avatarView = findViewById(R.id.head_preview)
        avatarView.setImageURI(accountService.getAvatarUrl())
    }

}
