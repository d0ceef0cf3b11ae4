/*
 * Builds the settings screen: each switch and seek bar is loaded from
 * App.instance.preferenceManager and writes its change straight back to it. Enabling pure mode
 * needs confirmation in a dialog, and a guard flag stops the programmatic switch changes around
 * that dialog from re-entering the listener. Which optional rows are shown depends on large-screen
 * landscape, PC mode, the ads server state and whether pure mode is forced. The binding exists
 * only between onCreateView and onDestroyView, so callbacks that can run later read _binding and
 * stop when it is null.
 */
package com.zalvolio.appmarket.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.velmetra.libs.ads3.AdsSdkManager
import com.zalvolio.appmarket.App
import com.zalvolio.appmarket.R
import com.zalvolio.appmarket.databinding.FragmentSettingsBinding
import com.zalvolio.appmarket.ui.update.UpdateActivity
import com.zalvolio.appmarket.util.LargeScreenLayoutHelper
import com.zalvolio.appmarket.util.PcModeHelper

class SettingsFragment : Fragment() {

    private var _binding: FragmentSettingsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so delayed callbacks use _binding
     * instead.
     */
    private val binding get() = _binding!!
    /**
     * Set to true only while code changes switch7 itself, so its listener does not treat that
     * change as a user action.
     */
    private var updatingPureModeSwitch = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here is why the dialog callback and applyPureModeAvailability check
        // _binding for null.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val prefs = App.instance.preferenceManager

