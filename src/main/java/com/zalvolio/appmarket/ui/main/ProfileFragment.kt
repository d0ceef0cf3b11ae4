/*
 * Shows the profile page: name, UID and avatar when logged in, or a logged-out placeholder
 * otherwise, plus rows for uploads, traffic rewards, browse history and logout. updateLoginState
 * reads everything from App.instance.preferenceManager. It runs in both onViewCreated and
 * onResume, so coming back from LoginActivity or another screen refreshes the header. Tapping the
 * header opens either the login screen or the user's own detail page. That page is pushed as a
 * fragment inside MainActivity, or launched as a separate page in PC mode or under any other host.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.zalvolio.appmarket.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.databinding.FragmentProfileBinding
import com.zalvolio.appmarket.ui.TvRemoteHelper
import com.zalvolio.appmarket.ui.user.LoginActivity
import com.zalvolio.appmarket.util.AvatarUrlUtil
import com.zalvolio.appmarket.util.PcModeHelper
import com.zalvolio.appmarket.util.PcSecondaryPageLauncher
import com.zalvolio.appmarket.util.ThemeHelper

/**
 * Profile Fragment
 * 个人信息页面
 */
class ProfileFragment : Fragment() {

    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws if read outside the onCreateView to onDestroyView window, because _binding is null
     * then.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        updateLoginState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Update login state
        updateLoginState()

        // Setup TV focus if needed
        setupTvFocus()
        TvRemoteHelper.applyScrollSafeArea(binding.root)

        // Setup click listeners
        // User info row - 跳转到登录页面（如果未登录）或个人资料页面
        binding.linearLayout.setOnClickListener {
            val preferenceManager = App.instance.preferenceManager
            // The login flag is read at tap time rather than cached, so a logout done on this page
            // takes effect on the next tap.
            if (!preferenceManager.isLoggedIn) {
                // 未登录，跳转到登录页面
                val intent = Intent(requireContext(), LoginActivity::class.java)
                startActivity(intent)
            } else {
                openMyUserDetail(preferenceManager.userId)
            }
        }

        // Services - 上传应用
        binding.textView1.setOnClickListener {
            // Logged-out users get a toast and then the login screen; MyUploadsActivity also
            // finishes straight away for them.
            if (App.instance.preferenceManager.isLoggedIn) {
                MyUploadsActivity.start(requireContext())
            } else {
                Toast.makeText(requireContext(), "请先登录", Toast.LENGTH_SHORT).show()
                val loginIntent = Intent(requireContext(), LoginActivity::class.java)
                startActivity(loginIntent)
            }
        }
        
        // 流量激励
        binding.textView2.setOnClickListener {
            val intent = Intent(requireContext(), TrafficRewardActivity::class.java)
            startActivity(intent)
        }

        // 浏览记录
        binding.textView3.setOnClickListener {
            val intent = Intent(requireContext(), BrowseHistoryActivity::class.java)
            startActivity(intent)
        }

        // 账号安全 - 暂无实现
        binding.textView4.setOnClickListener {
            Toast.makeText(requireContext(), "账号安全功能即将上线", Toast.LENGTH_SHORT).show()
        }

        // 退出登录
        binding.textView5.setOnClickListener {
            AlertDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setTitle("退出登录")
                .setMessage("确定要退出登录吗？")
                .setPositiveButton("确定") { _, _ ->
                    App.instance.preferenceManager.clearUserData()
                    Toast.makeText(requireContext(), "已退出登录", Toast.LENGTH_SHORT).show()
                    updateLoginState()
                }
                .setNegativeButton("取消", null)
                .show()
        }
    }

    private fun openMyUserDetail(userId: Int) {
        // A zero or negative id means there is no usable stored user, so nothing is opened.
        if (userId <= 0) {
            Toast.makeText(requireContext(), "用户信息异常，请重新登录", Toast.LENGTH_SHORT).show()
            return
        }
        // PC mode always opens the detail as a separate page instead of replacing a fragment.
        if (PcModeHelper.isPcMode()) {
            PcSecondaryPageLauncher.startUserDetail(requireContext(), userId, true)
            return
        }
        // Only a MainActivity host gets the in-place fragment swap; any other host falls back to
        // the same separate-page launch used in PC mode.
        val activity = activity as? MainActivity ?: run {
            PcSecondaryPageLauncher.startUserDetail(requireContext(), userId, true)
            return
        }
        val transaction = activity.supportFragmentManager.beginTransaction()
        // E-ink mode skips the fades. The four ids cover enter, exit, pop-enter and pop-exit, so
        // going back fades too.
        if (!ThemeHelper.isEinkMode()) {
            transaction.setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }
        transaction.replace(
            R.id.fragment_container,
            UserDetailFragment.newInstance(userId, isMyUserDetail = true)
        )
        // Adding to the back stack lets Back return to this profile fragment instead of leaving
        // MainActivity.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * Setup TV focus and touch for items
     */
    private fun setupTvFocus() {
        // On non-TV devices the rows keep their default focus and background behavior.
        if (!TvRemoteHelper.isTvDevice()) return

        val focusableViews = listOf(
            binding.linearLayout,
            binding.textView1,
            binding.textView2,
            binding.textView3,
            binding.textView4,
            binding.textView5
        )

        focusableViews.forEach { view ->
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            view.isClickable = true

            // The background is captured once per view before the listener is set, so losing focus
            // restores the layout's background rather than the focus drawable.
            val originalBackground = view.background
            view.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {
                    v.setBackgroundResource(R.drawable.focus_background)
                } else {
                    v.background = originalBackground
                }
            }
        }
    }

    /**
     * 更新登录状态显示
     */
    private fun updateLoginState() {
        val preferenceManager = App.instance.preferenceManager
        if (preferenceManager.isLoggedIn) {
            // 已登录，显示用户信息
            val username = preferenceManager.username
            // An empty stored username falls back to a generic label.
            binding.textView7.text = if (username.isNotEmpty()) username else "用户"
            binding.textView6.text = "UID: ${preferenceManager.userId}"
            binding.textView6.visibility = View.VISIBLE
            binding.textView5.visibility = View.VISIBLE

            // 加载用户头像
            val avatarUrl = preferenceManager.userAvatar
            // A blank URL skips Glide and sets the default avatar directly. For a real URL, the
            // placeholder and error drawables cover loading and failed loads.
            if (avatarUrl.isNotBlank()) {
                val fullAvatarUrl = AvatarUrlUtil.normalize(avatarUrl)
                com.bumptech.glide.Glide.with(this)
                    .load(fullAvatarUrl)
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar)
                    .into(binding.imageView)
            } else {
                binding.imageView.setImageResource(R.drawable.default_avatar)
            }
        } else {
            // 未登录，显示提示和默认图标
            binding.textView7.text = "未登录"
            binding.textView6.visibility = View.GONE
            binding.textView5.visibility = View.GONE  // 隐藏退出登录按钮
            binding.imageView.setImageResource(R.drawable.default_avatar)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be released while the fragment instance
        // itself may stay alive on the back stack.
        _binding = null
    }
}
