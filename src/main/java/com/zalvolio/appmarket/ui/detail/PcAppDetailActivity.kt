package com.zalvolio.appmarket.ui.detail

/** PC 应用详情页，沿用 AppDetailActivity 的全部行为。*/
class PcAppDetailActivity : AppDetailActivity()
