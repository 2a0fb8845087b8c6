package com.tonyodev.fetch2okhttp;

public final class R {
  /**
   * Shares the same resource id as the core module's app_name, so both point at one merged string.
   */
  public static final class string {
    public static final int app_name = 2131820587;

    private string() {
    }
  }
}
