/*
 * Shows the user agreement in the guide and records whether it was accepted. Text appears at once
 * from the cached preference content, falling back to the bundled asset. A coroutine tied to the
 * view lifecycle then asks AgreementRepository for the current agreement and, on success, updates
 * the stored version, text and label. A server update with a new version clears the accepted flag;
 * the first button sets the flag and advances the guide, and the second closes the activity.
 */
package com.zalvolio.appmarket.ui.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.data.repository.AgreementRepository
import com.zalvolio.appmarket.databinding.FragmentAgreementBinding
import com.zalvolio.appmarket.util.AgreementAssetParser
import kotlinx.coroutines.launch

/** 引导页 - 用户协议展示与同意。*/
class AgreementFragment : Fragment() {

    private var _binding: FragmentAgreementBinding? = null
    /**
     * Only valid while the view exists; the coroutine below reads _binding directly so it can
     * handle a destroyed view.
     */
    private val binding get() = _binding!!
    private val agreementRepo = AgreementRepository()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAgreementBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadAgreementContent()

        binding.firstButton.setOnClickListener {
            App.instance.preferenceManager.isAgreementAccepted = true
            (activity as? GuideActivity)?.nextStep()
        }
        binding.secondButton.setOnClickListener {
            activity?.finish()
        }
    }

    private fun loadAgreementContent() {
        val pref = App.instance.preferenceManager
        val asset = AgreementAssetParser.load(requireContext())
        // A blank stored version means none is cached, so the asset's version is shown.
        val cachedVersion = pref.tosVersion.ifBlank { asset.version }
        // Stored content is reduced to its user-agreement part and written back only when that
        // changed it.
        val cachedContent = AgreementAssetParser.extractUserAgreement(pref.tosContent)
        if (cachedContent.isNotBlank() && cachedContent != pref.tosContent) {
            pref.tosContent = cachedContent
        }

        updateVersionLabel(cachedVersion)
        binding.secondText.text = cachedContent.ifBlank { asset.content }

        viewLifecycleOwner.lifecycleScope.launch {
            // Read before pref.tosVersion is overwritten below, so versionChanged compares against
            // the old value.
            val localVersion = pref.tosVersion
            // Only success is handled; on failure the cached or bundled text stays on screen.
            agreementRepo.getAgreement(pref.tosVersion, 1).onSuccess { resp ->
                val versionChanged = resp.update && resp.version.isNotBlank() && resp.version != localVersion
                if (resp.version.isNotBlank()) {
                    // Saved whenever it is non-blank, even when update is false.
                    pref.tosVersion = resp.version
                    if (_binding != null) {
                        updateVersionLabel(resp.version)
                    }
                }
                if (resp.data.isNotBlank()) {
                    val userAgreement = AgreementAssetParser.extractUserAgreement(resp.data)
                    pref.tosContent = userAgreement
                    _binding?.secondText?.text = userAgreement
                }
                if (versionChanged) {
                    // A newer agreement version clears the earlier consent.
                    pref.isAgreementAccepted = false
                }
            }
        }
    }

    private fun updateVersionLabel(version: String) {
        // Shows the version after a fixed Chinese prefix; callers must ensure the view exists.
        binding.firstText.text = "当前协议版本：$version"
    }
}
