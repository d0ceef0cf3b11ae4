package com.zalvolio.appmarket.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.zalvolio.appmarket.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BindingLayoutsTest {

    /** Each bind() throws on a missing view id and a wrong view type fails its cast. */
    @Test
    fun everyBindingInflatesItsLayout() {
        // Inflating through AppTheme lets layouts resolve attributes that the theme defines.
        val ctx = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
        val inflater = LayoutInflater.from(ctx)
        // A new layout needs its binding added here, and the count below raised, to be covered.
        val bindings = listOf(
            ActivityAboutBinding.inflate(inflater),
            ActivityAdTestBinding.inflate(inflater),
            ActivityAgreementBinding.inflate(inflater),
            ActivityAppDetailBinding.inflate(inflater),
            ActivityBrowseHistoryBinding.inflate(inflater),
            ActivityCategoryListBinding.inflate(inflater),
            ActivityCollectionContainerBinding.inflate(inflater),
            ActivityCrashBinding.inflate(inflater),
            ActivityDevToolsBinding.inflate(inflater),
            ActivityDownloadRestrictedBinding.inflate(inflater),
            ActivityEasterEggBinding.inflate(inflater),
            ActivityFastRouteBinding.inflate(inflater),
            ActivityFastRouteHelpBinding.inflate(inflater),
            ActivityFeedbackBinding.inflate(inflater),
            ActivityGuideBinding.inflate(inflater),
            ActivityLoginBinding.inflate(inflater),
            ActivityMainBinding.inflate(inflater),
            ActivityMyUploadsBinding.inflate(inflater),
            ActivityNoticeDetailBinding.inflate(inflater),
            ActivityNoticeListBinding.inflate(inflater),
            ActivityRouteSelectionBinding.inflate(inflater),
            ActivitySearchResultBinding.inflate(inflater),
            ActivityStartupErrorBinding.inflate(inflater),
            ActivitySupportBinding.inflate(inflater),
            ActivityTrafficRewardBinding.inflate(inflater),
            ActivityUpdateBinding.inflate(inflater),
            ActivityUpdatePromptBinding.inflate(inflater),
            DialogImageViewerBinding.inflate(inflater),
            DialogNavMenuBinding.inflate(inflater),
            DialogTipsBinding.inflate(inflater),
            FragmentAdaptBinding.inflate(inflater),
            FragmentAgreementBinding.inflate(inflater),
            FragmentCategoryBinding.inflate(inflater),
            FragmentCategoryListBinding.inflate(inflater),
            FragmentCollectionDetailBinding.inflate(inflater),
            FragmentCollectionListBinding.inflate(inflater),
            FragmentDownloadBinding.inflate(inflater),
            FragmentExploreBinding.inflate(inflater),
            FragmentHomeBinding.inflate(inflater),
            FragmentPermissionBinding.inflate(inflater),
            FragmentProfileBinding.inflate(inflater),
            FragmentSearchBinding.inflate(inflater),
            FragmentSettingsBinding.inflate(inflater),
            FragmentUserDetailBinding.inflate(inflater),
            ItemAppBinding.inflate(inflater),
            ItemBrowseHistoryBinding.inflate(inflater),
            ItemCategoryBinding.inflate(inflater),
            ItemCategoryCollectionEntryBinding.inflate(inflater),
            ItemCollectionBinding.inflate(inflater),
            ItemDownloadBinding.inflate(inflater),
            ItemMyUploadBinding.inflate(inflater),
            ItemNoticeBinding.inflate(inflater),
            ItemRouteBinding.inflate(inflater),
        )
        // Guards against an entry being dropped from the list above.
        assertEquals(53, bindings.size)
    }
}
