package com.zalvolio.appmarket.ui.main

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.databinding.DialogTipsBinding

/**
 * 提示弹窗：服务端 tips、捐赠提示与紧急公告共用 dialog_tips。
 */
class TipsDialogFragment : DialogFragment() {

    companion object {
        private const val ARG_MODE = "mode"
        private const val ARG_CONTENT = "content"
        private const val ARG_TOTAL_DOWNLOADS = "total_downloads"

        /**
         * The mode is stored in the arguments, so it survives recreation. Any unknown mode is
         * shown as plain tips.
         */
        private const val MODE_TIPS = 0
        private const val MODE_DONATION = 1
        private const val MODE_EMERGENCY = 2

        /**
         * Values go through arguments, not constructor parameters, because the system rebuilds a
         * DialogFragment with its no-argument constructor.
         */
        fun newInstance(content: String): TipsDialogFragment =
            create(MODE_TIPS) { putString(ARG_CONTENT, content) }

        fun newDonationInstance(totalDownloads: Int): TipsDialogFragment =
            create(MODE_DONATION) { putInt(ARG_TOTAL_DOWNLOADS, totalDownloads) }

        fun newEmergencyInstance(notice: String): TipsDialogFragment =
            create(MODE_EMERGENCY) { putString(ARG_CONTENT, notice) }

        private fun create(mode: Int, args: Bundle.() -> Unit): TipsDialogFragment {
            return TipsDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_MODE, mode)
                    args()
                }
            }
        }
    }

    private var _binding: DialogTipsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogTipsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, by which point the dialog and its window have been created.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val prefs = App.instance.preferenceManager
        // Donation mode puts no content, so here it reads as an empty string.
        val content = args.getString(ARG_CONTENT).orEmpty()
        when (args.getInt(ARG_MODE)) {
            MODE_DONATION -> {
                // A missing total reads as 0.
                val total = args.getInt(ARG_TOTAL_DOWNLOADS)
                binding.secondText.text = "支持我们"
                binding.firstText.text = "您已通过本商店下载了 $total 个应用，如果觉得好用，欢迎支持我们。"
                binding.firstButton.text = "去支持"
                binding.secondButton.text = "不再提示"
                binding.firstButton.setOnClickListener {
                    // "去支持" only postpones the prompt; "不再提示" turns it off for good.
                    prefs.postponeDonationPrompt()
                    startActivity(Intent(requireContext(), SupportActivity::class.java))
                    dismiss()
                }
                binding.secondButton.setOnClickListener {
                    prefs.disableDonationPromptForever()
                    dismiss()
                }
            }
            MODE_EMERGENCY -> {
                binding.secondText.text = "紧急公告"
                binding.firstText.text = content
                binding.firstButton.text = "知道了"
                binding.secondButton.visibility = View.GONE
                // No preference is written, so the same notice can show again.
                binding.firstButton.setOnClickListener { dismiss() }
            }
            else -> {
                // Shown once per session however it is closed; "不再提示" hides this text for good.
                prefs.markTipsShownThisSession(content)
                binding.secondText.text = "提示"
                binding.firstText.text = content
                binding.firstButton.text = "知道了"
                binding.secondButton.text = "不再提示"
                binding.firstButton.setOnClickListener { dismiss() }
                binding.secondButton.setOnClickListener {
                    prefs.dismissTips(content)
                    dismiss()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
