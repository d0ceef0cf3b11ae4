/*
 * Lets the user choose a device type during the guide, saves it and ends the guide. A
 * DeviceTypeSelectionController drives the choice views and reports each selection through a
 * callback that stores the type and refreshes the start button. Auto-detection runs only after
 * bind and the first refresh, so the button starts disabled and then reflects any detected type.
 * On start, the type is saved to preferences before the scale preset is applied, and then
 * GuideActivity finishes the guide.
 */
package com.zalvolio.appmarket.ui.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.databinding.FragmentAdaptBinding
import com.zalvolio.appmarket.ui.DeviceTypeSelectionController

/** 引导页 - 设备适配类型选择。*/
class AdaptFragment : Fragment() {

    companion object {
        const val DEVICE_PHONE = "PHONE"
        const val DEVICE_TABLET = "TABLET"
        const val DEVICE_TV = "TV"
        const val DEVICE_OTHER = "OTHER"
        const val DEVICE_EINK = "EINK"
        const val DEVICE_PC = "PC"
        const val DEVICE_PEN = "PEN"
        const val DEVICE_ROUND_WATCH = "ROUND_WATCH"
        const val DEVICE_SQUARE_WATCH = "SQUARE_WATCH"
    }

    private var _binding: FragmentAdaptBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var selectionController: DeviceTypeSelectionController
    /**
     * Empty until the controller reports a choice; while blank the start button stays disabled.
     */
    private var selectedDeviceType: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAdaptBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        selectionController = DeviceTypeSelectionController(requireContext(), binding) { type ->
            selectedDeviceType = type
            updateStartButtonState()
        }
        selectionController.bind()
        updateStartButtonState()
        selectionController.autoDetectAndSelect()

        binding.firstButton.setOnClickListener {
            // Checked again at click time so a blank type is never saved.
            if (selectedDeviceType.isBlank()) {
                Toast.makeText(requireContext(), getString(R.string.adapt_select_device_type_hint), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val pref = App.instance.preferenceManager
            pref.deviceType = selectedDeviceType
            // Runs after deviceType is stored and receives the same type.
            DeviceTypeSelectionController.applyScalePresetIfNeeded(pref, selectedDeviceType)
            (activity as? GuideActivity)?.finishGuide()
        }
    }

    private fun updateStartButtonState() {
        val enabled = selectedDeviceType.isNotBlank()
        binding.firstButton.isEnabled = enabled
        // Half opacity marks the disabled state.
        binding.firstButton.alpha = if (enabled) 1f else 0.5f
    }
}
