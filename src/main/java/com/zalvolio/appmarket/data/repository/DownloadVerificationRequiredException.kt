package com.zalvolio.appmarket.data.repository

/**
 * 下载前需要完成人机验证：verificationUrl 为验证页面，verificationKey 随重试请求发回
 */
class DownloadVerificationRequiredException(
    message: String,
    val verificationUrl: String,
    val verificationKey: String
) : Exception(message)
