/*
 * Republishes the mine module's R ids as constants grouped by kind: colors, layouts, strings,
 * styleables and views. Screens such as AboutActivity refer to these constants, for example
 * MineResources.LayoutIds.fragment_activity.
 */
package com.edu.daliai.middle.mine

/** The mine screens' resources under the names their code uses. */
object MineResources {
    object ColorIds {
        /**
         * const val compiles only while the R fields are final compile-time constants, and each
         * value is inlined into its callers at compile time. When ids change, those callers must
         * be rebuilt.
         */
        const val transparent = R.color.transparent
    }

    /**
     * fragment_activity is the host layout that AboutActivity sets before it places its fragment
     * into ViewIds.fragment_container.
     */
    object LayoutIds {
        const val fragment_activity = R.layout.fragment_activity
        const val mine_about_activity = R.layout.mine_about_activity
        const val mine_image_crop_activity = R.layout.mine_image_crop_activity
        const val mine_image_crop_fragment = R.layout.mine_image_crop_fragment
        const val mine_item_view = R.layout.mine_item_view
        const val mine_saveu_item = R.layout.mine_saveu_item
        const val mine_saveu_list = R.layout.mine_saveu_list
        const val mine_setting_activity = R.layout.mine_setting_activity
    }

    /**
     * String resource ids for titles and texts, such as mine_about, which AboutActivity passes to
     * setTitleText.
     */
    object StringIds {
        const val app_company = R.string.app_company
        const val app_customer_service_telephone_numbers = R.string.app_customer_service_telephone_numbers
        const val mine_about = R.string.mine_about
        const val mine_permission = R.string.mine_permission
        const val mine_setting = R.string.mine_setting
        const val mine_teacher_show = R.string.mine_teacher_show
        const val mine_third_sdk = R.string.mine_third_sdk
    }

    object StyleableIds {
        @JvmField val MineItemView = R.styleable.MineItemView
        /**
         * Each MineItemView_* value is an index into the MineItemView array, used on the
         * TypedArray obtained with that array. An index means nothing paired with any other array.
         */
        const val MineItemView_descImg = R.styleable.MineItemView_descImg
        const val MineItemView_descText = R.styleable.MineItemView_descText
        const val MineItemView_tagImgSrc = R.styleable.MineItemView_tagImgSrc
        const val MineItemView_titleText = R.styleable.MineItemView_titleText
    }

    object ViewIds {
        const val agreement = R.id.agreement
        const val cancel = R.id.cancel
        const val check_update = R.id.check_update
        const val confirm = R.id.confirm
        const val copyright = R.id.copyright
        const val cropContainer = R.id.cropContainer
        const val crop_imageView = R.id.crop_imageView
        const val customer_service_telephone_numbers = R.id.customer_service_telephone_numbers
        const val desc_img = R.id.desc_img
        const val desc_text = R.id.desc_text
        /**
         * The view inside fragment_activity that AboutActivity fills with its fragment.
         */
        const val fragment_container = R.id.fragment_container
        const val logout_button = R.id.logout_button
        const val notice_text = R.id.notice_text
        const val permission_desc = R.id.permission_desc
        const val placeholder_img = R.id.placeholder_img
        const val plugin_list = R.id.plugin_list
        const val plugin_package_name = R.id.plugin_package_name
        const val plugin_version_code = R.id.plugin_version_code
        const val privacy = R.id.privacy
        const val release_info = R.id.release_info
        const val settings_about = R.id.settings_about
        const val stub_view = R.id.stub_view
        const val teacher_show = R.id.teacher_show
        const val third_sdk_list = R.id.third_sdk_list
        const val title_text = R.id.title_text
        const val version_tv = R.id.version_tv
    }
}
