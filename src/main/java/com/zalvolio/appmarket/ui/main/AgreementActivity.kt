/*
 * Displays one of two agreement texts, chosen by an int extra (1 user agreement, 2 privacy
 * policy), and records whether the user accepts it. On create it first shows the cached text and
 * version from the app's preference manager, falling back to text parsed from bundled assets. Then
 * it fetches the agreement from AgreementRepository in lifecycleScope and, on success, overwrites
 * the cache and the views. Every stored read and write goes through isPrivacyPolicy(), so each
 * type keeps its own content, version and accepted flag. In force-confirm mode the normal controls
 * are hidden, agreeing starts MainActivity in a cleared task, and back or reject ends the whole
 * task with finishAffinity.
 */
package com.zalvolio.appmarket.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.velmetra.libs.res.R
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.data.repository.AgreementRepository
import com.zalvolio.appmarket.databinding.ActivityAgreementBinding
import com.zalvolio.appmarket.ui.SwipeBackActivity
import com.zalvolio.appmarket.util.AgreementAssetParser
import kotlinx.coroutines.launch

/**
 * 协议页面
 * 承载用户协议和隐私政策两类文案。
 */
class AgreementActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityAgreementBinding
    private val agreementRepo = AgreementRepository()
    /**
     * Read from the intent in onCreate before setupViews, which uses it to choose the visible
     * layout and the back behaviour.
     */
    private var forceConfirmMode = false

    // 1：用户协议，2：隐私政策
    private var agreementType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAgreementBinding.inflate(layoutInflater)
        setContentView(binding.root)

        forceConfirmMode = intent.getBooleanExtra(EXTRA_FORCE_CONFIRM, false)
        // A missing extra defaults to 1, and any value other than 2 is handled as the user
        // agreement, because isPrivacyPolicy only tests for 2.
        agreementType = intent.getIntExtra(EXTRA_AGREEMENT_TYPE, 1)

        // Must run after both extras are read, because every text, visibility and listener choice
        // in setupViews depends on them.
        setupViews()
        loadAgreementContent()
    }

    private fun setupViews() {
        binding.tvTitle.text = if (isPrivacyPolicy()) {
            getString(R.string.privacy_policy_title)
        } else {
            getString(R.string.agreement_title)
        }
        binding.tvCheckMessage.text = if (isPrivacyPolicy()) {
            getString(R.string.privacy_policy_agree_continue)
        } else {
            "请阅读并同意用户协议后继续使用"
        }
        binding.tvRejectMessage.text = if (isPrivacyPolicy()) {
            getString(R.string.privacy_policy_revoke_hint)
        } else {
            "撤销同意后，您将无法继续使用本商店"
        }
        binding.btnRevokeAgreement.text = if (isPrivacyPolicy()) {
            getString(R.string.privacy_policy_reject)
        } else {
            "撤销同意协议"
        }

        binding.btnBack.setOnClickListener {
            if (forceConfirmMode) {
                // In force-confirm mode, leaving closes every activity in the task instead of
                // returning to an earlier screen.
                finishAffinity()
            } else {
                finish()
            }
        }

        binding.normalModeLayout.visibility = if (forceConfirmMode) View.GONE else View.VISIBLE

        if (forceConfirmMode) {
            binding.forceConfirmLayout.visibility = View.VISIBLE
            binding.tvCheckMessage.visibility = View.VISIBLE
        } else {
            binding.forceConfirmLayout.visibility = View.GONE
            binding.tvCheckMessage.visibility = View.GONE
        }

        binding.btnRevokeAgreement.setOnClickListener {
            showRevokeConfirmDialog()
        }

        binding.btnAgree.setOnClickListener {
            // Acceptance is saved before MainActivity starts; NEW_TASK with CLEAR_TASK discards
            // the current task, so back cannot return to this screen.
            setAccepted(true)
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }

        binding.btnReject.setOnClickListener {
            finishAffinity()
        }
    }

    private fun isPrivacyPolicy(): Boolean = agreementType == 2

    private fun loadAgreementContent() {
        // Bundled text is parsed up front so something is shown when no cached content exists and
        // the request has not finished or has failed.
        val fallback = if (isPrivacyPolicy()) {
            AgreementAssetParser.loadPrivacyPolicy(this)
        } else {
            AgreementAssetParser.load(this)
        }

        val storedVersion = getStoredVersion()
        // Cached text goes through the same extractor as fetched text; if that changes it, the
        // cleaned result is written back. A blank result is never saved, so the old value stays.
        val normalizedStoredContent = normalizeContent(getStoredContent())
        if (normalizedStoredContent.isNotBlank() && normalizedStoredContent != getStoredContent()) {
            setStoredContent(normalizedStoredContent)
        }
        // Example: with no stored version the label shows the asset version; once a server version
        // has been saved, that value is shown instead.
        updateVersionLabel(if (storedVersion.isBlank()) fallback.version else storedVersion)
        binding.tvContent.text = if (normalizedStoredContent.isBlank()) {
            fallback.content
        } else {
            normalizedStoredContent
        }

        lifecycleScope.launch {
            val currentVersion = getStoredVersion()
            // The version is re-read inside the coroutine and sent as "0" when none is stored, so
            // a first launch requests version 0.
            val requestVersion = currentVersion.ifBlank { "0" }
            val result = agreementRepo.getAgreement(requestVersion, agreementType)
            if (result.isSuccess) {
                val data = result.getOrThrow()
                // An update needs the server's flag plus a nonblank version that differs from the
                // one sent. Example: stored 3, server returns 4 with update=true, and acceptance
                // is cleared; if the server returns 3, it is not.
                val hasUpdate = data.update &&
                    data.version.isNotBlank() &&
                    data.version != currentVersion
                // Version and content are saved separately; a blank field in the response leaves
                // that cached value unchanged.
                if (data.version.isNotBlank()) {
                    setStoredVersion(data.version)
                    updateVersionLabel(data.version)
                }
                if (data.data.isNotBlank()) {
                    val newContent = normalizeContent(data.data)
                    setStoredContent(newContent)
                    binding.tvContent.text = newContent
                }
                if (hasUpdate) {
                    // Clears only this type's accepted flag, after the new version and content are
                    // stored.
                    setAccepted(false)
                }
            }
        }
    }

    /**
     * Picks the text for this agreement type out of raw content; both cached and fetched text pass
     * through here before display or storage.
     */
    private fun normalizeContent(content: String): String {
        return if (isPrivacyPolicy()) {
            AgreementAssetParser.extractPrivacyPolicy(content)
        } else {
            AgreementAssetParser.extractUserAgreement(content)
        }
    }

    private fun updateVersionLabel(version: String) {
        binding.tvVersionInfo.text = if (isPrivacyPolicy()) {
            getString(R.string.privacy_policy_version, version)
        } else {
            "当前协议版本：$version"
        }
    }

    private fun showRevokeConfirmDialog() {
        val title = if (isPrivacyPolicy()) {
            getString(R.string.privacy_policy_reject_confirm_title)
        } else {
            "撤销同意协议"
        }
        val message = if (isPrivacyPolicy()) {
            getString(R.string.privacy_policy_reject_confirm_message)
        } else {
            "撤销同意后，您将无法继续使用示例应用商店。确定要撤销吗？"
        }
        AlertDialog.Builder(this, R.style.AlertDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("确定撤销") { _, _ ->
                revokeAgreement()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    /**
     * Clears acceptance, then restarts this screen in force-confirm mode for the same type in a
     * fresh task, so the user's choices there are to agree or to exit.
     */
    private fun revokeAgreement() {
        setAccepted(false)
        val intent = newForceConfirmIntent(this, agreementType)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    private fun getStoredContent(): String = App.instance.preferenceManager.let {
        if (isPrivacyPolicy()) it.privacyPolicyContent else it.tosContent
    }

    private fun getStoredVersion(): String = App.instance.preferenceManager.let {
        if (isPrivacyPolicy()) it.privacyPolicyVersion else it.tosVersion
    }

    private fun setStoredContent(content: String) {
        App.instance.preferenceManager.apply {
            if (isPrivacyPolicy()) {
                privacyPolicyContent = content
            } else {
                tosContent = content
            }
        }
    }

    private fun setStoredVersion(version: String) {
        App.instance.preferenceManager.apply {
            if (isPrivacyPolicy()) {
                privacyPolicyVersion = version
            } else {
                tosVersion = version
            }
        }
    }

    /**
     * Writes only the current type's flag; the other agreement's flag is left as it was.
     */
    private fun setAccepted(value: Boolean) {
        App.instance.preferenceManager.apply {
            if (isPrivacyPolicy()) {
                isPrivacyPolicyAccepted = value
            } else {
                isAgreementAccepted = value
            }
        }
    }

    override fun onBackPressed() {
        if (forceConfirmMode) {
            // Matches the on-screen back button: in force-confirm mode, system back also ends the
            // whole task.
            finishAffinity()
            return
        }
        super.onBackPressed()
    }

    companion object {
        private const val EXTRA_FORCE_CONFIRM = "force_confirm"
        private const val EXTRA_AGREEMENT_TYPE = "agreement_type"

        fun newIntent(context: Context, type: Int): Intent {
            return Intent(context, AgreementActivity::class.java)
                .putExtra(EXTRA_AGREEMENT_TYPE, type)
        }

        /**
         * type defaults to 1, the user agreement.
         */
        fun newForceConfirmIntent(context: Context, type: Int = 1): Intent {
            return Intent(context, AgreementActivity::class.java)
                .putExtra(EXTRA_FORCE_CONFIRM, true)
                .putExtra(EXTRA_AGREEMENT_TYPE, type)
        }
    }
}
