package com.zalvolio.appmarket.data.local

/**
 * 下载路由缓存实体
 * 缓存上游下载凭证（fastKey + fastName）及路由表
 */
data class DownloadRouteCache(
    val appId: Int,
    val sha256: String?,           // 目标文件 SHA256，用于校验是否为同版本
    val fastKey: String?,           // 上游下载凭证
    val fastName: String?,          // 上游返回的文件名
    val routesJson: String,         // 路由表的 JSON 序列化
    val usedNum: Int,              // 上游已用次数
    val maxNum: Int,               // 上游最大次数
    val cachedAt: Long             // 缓存时间
)
