package com.quadanix.mobileservice.common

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
  val communityUser = "community" == UserRole.COMMUNITY.value

  @JvmStatic
  val communityProvider = "community" == UserRole.PROVIDER.value

  /**
   * Community staff, who this app signs in, handle service orders: they get the SOS tab and may open
   * an order from its scanned code. Providers are reached by SMS and call.
   */
  @JvmStatic
  fun canHandleServiceOrders() = communityUser
}
