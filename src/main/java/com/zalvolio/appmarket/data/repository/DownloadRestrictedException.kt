package com.zalvolio.appmarket.data.repository

/**
 * 下载受限，url 为说明页面
 */
class DownloadRestrictedException(message: String, val url: String) : Exception(message)
