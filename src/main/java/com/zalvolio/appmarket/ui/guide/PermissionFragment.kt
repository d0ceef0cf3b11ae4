package com.zalvolio.appmarket.ui.guide

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

import com.zalvolio.appmarket.databinding.FragmentPermissionBinding

/** 引导页 - 权限说明；旧系统上申请存储权限（保存安装包到 Download 用），结果不影响继续。*/
class PermissionFragment : Fragment() {

    private var _binding: FragmentPermissionBinding? = null
    private val binding get() = _binding!!

    /**
     * The grant result is ignored, so the guide advances whether or not the permission is granted.
     */
    private val storagePermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        (activity as? GuideActivity)?.nextStep()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentPermissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.button.setOnClickListener {
            // The runtime request is made only on API 23 through 28. Other levels skip straight to
            // the next step.
            if (Build.VERSION.SDK_INT in Build.VERSION_CODES.M..Build.VERSION_CODES.P) {
                storagePermission.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                (activity as? GuideActivity)?.nextStep()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released with the view, because the fragment can outlive its view.
        _binding = null
    }
}
