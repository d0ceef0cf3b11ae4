/*
 * Shows one app collection, fetched either by numeric id or by share token, with its header, app
 * grid, creator row and copy/share actions. onViewCreated builds the grid and click handlers, then
 * loadCollectionDetail asks the repository and routes the result to bindDetail or showError.
 * bindDetail stores the response in currentDetail, which the copy and share handlers read, and
 * then starts a second request for the creator's profile. Both requests run in the view's
 * lifecycle scope, and onDestroyView clears the binding and the stored detail.
 */
package com.zalvolio.appmarket.ui.main

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import androidx.activity.result.contract.ActivityResultContracts
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.adapter.AppListAdapter
import com.zalvolio.appmarket.data.model.CollectionDetailResponse
import com.zalvolio.appmarket.data.model.PublicUserInfo
import com.zalvolio.appmarket.data.repository.CollectionRepository
import com.zalvolio.appmarket.data.repository.UserRepository
import com.zalvolio.appmarket.databinding.FragmentCollectionDetailBinding
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.util.AvatarUrlUtil
import com.zalvolio.appmarket.util.ErrorMessageUtil
import com.zalvolio.appmarket.util.FormatUtil
import com.zalvolio.appmarket.util.LargeScreenLayoutHelper
import com.zalvolio.appmarket.util.NetworkUtil
import com.zalvolio.appmarket.util.PcModeHelper
import com.zalvolio.appmarket.util.PcSecondaryPageLauncher
import com.zalvolio.appmarket.util.ThemeHelper
import kotlinx.coroutines.launch

class CollectionDetailFragment : Fragment() {

    private var _binding: FragmentCollectionDetailBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView, so late callbacks must check
     * _binding first.
     */
    private val binding get() = _binding!!

    val collectionRepo = CollectionRepository()
    private val userRepo = UserRepository()

    /**
     * Null until a load succeeds and again after the view is destroyed, so copy and share do
     * nothing in those windows.
     */
    private var currentDetail: CollectionDetailResponse? = null

