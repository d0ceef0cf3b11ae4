package com.zalvolio.appmarket.data.model

/**
 * 应用详情（app/info/）；logo 与 images 为相对图片地址，size 为字节数，
 * cpu 为 CPU 位掩码（1=armeabi, 2=arm64, 4=x86，0 为不限）
 */
data class AppInfo(
    val code: Int,
    val id: Int,
    val name: String,
    val info: String,
    val content: String,
    val version: String,
    val size: Long,
    val logo: String,
    val images: List<String>?,
    val category: String,
    val updateTime: String,
    val changelog: String,
    val uid: Int,
    val username: String,
    val watch: Int,
    val down: Int,
    val star: Boolean,
    val cpu: Int,
    val arch: String,
    val minSdk: Int,
    val targetSdk: Int,
    val display: String,
    val sys: String,
    val sha256: String?
)
