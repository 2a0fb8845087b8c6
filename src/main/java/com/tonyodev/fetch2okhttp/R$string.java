package com.tonyodev.fetch2okhttp;

/**
 * Shares the same resource id as the core module's app_name, so both point at one merged string.
 */
public final class R$string {
  public static final int app_name = 2131820587;

  private R$string() {
  }
}
