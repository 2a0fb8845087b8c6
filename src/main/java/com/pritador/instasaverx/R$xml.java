package com.pritador.instasaverx;

/**
 * XML resource IDs use type byte 0x14, so every constant here starts with 0x7f14. Like the string
 * IDs, they are inlined into callers at compile time.
 */
public final class R$xml {
  public static final int provider_paths = 0x7f140000;

  public static final int standalone_badge = 0x7f140001;

  public static final int standalone_badge_gravity_bottom_end = 0x7f140002;

  public static final int standalone_badge_gravity_bottom_start = 0x7f140003;

  public static final int standalone_badge_gravity_top_start = 0x7f140004;

  public static final int standalone_badge_offset = 0x7f140005;

  /**
   * The private constructor blocks instantiation of the holder.
   */
  private R$xml() {}
}
