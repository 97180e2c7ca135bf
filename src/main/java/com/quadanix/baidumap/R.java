package com.quadanix.baidumap;

public final class R {

  /**
   * Resource IDs that must match the app's compiled resource table, so don't edit them by hand.
   */
  public static final class drawable {
    public static final int icon_en = 2131230855;

    public static final int icon_gcoding = 2131230856;

    public static final int icon_st = 2131230857;

    public static final int popup = 2131230893;

    public static final int popup_down = 2131230894;

    public static final int popup_left = 2131230895;

    public static final int popup_middle = 2131230896;

    public static final int popup_right = 2131230897;

    public static final int popup_side = 2131230898;

    /**
     * Never instantiated.
     */
    private drawable() {}
  }
}
