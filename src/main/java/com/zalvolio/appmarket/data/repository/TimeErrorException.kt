package com.zalvolio.appmarket.data.repository

/**
 * 设备时间不准确导致签名校验失败
 */
class TimeErrorException(message: String) : Exception(message)
