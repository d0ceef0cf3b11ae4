package com.zalvolio.appmarket.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.data.model.PublicUserInfo
import com.zalvolio.appmarket.data.repository.UserRepository
import com.zalvolio.appmarket.databinding.FragmentUserDetailBinding
import com.zalvolio.appmarket.ui.search.SearchResultActivity
import com.zalvolio.appmarket.util.AvatarUrlUtil
import com.zalvolio.appmarket.util.ErrorMessageUtil

import kotlinx.coroutines.launch

/**
 * 用户主页（user/info/）：公开资料与其上传的应用；自己的主页另显示邮箱。
 */
class UserDetailFragment : Fragment() {

    companion object {
        private const val ARG_USER_ID = "user_id"
        private const val ARG_IS_SELF = "is_self"
        // search/ 的 type 4：按上传者 id 检索
        private const val SEARCH_TYPE_UPLOADS = 4

        fun newInstance(userId: Int, isMyUserDetail: Boolean = false): UserDetailFragment {
            return UserDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_USER_ID, userId)
                    putBoolean(ARG_IS_SELF, isMyUserDetail)
                }
            }
        }
    }

    private var _binding: FragmentUserDetailBinding? = null
    private val binding get() = _binding!!
    private val userRepo = UserRepository()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentUserDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val userId = requireArguments().getInt(ARG_USER_ID)
        val isSelf = requireArguments().getBoolean(ARG_IS_SELF)

        binding.textView1.text = if (isSelf) "我的主页" else "用户主页"
        // Shown from the argument at once, before the profile loads.
        binding.textView4.text = "UID：$userId"
        // Inside MainActivity this page is a back-stack entry, so it is popped. Elsewhere the
        // whole activity finishes.
        binding.imageView1.setOnClickListener {
            val activity = activity
            if (activity is MainActivity) {
                activity.supportFragmentManager.popBackStack()
            } else {
                activity?.finish()
            }
        }
        binding.linearLayout1.setOnClickListener {
            if (isSelf) {
                MyUploadsActivity.start(requireContext())
            } else {
                // The name passed on is whatever textView2 shows at the tap. It is the resolved
                // name only once bindUser has run.
                SearchResultActivity.start(
                    requireContext(), userId.toString(), SEARCH_TYPE_UPLOADS,
                    binding.textView2.text.toString(), "上传的应用"
                )
            }
        }
        binding.linearLayout2.visibility = if (isSelf) View.VISIBLE else View.GONE
        if (isSelf) {
            // Email comes from local preferences, not from the user/info response.
            binding.textView6.text = App.instance.preferenceManager.userEmail
        }
        loadUser(userId)
    }

    private fun loadUser(userId: Int) {
        binding.progressBar.visibility = View.VISIBLE
        binding.scrollView.visibility = View.GONE
        binding.textView5.visibility = View.GONE
        // This scope is cancelled in onDestroyView, so the binding is not touched after it is
        // nulled.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = userRepo.getUserInfo(userId)
            binding.progressBar.visibility = View.GONE
            result.onSuccess { user ->
                binding.scrollView.visibility = View.VISIBLE
                bindUser(user)
            }.onFailure { e ->
                binding.textView5.text = ErrorMessageUtil.getLoadErrorMessage(e)
                binding.textView5.visibility = View.VISIBLE
                // Each tap on the error starts a new load with the same id.
                binding.textView5.setOnClickListener { loadUser(userId) }
            }
        }
    }

    private fun bindUser(user: PublicUserInfo) {
        // Takes the first non-blank of display name, nickname and username. If all are blank, id
        // 42 shows as "用户 42".
        val name = listOf(user.displayName, user.nickname, user.username)
            .firstOrNull { it.isNotBlank() } ?: "用户 ${user.id}"
        binding.textView2.text = name
        binding.textView3.text = if (user.username.isNotBlank()) "@${user.username}" else ""
        // A blank avatar leaves imageView2 as the layout sets it.
        if (user.avatar.isNotBlank()) {
            Glide.with(this).load(AvatarUrlUtil.normalize(user.avatar)).into(binding.imageView2)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