        // The state is set before the listener is attached, so loading the saved value does not
        // write it back or open the dialog.
        binding.switch7.isChecked = prefs.pureMode
        binding.switch7.setOnCheckedChangeListener { button, isChecked ->
            if (updatingPureModeSwitch) {
                return@setOnCheckedChangeListener
            }

            // Turning pure mode off is saved at once and needs no confirmation.
            if (!isChecked) {
                prefs.pureMode = false
                return@setOnCheckedChangeListener
            }

            // Turning it on puts the switch back to off under the guard, so it stays off unless
            // the user confirms in the dialog.
            updatingPureModeSwitch = true
            button.isChecked = false
            updatingPureModeSwitch = false

            AlertDialog.Builder(requireContext(), R.style.AlertDialog)
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.dialog_content)
                .setPositiveButton(R.string.confirm) { _, _ ->
                    val currentBinding = _binding ?: return@setPositiveButton
                    // Because of the null check just above, confirming after the view is destroyed
                    // saves nothing.
                    prefs.pureMode = true
                    // Without the guard, setting the switch on here would run the listener again
                    // and open a second dialog.
                    updatingPureModeSwitch = true
                    currentBinding.switch7.isChecked = true
                    updatingPureModeSwitch = false
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
        // Shows or hides the pure-mode row now; onResume does this again each time the screen
        // returns.
        applyPureModeAvailability()

        binding.switch1.isChecked = prefs.autoInstall
        binding.switch1.setOnCheckedChangeListener { _, checked ->
            prefs.autoInstall = checked
        }

        binding.switch8.isChecked = prefs.saveApkToDownload
        binding.switch8.setOnCheckedChangeListener { _, checked ->
            prefs.saveApkToDownload = checked
        }

        binding.switch5.isChecked = prefs.horizontalAppHeader
        binding.switch5.setOnCheckedChangeListener { _, checked ->
            prefs.horizontalAppHeader = checked
        }

        binding.switch2.isChecked = prefs.autoSwitchDownloadRoute
        binding.switch2.setOnCheckedChangeListener { _, checked ->
            prefs.autoSwitchDownloadRoute = checked
        }

        binding.switch6.isChecked = prefs.multiThreadDownloadEnabled
        binding.switch6.setOnCheckedChangeListener { _, checked ->
            prefs.multiThreadDownloadEnabled = checked
        }

        binding.switch10.isChecked = prefs.swipeBackEnabled
        binding.switch10.setOnCheckedChangeListener { _, checked ->
            prefs.swipeBackEnabled = checked
        }

        // 设备是否为大屏横屏样式 / PC 模式
        val isLargeScreenLandscape = LargeScreenLayoutHelper.isLargeScreenLandscape(requireContext())
        val isPcMode = PcModeHelper.isPcMode()
        // For example, on PC mode in portrait this is true even though isLargeScreenLandscape is
        // false.
        val isLargeOrPcMode = isLargeScreenLandscape || isPcMode

        // 分类页列数选择器
        binding.linearLayout1.visibility = if (isLargeScreenLandscape) View.GONE else View.VISIBLE
        binding.view1.visibility = if (isLargeScreenLandscape) View.GONE else View.VISIBLE
        // The listener is attached only when the column row is visible.
        if (!isLargeScreenLandscape) {
            // 2列=开关开启, 1列=开关关闭
            binding.switch3.isChecked = prefs.categoryColumns == 2
            // Any stored value other than 2, such as 3, shows as off, and toggling only ever
            // writes 1 or 2.
            binding.switch3.setOnCheckedChangeListener { _, checked ->
                prefs.categoryColumns = if (checked) 2 else 1
            }
        }

        binding.linearLayout2.visibility = if (isLargeOrPcMode) View.VISIBLE else View.GONE
        binding.view2.visibility = if (isLargeOrPcMode) View.VISIBLE else View.GONE
        if (isLargeOrPcMode) {
            binding.switch4.isChecked = prefs.disableHomePullRefreshOnLargeScreen
            // If the host is not a MainActivity, only the preference changes and nothing is
            // refreshed.
            binding.switch4.setOnCheckedChangeListener { _, checked ->
                prefs.disableHomePullRefreshOnLargeScreen = checked
                (activity as? MainActivity)?.refreshHomeSwipeRefreshAvailability()
            }
        }

        // PC 模式或大屏横屏下展示"主页显示顶部栏"开关
        val isPcOrLandscapeLarge = isPcMode || isLargeScreenLandscape
        // This condition is the same as isLargeOrPcMode, so the top-bar row and the pull-refresh
        // row are shown or hidden together.
        binding.linearLayout4.visibility = if (isPcOrLandscapeLarge) View.VISIBLE else View.GONE
        binding.view4.visibility = if (isPcOrLandscapeLarge) View.VISIBLE else View.GONE
        if (isPcOrLandscapeLarge) {
            binding.switch9.isChecked = prefs.showHomeTopBarInPcMode
            binding.switch9.setOnCheckedChangeListener { _, checked ->
                prefs.showHomeTopBarInPcMode = checked
                (activity as? MainActivity)?.refreshTopBarVisibility()
            }
        }

        // 字体缩放: progress 0~22 对应 0.5~1.6 (步长 0.05)
        val currentFont = prefs.fontScale
        // For example, 1.0 gives (1.0 - 0.5) / 0.05 = 10. toInt truncates, and scales outside 0.5
        // to 1.6 clamp, so 2.0 gives 30, which becomes 22.
        val fontProgress = currentFont.minus(0.5f)
            .div(0.05f).toInt()
            .coerceIn(0, 22)
        binding.seekBar1.progress = fontProgress
        // The label shows the stored value, not the clamped bar position, so a stored 2.0 reads
        // "2.00x" while the bar sits at 1.6.
        binding.textView5.text = "${String.format("%.2f", currentFont)}x"
        binding.seekBar1.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
                // This only updates the label while the bar moves; nothing is saved until the
                // touch ends.
                val v = 0.5f + progress * 0.05f
                binding.textView5.text = "${String.format("%.2f", v)}x"
            }
            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {}
            // The scale is saved once, on release, and the toast asks for a restart, so it is not
            // applied here.
            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {
                seekBar?.let {
                    val newScale = 0.5f + it.progress * 0.05f
                    prefs.fontScale = newScale
                    android.widget.Toast.makeText(requireContext(), "重启商店生效", android.widget.Toast.LENGTH_SHORT).show()
                }
            }
        })

        // 布局缩放: progress 0~22 对应 0.5~1.6 (步长 0.05)
        val currentLayout = prefs.layoutScale
        // Same mapping as the font bar: a layout scale of 0.75 gives (0.25 / 0.05) = 5.
        val layoutProgress = currentLayout.minus(0.5f)
            .div(0.05f).toInt()
            .coerceIn(0, 22)
        binding.seekBar2.progress = layoutProgress
        binding.textView6.text = "${String.format("%.2f", currentLayout)}x"
        binding.seekBar2.setOnSeekBarChangeListener(object : android.widget.SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: android.widget.SeekBar?, progress: Int, fromUser: Boolean) {
                val v = 0.5f + progress * 0.05f
                binding.textView6.text = "${String.format("%.2f", v)}x"
            }
            override fun onStartTrackingTouch(seekBar: android.widget.SeekBar?) {}
            // Saved only on release, like the font scale, and also needs a restart.
            override fun onStopTrackingTouch(seekBar: android.widget.SeekBar?) {
                seekBar?.let {
                    val newScale = 0.5f + it.progress * 0.05f
                    prefs.layoutScale = newScale
                    android.widget.Toast.makeText(requireContext(), "重启商店生效", android.widget.Toast.LENGTH_SHORT).show()
                }
            }
        })

        // Each of these text rows opens its own activity with a plain Intent.
        binding.textView4.setOnClickListener {
            startActivity(Intent(requireContext(), SupportActivity::class.java))
        }

        binding.textView3.setOnClickListener {
            startActivity(Intent(requireContext(), FeedbackActivity::class.java))
        }

        binding.textView2.setOnClickListener {
            startActivity(Intent(requireContext(), UpdateActivity::class.java))
        }

        binding.textView1.setOnClickListener {
            startActivity(Intent(requireContext(), AboutActivity::class.java))
        }

        // The version label is a fixed string, not read from package info.
        binding.textView7.text = "示例应用商店 NewTechnology V4.1"
    }

    override fun onResume() {
        super.onResume()
        applyPureModeAvailability()
    }

    /**
     * Can run from onResume when no view exists, so it returns early when the binding is null.
     */
    private fun applyPureModeAvailability() {
        val currentBinding = _binding ?: return
        val prefs = App.instance.preferenceManager
        // The row and its divider are shown only when the ads server is enabled and pure mode is
        // not forced; either condition failing hides both.
        val visibility = if (AdsSdkManager.instance.isServerEnabled && !prefs.isPureModeForced) {
            View.VISIBLE
        } else {
            View.GONE
        }
        currentBinding.linearLayout3.visibility = visibility
        currentBinding.view3.visibility = visibility
    }
}
