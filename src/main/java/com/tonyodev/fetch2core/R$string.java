package com.tonyodev.fetch2core;

/**
 * Resource id constant; the value is fixed at build time and must not be edited by hand.
 */
public final class R$string {
  public static final int app_name = 2131820587;

  private R$string() {
  }
}
