package com.quadanix.mobileservice.common

import com.quadanix.mobileservice.BuildConfig
import com.quadanix.mobileservice.bean.UserRole

/**
 * 社区用户角色判断
 *
 */
object CommunityRoles {
  /**
   * Both values are computed once, when the object initializes.
   */
  @JvmStatic
  val communityUser = BuildConfig.FLAVOR == UserRole.COMMUNITY.value

  @JvmStatic
  val communityProvider = BuildConfig.FLAVOR == UserRole.PROVIDER.value

  /**
   * Providers, who have the scan menu and process orders, get the SOS tab and may open an order
   * from its scanned code.
   */
  @JvmStatic
  fun canHandleServiceOrders() = communityProvider
}