    // A successful result from the app detail screen leads to the download page
    private val detailLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == android.app.Activity.RESULT_OK) {
            // Inside MainActivity the app's own download page is opened; any other host passes
            // RESULT_OK up to its caller and closes.
            val activity = activity
            if (activity is MainActivity) {
                activity.switchToDownloadPage()
            } else {
                activity?.setResult(android.app.Activity.RESULT_OK)
                activity?.finish()
            }
        }
    }

    private lateinit var adapter: AppListAdapter

    companion object {
        private const val ARG_COLLECTION_ID = "collection_id"
        private const val ARG_COLLECTION_TOKEN = "collection_token"

        /**
         * Only one argument is set, and loadCollectionDetail decides which lookup to use from
         * which one is present.
         */
        fun newInstanceById(collectionId: Int): CollectionDetailFragment {
            return CollectionDetailFragment().apply {
                arguments = Bundle().apply { putInt(ARG_COLLECTION_ID, collectionId) }
            }
        }

        fun newInstanceByToken(token: String): CollectionDetailFragment {
            return CollectionDetailFragment().apply {
                arguments = Bundle().apply { putString(ARG_COLLECTION_TOKEN, token) }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentCollectionDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing this keeps copy and share from acting on data from a view that no longer
        // exists.
        currentDetail = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Item clicks open the app detail through detailLauncher, so a successful result there
        // comes back to the callback above.
        adapter = AppListAdapter { item ->
            PcSecondaryPageLauncher.startAppDetail(this, item.id, detailLauncher)
        }
        // The column count comes from the screen size rather than a fixed number.
        binding.reportNum.layoutManager = GridLayoutManager(requireContext(), LargeScreenLayoutHelper.getAppListSpanCount(requireContext()))
        binding.reportNum.adapter = adapter
        TvRemoteHelper.applyListSafeArea(binding.reportNum)
        TvRemoteHelper.applyScrollSafeArea(binding.shareIcon)

        // The back, copy, share and retry controls are bound here; actionBar is visible only after
        // showError, so it serves as the retry button.
        binding.statusText.setOnClickListener { handleBackNavigation() }
        binding.titleText.setOnClickListener { copyCollectionToken() }
        binding.registerText.setOnClickListener { shareCollection() }
        binding.actionBar.setOnClickListener { loadCollectionDetail() }

        applyCardBackgrounds()
        loadCollectionDetail()
    }

    private fun applyCardBackgrounds() {
        binding.contentLayout.setBackgroundResource(
            if (ThemeHelper.isEinkMode()) R.drawable.collection_card_background
            else R.drawable.collection_inner_card_background
        )
        val cardBg = if (ThemeHelper.isEinkMode()) R.drawable.card_background
            else R.drawable.inner_card_background
        binding.titleText.setBackgroundResource(cardBg)
        binding.registerText.setBackgroundResource(cardBg)
    }

    private fun handleBackNavigation() {
        when (val activity = activity) {
            is MainActivity -> activity.supportFragmentManager.popBackStack()
            else -> activity?.finish()
        }
    }

    private fun loadCollectionDetail() {
        if (!NetworkUtil.isNetworkAvailable(requireContext())) {
            showError("无网络连接，请检查网络后重试")
            return
        }

        // A missing id reads as 0 and a missing token as an empty string, so both later checks see
        // a plain "not given" value.
        val collectionId = arguments?.getInt(ARG_COLLECTION_ID, 0) ?: 0
        val collectionToken = arguments?.getString(ARG_COLLECTION_TOKEN).orEmpty()
        // At least one key must be usable: a positive id or a non-blank token.
        if (collectionId <= 0 && collectionToken.isBlank()) {
            showError("合集参数错误")
            return
        }

        // reportDate stays visible while loading, and bindDetail and showError both hide it again.
        binding.reportDate.visibility = View.VISIBLE
        binding.actionBar.visibility = View.GONE
        binding.shareIcon.visibility = View.GONE

        // The view lifecycle scope cancels this request when the view is destroyed, so the
        // callbacks below never run against a cleared binding.
        viewLifecycleOwner.lifecycleScope.launch {
            // If both arguments were present, the token wins over the id.
            val result = if (!collectionToken.isBlank()) {
                collectionRepo.getCollectionInfoByToken(collectionToken)
            } else {
                collectionRepo.getCollectionInfoById(collectionId)
            }
            result
                .onSuccess { bindDetail(it) }
                .onFailure { error -> showError(ErrorMessageUtil.getLoadErrorMessage(error)) }
        }
    }

    fun bindDetail(detail: CollectionDetailResponse) {
        currentDetail = detail
        val apps = detail.data ?: emptyList()

        binding.reportDate.visibility = View.GONE
        binding.actionBar.visibility = View.GONE
        binding.shareIcon.visibility = View.VISIBLE
        // A blank title such as " " falls back to the default title string, while deleteIcon below
        // always gets the raw title.
        binding.sourceText.text = detail.title.takeIf { !it.isBlank() } ?: getString(R.string.collection_default_title)
        binding.deleteIcon.text = detail.title
        binding.favoriteIcon.visibility = if (detail.top) View.VISIBLE else View.GONE
        binding.keywordText.visibility = if (detail.star) View.VISIBLE else View.GONE
        binding.descriptionText.text = detail.content.takeUnless { it.isBlank() } ?: "暂无介绍"
        binding.typeText.text = getString(R.string.collection_watch_count, FormatUtil.formatWatchCount(detail.watch))
        binding.subTitle.text = getString(R.string.collection_app_count, apps.size)
        binding.versionText.text = getString(R.string.collection_create_time, detail.createTime.toDisplayTime())
        binding.updateText.text = getString(R.string.collection_update_time, detail.updateTime.toDisplayTime())
        // A null data list is treated as empty, which shows the empty-state text and submits an
        // empty list.
        binding.countText.visibility = if (apps.isEmpty()) View.VISIBLE else View.GONE
        adapter.submitList(apps)
        // Creator info loads separately, so the collection shows even if that request fails.
        loadCreatorInfo(detail.uid)
    }

    private fun loadCreatorInfo(userId: Int) {
        // A uid of 0 or less means there is no creator to show, so the row and its click handler
        // are removed.
        if (userId <= 0) {
            hideCreatorInfo()
            return
        }

        // Before the profile arrives, the row shows a user-id label and the default avatar and can
        // already be clicked.
        binding.tabLayout.visibility = View.VISIBLE
        binding.tabLayout.setOnClickListener { openUserDetail(userId) }
        binding.itemList.setImageResource(R.drawable.default_avatar)
        binding.tabLayout.text = getString(R.string.collection_creator, getString(R.string.collection_user_id, userId))

        viewLifecycleOwner.lifecycleScope.launch {
            // A failed lookup is ignored, leaving the placeholder label and avatar in place.
            userRepo.getUserInfo(userId)
                .onSuccess { user ->
                    if (_binding != null) {
                        bindCreatorInfo(user)
                    }
                }
        }
    }

    private fun bindCreatorInfo(user: PublicUserInfo) {
        binding.tabLayout.visibility = View.VISIBLE
        binding.tabLayout.setOnClickListener { openUserDetail(user.id) }

        // Takes the first non-blank name; for example, a blank displayName and nickname "Kai"
        // shows "Kai", and if all three are blank the id label is used.
        val displayName = user.displayName
            .takeIf { !it.isBlank() }
            ?: user.nickname
                .takeIf { !it.isBlank() }
            ?: user.username
                .takeIf { !it.isBlank() }
            ?: getString(R.string.collection_user_id, user.id)
        binding.tabLayout.text = getString(R.string.collection_creator, displayName)
        // A blank avatar skips Glide and shows the default image; otherwise the URL is normalized
        // first, and the default image covers loading and failure.
        if (!user.avatar.isBlank()) {
            val normalizedAvatar = AvatarUrlUtil.normalize(user.avatar)
            Glide.with(this)
                .load(normalizedAvatar)
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .into(binding.itemList)
        } else {
            binding.itemList.setImageResource(R.drawable.default_avatar)
        }
    }

    private fun openUserDetail(userId: Int) {
        if (userId <= 0) return
        // The profile is pushed in-app only outside PC mode and when hosted by MainActivity;
        // otherwise it opens as a separate page.
        if (!PcModeHelper.isPcMode() && activity is MainActivity) {
            val fragment = UserDetailFragment.newInstance(userId)
            (activity as? MainActivity)?.supportFragmentManager?.beginTransaction()?.apply {
                // Fade animations are skipped in e-ink mode.
                if (!ThemeHelper.isEinkMode()) {
                    setCustomAnimations(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out,
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                }
                replace(R.id.fragment_container, fragment)
                // Adding to the back stack lets handleBackNavigation's popBackStack return to this
                // collection.
                addToBackStack(null)
                commit()
            }
        } else {
            PcSecondaryPageLauncher.startUserDetail(requireContext(), userId)
        }
    }

    private fun hideCreatorInfo() {
        binding.tabLayout.visibility = View.GONE
        binding.tabLayout.setOnClickListener(null)
    }

    private fun copyCollectionToken() {
        // Needs a loaded collection with a share token; a blank token shows a message instead of
        // copying.
        val detail = currentDetail ?: return
        if (detail.token.isBlank()) {
            Toast.makeText(requireContext(), R.string.collection_no_share_token, Toast.LENGTH_SHORT).show()
            return
        }

        val shareText = buildCollectionShareText(detail)
        // The copied text is the same one shareCollection sends, built by
        // buildCollectionShareText.
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("collection_share_text", shareText))
        Toast.makeText(requireContext(), R.string.collection_copied, Toast.LENGTH_SHORT).show()
    }

    private fun shareCollection() {
        // Uses the same guards as copying: a loaded detail and a non-blank token.
        val detail = currentDetail ?: return
        if (detail.token.isBlank()) {
            Toast.makeText(requireContext(), R.string.collection_no_share_token, Toast.LENGTH_SHORT).show()
            return
        }

        val shareText = buildCollectionShareText(detail)
        // A plain-text send intent opened through a chooser, with the title or default title as
        // the subject.
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, detail.title.takeIf { !it.isBlank() } ?: getString(R.string.collection_default_title))
            putExtra(Intent.EXTRA_TEXT, shareText)
        }
        startActivity(Intent.createChooser(intent, getString(R.string.collection_share_title)))
    }

    /**
     * Fills the share template with the title (or default title) and the token.
     */
    private fun buildCollectionShareText(detail: CollectionDetailResponse): String {
        return getString(
            R.string.collection_share_text,
            detail.title.takeIf { !it.isBlank() } ?: getString(R.string.collection_default_title),
            detail.token
        )
    }

    /**
     * Public, so callers outside can use it; it hides the loading indicator and share area and
     * shows the retry bar with the message.
     */
    fun showError(message: String) {
        binding.reportDate.visibility = View.GONE
        binding.shareIcon.visibility = View.GONE
        binding.actionBar.visibility = View.VISIBLE
        binding.tagText.text = message
    }

    /**
     * A blank timestamp shows a placeholder word instead of being passed to the formatter.
     */
    private fun String.toDisplayTime(): String {
        return if (this.isBlank()) "暂无" else FormatUtil.formatTime(this)
    }
}
