package com.tonyodev.fetch2core;

public final class R {
  /**
   * Resource id constant; the value is fixed at build time and must not be edited by hand.
   */
  public static final class string {
    public static final int app_name = 2131820587;

    private string() {
    }
  }
}
