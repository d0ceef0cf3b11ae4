/*
 * Runs a QR-code login: a login URL and token are requested from the repository, the URL is drawn
 * as a QR bitmap, and the token is polled for user status every five seconds until the server
 * reports mode 1, too many errors occur, or the poll limit runs out and a fresh code is fetched.
 * currentLoginUrl keeps the last valid URL so the header button can open it in a browser. pollJob
 * holds the single polling coroutine; it is cancelled before a new one starts and in onDestroy.
 */
package com.zalvolio.appmarket.ui.user

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.velmetra.libs.resources.R
import com.zalvolio.appmarket.data.repository.ApiException
import com.zalvolio.appmarket.data.repository.UserRepository
import com.zalvolio.appmarket.databinding.ActivityLoginBinding
import com.zalvolio.appmarket.ui.SwipeBackActivity
import com.zalvolio.appmarket.util.ErrorMessageUtil
import com.zalvolio.appmarket.util.NetworkUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class LoginActivity : SwipeBackActivity() {

    private lateinit var binding: ActivityLoginBinding
    private val userRepo = UserRepository()
    /**
     * Holds at most one polling loop, so an old token is never polled alongside a new one.
     */
    private var pollJob: Job? = null

    // 当前二维码对应的登录地址
    private var currentLoginUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 用户意图：点击返回，关闭页面
        binding.btnBack.setOnClickListener {
            finish()
        }

        // 用户意图：在浏览器中打开登录地址
        binding.btnHeader.setOnClickListener {
            openLoginUrlInBrowser()
        }

        // 用户意图：手动检查登录状态
        binding.cr.setOnClickListener {
            checkLoginStatus()
        }

        // The login flow starts right away, without waiting for a tap.
        requestLogin()
    }

    /**
     * 用户意图：检查登录状态。
     *
     * 请求获取用户状态，如果服务器端认为已登录（uid > 0）则直接提示并关闭。
     * 否则重新获取二维码。
     */
    private fun checkLoginStatus() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            Toast.makeText(this, "无网络连接", Toast.LENGTH_SHORT).show()
            return
        }
        binding.title.text = "正在检查登录状态..."
        lifecycleScope.launch {
            // This check passes an empty token and treats uid > 0 as logged in, unlike polling,
            // which uses mode == 1. Any other result fetches a new code, which also restarts
            // polling.
            userRepo.getUserStatus("")
                .onSuccess { status ->
                    if (status.uid > 0) {
                        Toast.makeText(this@LoginActivity, "登录成功", Toast.LENGTH_SHORT).show()
                        setResult(Activity.RESULT_OK)
                        finish()
                    } else {
                        requestLogin()
                    }
                }.onFailure {
                    requestLogin()
                }
        }
    }

    private fun generateQrCode(content: String, size: Int): Bitmap? {
        return try {
            val writer = QRCodeWriter()
            // A zero margin leaves no quiet-zone border, so the module pattern fills the whole
            // bitmap.
            val hints = hashMapOf<EncodeHintType, Any>(EncodeHintType.MARGIN to 0)
            val bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, hints)
            // The bitmap has no alpha channel, which black and white do not need. For size 400 the
            // loops below make 160,000 setPixel calls.
            val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
            for (x in 0 until size) {
                for (y in 0 until size) {
                    bmp.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            bmp
        } catch (e: Exception) {
            // Any encoding error gives null, and the caller shows a retry message.
            null
        }
    }

    /**
     * 用户意图：使用浏览器打开登录地址。
     */
    private fun openLoginUrlInBrowser() {
        // The URL stays blank until a login response with both a URL and a token arrives.
        if (currentLoginUrl.isBlank()) {
            Toast.makeText(this, "请先等待二维码加载完成", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(currentLoginUrl)))
        } catch (_: Exception) {
            Toast.makeText(this, "无法打开浏览器", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 用户意图：请求登录地址 → 生成二维码 → 开始轮询。
     */
    private fun requestLogin() {
        if (!NetworkUtil.isNetworkAvailable(this)) {
            binding.title.text = "无网络连接，点击重试"
            return
        }
        binding.pb.visibility = View.VISIBLE
        binding.icon.visibility = View.GONE
        binding.title.text = getString(R.string.login_qr_loading)
        lifecycleScope.launch {
            userRepo.login()
                .onSuccess { login ->
                    binding.pb.visibility = View.GONE
                    // Both values are required: the URL becomes the QR content and the token
                    // drives polling.
                    if (login.url.isBlank() || login.token.isBlank()) {
                        binding.title.text = "登录服务返回数据异常，点击重试"
                    } else {
                        // The URL is stored before the QR is generated, so the browser button
                        // works even if generation fails.
                        currentLoginUrl = login.url
                        val qr = generateQrCode(login.url, 400)
                        if (qr != null) {
                            binding.icon.setImageBitmap(qr)
                            binding.icon.visibility = View.VISIBLE
                            binding.title.text = getString(R.string.login_qr_scan_hint)
                            startPolling(login.token)
                        } else {
                            binding.title.text = "二维码生成失败，点击重试"
                        }
                    }
                }
                .onFailure { e ->
                    binding.pb.visibility = View.GONE
                    val msg = ErrorMessageUtil.getLoginErrorMessage(e)
                    binding.title.text = "$msg，点击重试"
                    // Whether to show the restart toast is decided only by matching words in the
                    // error text.
                    if (msg.contains("启动密钥") || msg.contains("请重启")) {
                        Toast.makeText(this@LoginActivity, "应用启动信息已过期，请重启应用后再试", Toast.LENGTH_LONG).show()
                    }
                }
        }
    }

    /**
     * 用户意图：每 5 秒询问服务器是否已登录成功。
     */
    private fun startPolling(loginToken: String) {
        // A running loop is stopped first, so after a refresh only the newest token is polled.
        pollJob?.cancel()
        pollJob = lifecycleScope.launch {
            var errorCount = 0
            val maxErrors = 3
            // The limit counts iterations, not seconds: 120 rounds of 5000 ms each is 600 s, or
            // ten minutes.
            val maxTime = 120
            var elapsed = 0
            while (isActive && elapsed < maxTime) {
                // The wait comes first, so the first check happens 5 s after the code is shown.
                // Cancelling pollJob ends the wait at once.
                delay(5000)
                elapsed += 1
                // Offline rounds add to errorCount and still use up the time budget.
                if (!NetworkUtil.isNetworkAvailable(this@LoginActivity)) {
                    errorCount++
                    if (errorCount >= maxErrors) {
                        binding.title.text = "网络连接中断，点击重试"
                        return@launch
                    }
                    continue
                }
                userRepo.getUserStatus(loginToken)
                    .onSuccess { status ->
                        errorCount = 0
                        if (status.mode == 1) {
                            Toast.makeText(this@LoginActivity, "登录成功", Toast.LENGTH_SHORT).show()
                            setResult(Activity.RESULT_OK)
                            finish()
                            // The return leaves the coroutine, so no further polling happens after
                            // finish().
                            return@launch
                        }
                    }.onFailure { e ->
                        val isCodeReset = e is ApiException &&
                                (e.code == 400 || e.code == 401 || e.code == 402)
                        // Codes 400, 401 and 402 reset the streak instead of adding to it, so they
                        // never end the loop. For example, two timeouts followed by a 401 leave
                        // errorCount at 0.
                        if (!isCodeReset) {
                            // Both branches add one and stop at three failures in a row; they
                            // differ only in the title they show. For example, three timeouts in a
                            // row end on "network unstable".
                            if (e.message?.contains("网络") == true ||
                                e.message?.contains("连接") == true ||
                                e.message?.contains("timeout") == true ||
                                e.message?.contains("Unable to resolve") == true
                            ) {
                                errorCount++
                                val networkErrorMessage = "网络错误 (连续${errorCount}次)"
                                if (errorCount >= maxErrors) {
                                    binding.title.text = "网络不稳定，点击重试"
                                    return@launch
                                }
                            } else {
                                errorCount++
                                if (errorCount >= maxErrors) {
                                    binding.title.text = "登录验证失败，点击重试"
                                    return@launch
                                }
                            }
                        } else {
                            errorCount = 0
                        }
                    }
            }
            // 轮询超时后重新获取二维码
            if (isActive) {
                binding.title.text = "二维码已过期，正在刷新..."
                // A new code and token are fetched, and a new polling loop starts once it loads.
                requestLogin()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // lifecycleScope also cancels on destroy; this cancel stops the loop explicitly.
        pollJob?.cancel()
    }
}
