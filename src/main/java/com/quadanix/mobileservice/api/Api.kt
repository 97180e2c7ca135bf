/*
 * Static entry point that hands callers the ApiService obtained from RetrofitClient.
 */
package com.quadanix.mobileservice.api

import com.quadanix.mobileservice.network.ApiService
import com.quadanix.mobileservice.network.RetrofitClient

/**
 * 服务端接口入口
 */
object Api {
    @JvmStatic
    fun service(): ApiService = RetrofitClient.getService()
}
