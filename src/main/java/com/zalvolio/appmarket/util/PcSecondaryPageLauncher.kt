/*
 * Builds and starts intents for app detail, notice detail, notice list and user detail screens.
 * Each create method checks PC mode at call time and targets the Pc-prefixed activity in that
 * mode, or the standard one otherwise. Both targets get identical extras under the same keys, so
 * the choice of screen never changes the payload. The start methods just pass the built intent to
 * startActivity. The only exception is the fragment overload for app detail, which may route
 * through a result launcher.
 */
package com.zalvolio.appmarket.util

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.activity.result.ActivityResultLauncher
import com.zalvolio.appmarket.ui.detail.AppDetailActivity
import com.zalvolio.appmarket.ui.detail.PcAppDetailActivity
import com.zalvolio.appmarket.ui.main.PcUserDetailActivity
import com.zalvolio.appmarket.ui.main.UserDetailActivity
import com.zalvolio.appmarket.ui.notice.NoticeDetailActivity
import com.zalvolio.appmarket.ui.notice.NoticeListActivity
import com.zalvolio.appmarket.ui.notice.PcNoticeDetailActivity
import com.zalvolio.appmarket.ui.notice.PcNoticeListActivity

object PcSecondaryPageLauncher {

    fun createAppDetailIntent(context: Context, appId: Int): Intent {
        val target = if (PcModeHelper.isPcMode()) {
            PcAppDetailActivity::class.java
        } else {
            AppDetailActivity::class.java
        }
        return Intent(context, target).putExtra("app_id", appId)
    }

    fun createNoticeDetailIntent(context: Context, noticeId: Int, noticeName: String): Intent {
        val target = if (PcModeHelper.isPcMode()) {
            PcNoticeDetailActivity::class.java
        } else {
            NoticeDetailActivity::class.java
        }
        return Intent(context, target)
            .putExtra("notice_id", noticeId)
            .putExtra("notice_name", noticeName)
    }

    fun createNoticeListIntent(context: Context): Intent {
        val target = if (PcModeHelper.isPcMode()) {
            PcNoticeListActivity::class.java
        } else {
            NoticeListActivity::class.java
        }
        return Intent(context, target)
    }

    fun createUserDetailIntent(
        context: Context,
        userId: Int,
        isSelf: Boolean = false
    ): Intent {
        val target = if (PcModeHelper.isPcMode()) {
            PcUserDetailActivity::class.java
        } else {
            UserDetailActivity::class.java
        }
        return Intent(context, target)
            .putExtra("user_id", userId)
            .putExtra("is_self", isSelf)
    }

    /**
     * No task flags are added, so a caller passing a non-Activity context must be able to start
     * activities from it.
     */
    fun startAppDetail(context: Context, appId: Int) {
        context.startActivity(createAppDetailIntent(context, appId))
    }

    /**
     * In PC mode any launcher is ignored, so no result comes back to the caller. Otherwise the
     * result is delivered only when a launcher is supplied.
     */
    fun startAppDetail(fragment: Fragment, appId: Int, launcher: ActivityResultLauncher<Intent>? = null) {
        // requireContext throws if the fragment is not attached, so this must be called while it
        // is attached.
        val intent = createAppDetailIntent(fragment.requireContext(), appId)
        if (PcModeHelper.isPcMode()) {
            fragment.startActivity(intent)
        } else {
            // Without a launcher the detail page is started directly
            launcher?.launch(intent) ?: fragment.startActivity(intent)
        }
    }

    fun startNoticeDetail(context: Context, noticeId: Int, noticeName: String) {
        context.startActivity(createNoticeDetailIntent(context, noticeId, noticeName))
    }

    fun startNoticeList(context: Context) {
        context.startActivity(createNoticeListIntent(context))
    }

    fun startUserDetail(
        context: Context,
        userId: Int,
        isSelf: Boolean = false
    ) {
        context.startActivity(createUserDetailIntent(context, userId, isSelf))
    }
}
