package lanbeno.jinheapp.main;

/** Resource IDs for {@code R.plurals}. */
public final class R$plurals {
  private R$plurals() {}

  /**
   * 2131820544 is 0x7F110000: type 0x11, entry 0.
   */
  public static final int mtrl_badge_content_description = 2131820544;
}
