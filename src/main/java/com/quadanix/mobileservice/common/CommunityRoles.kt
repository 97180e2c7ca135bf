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
   * Service orders are processed by providers: they get the SOS tab and may open an order from its
   * scanned code.
   */
  @JvmStatic
  fun canHandleServiceOrders() = communityProvider
}
