package com.zalvolio.appmarket.ui.notice

/**
 * 电脑版用功能页面，与主 App 同包、同实现。
 */
class PcNoticeDetailActivity : NoticeDetailActivity()
