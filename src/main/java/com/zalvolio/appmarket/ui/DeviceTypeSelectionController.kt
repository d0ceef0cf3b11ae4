/*
 * Keeps a single-selection state over nine device-type cards. bind adds tap handling, and
 * autoDetectAndSelect preselects a card from the screen type. Both paths go through selectDevice,
 * which moves the selected flag, records the type string and reports it to onSelectionChanged.
 * getSelectedDeviceType reads that string back, and taps do nothing until bind has been called.
 */
package com.zalvolio.appmarket.ui

import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.data.local.PreferenceManager
import com.zalvolio.appmarket.databinding.FragmentAdaptBinding
import com.zalvolio.appmarket.util.DeviceUtil

/**
 * 设备类型选择控制器
 * 封装设备选择卡片的初始化、点击事件、自动检测逻辑
 */
class DeviceTypeSelectionController(
    private val context: Context,
    private val binding: FragmentAdaptBinding,
    private val onSelectionChanged: (String) -> Unit
) {
    companion object {
        private const val GUIDE_PEN_SCALE = 0.75f

        /**
         * Only "PEN" changes anything, setting both font and layout scale to 0.75; any other type
         * leaves the saved scales as they are.
         */
        fun applyScalePresetIfNeeded(prefs: PreferenceManager, deviceType: String) {
            if (deviceType == "PEN") {
                prefs.fontScale = GUIDE_PEN_SCALE
                prefs.layoutScale = GUIDE_PEN_SCALE
            }
        }
    }
    /** 当前选中的卡片 */
    private var selectedCard: android.widget.LinearLayout? = null
    
    /** 当前选中的设备类型 */
    private var selectedCardDeviceType: String? = null

    /** 设备卡片及其对应的设备类型 */
    private val deviceCards: List<Pair<LinearLayout, String>> by lazy {
        // The list is built on first use. Its strings are what the callback and
        // getSelectedDeviceType report for each card.
        listOf(
            binding.sixthLayout to "ROUND_WATCH",
            binding.seventhLayout to "SQUARE_WATCH",
            binding.fifthLayout to "PHONE",
            binding.fourthLayout to "PEN",
            binding.ninthLayout to "TV",
            binding.eighthLayout to "TABLET",
            binding.thirdLayout to "PC",
            binding.firstLayout to "EINK",
            binding.secondLayout to "OTHER"
        )
    }

    /**
     * 根据屏幕类型自动检测并选中对应的设备类型
     */
    fun autoDetectAndSelect() {
        // Only pen, square-watch and round-watch screens are preselected. Any other type leaves
        // the selection and hint unchanged and fires no callback.
        when (DeviceUtil.getScreenType(context)) {
            DeviceUtil.ScreenType.PEN_DEVICE -> {
                selectDevice(binding.fourthLayout, "PEN")
                showAutoDetectHint(context.getString(R.string.device_pen))
            }
            DeviceUtil.ScreenType.SQUARE_WATCH -> {
                selectDevice(binding.seventhLayout, "SQUARE_WATCH")
                showAutoDetectHint(context.getString(R.string.device_square_watch))
            }
            DeviceUtil.ScreenType.ROUND_WATCH -> {
                selectDevice(binding.sixthLayout, "ROUND_WATCH")
                showAutoDetectHint(context.getString(R.string.device_round_watch))
            }
            else -> {
                // 其他屏幕类型不自动选中
            }
        }
    }

    /**
     * 显示自动检测提示信息
     * @param hint 提示文本
     */
    private fun showAutoDetectHint(hint: String) {
        // The detected device name is filled into the auto_detect_hint format string before the
        // hint is shown.
        binding.text.text = context.getString(R.string.auto_detect_hint, hint)
        binding.text.visibility = View.VISIBLE
    }

    /**
     * 选择设备卡片
     */
    private fun selectDevice(card: android.widget.LinearLayout, deviceType: String) {
        // 取消之前选中的卡片
        selectedCard?.isSelected = false
        
        // 选中当前卡片
        card.isSelected = true
        // State is updated before the callback, so a callback that calls getSelectedDeviceType
        // already sees the new type.
        selectedCard = card
        selectedCardDeviceType = deviceType
        
        // 通知回调
        onSelectionChanged.invoke(deviceType)
    }

    /**
     * 初始化设备卡片点击事件
     */
    fun bind() {
        deviceCards.forEach { (card, deviceType) ->
            card.setOnClickListener {
                selectDevice(card, deviceType)
            }
        }
    }

    /**
     * 获取当前选中的设备类型
     * @return 设备类型标识，未选中则返回空字符串
     */
    fun getSelectedDeviceType(): String {
        // Returns an empty string until a card has been selected, either by a tap or by detection.
        return selectedCardDeviceType ?: ""
    }
}
