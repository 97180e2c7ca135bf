/*
 * Watches every HTTP response for a 403 whose body contains the [tokenAuth] marker. Only then does
 * it save a null person, log out AccountManager, finish all activities and open LoginActivity in a
 * fresh task. The response itself is always returned unchanged, so callers still see the 403.
 * Other codes, a 403 without a body and an unreadable body cause no side effects.
 */
package com.quadanix.mobileservice.http.interceptor

import android.app.Application
import android.content.Intent
import android.util.Log
import com.blankj.utilcode.util.Utils
import com.quadanix.mobileservice.bean.Person
import com.quadanix.mobileservice.common.AccountManager
import com.quadanix.mobileservice.common.ActivityStack
import com.quadanix.mobileservice.ui.activity.login.LoginActivity
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

// 约定403需要返回指定内容才清除本地缓存
class ForbiddenInterceptor : Interceptor {

  @Throws(IOException::class)
  override fun intercept(chain: Interceptor.Chain): Response {
    Log.d(
      "ForBiddenInterceptor",
      "intercept() called with: chain = [$chain]"
    )
    val request = chain.request()
    val response = chain.proceed(request)
    val code = response.code()
    Log.d("ForBiddenInterceptor", "intercept: code $code")
    if (code == 403) {
      val bodyText = readBody(response) ?: return response
      Log.d("ForBiddenInterceptor", bodyText)
      // 约定403的文本内容如果包含特定文本才清除本地数据
      if (bodyText.contains("[tokenAuth]")) {
        // Local data is cleared before the login screen is started.
        clearLocalData()
        logout()
      }
    }
    return response
  }

  private fun logout() {
    // 关闭所有的Activity
    ActivityStack.getInstance()
      .finishAll()
    // 清除Activity栈
    val application: Application? = Utils.getApp()
    if (application != null) {
      val intent = Intent(application, LoginActivity::class.java)
      // The application context is not an Activity, so starting an activity from it needs
      // NEW_TASK; CLEAR_TASK drops whatever was left in that task.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
      application.startActivity(intent)
    }
  }

  private fun clearLocalData() {
    Person.save(null)
    AccountManager.logout()
  }

  companion object {
    private fun readBody(response: Response): String? {
      // Peeked, so the caller still reads the body of the 403 it gets back.
      return try {
        response.body()?.let { response.peekBody(Long.MAX_VALUE).string() }
      } catch (e: IOException) {
        null
      }
    }
  }
}
