package com.zalvolio.appmarket.data.repository

/**
 * 服务端返回的业务错误码与提示
 */
class ApiException(val code: Int, message: String) : Exception(message)
