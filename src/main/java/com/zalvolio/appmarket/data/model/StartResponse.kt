package com.zalvolio.appmarket.data.model

/**
 * start/ 的结果：图片地址前缀、启动密钥 startKey，以及可选的提示与更新信息
 */
data class StartResponse(
    val code: Int,
    val msg: String?,
    val imageUrl: String,
    val startKey: String,
    val data: StartData?,
    val update: UpdateInfo?
) {
    /**
     * ads is nullable: null means the server sent no value, which differs from false.
     */
    data class StartData(
        val tips: String?,
        /** 服务端是否开启广告 */
        val ads: Boolean?
    )
}
