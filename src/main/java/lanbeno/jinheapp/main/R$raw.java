/*
 * Names raw resource IDs as static int constants.
 */
package lanbeno.jinheapp.main;

/** Resource IDs for {@code R.raw}. */
public final class R$raw {
  private R$raw() {}

  public static final int delete_payment_method_mutation = 2131886080;

  public static final int picture_music = 2131886081;

  /**
   * Assigned in a static block, so not a compile-time constant: readers load it at run time, and
   * switch labels cannot use it.
   */
  public static final int push_key;
  static {
    push_key = 2131886082;
  }

  public static final int push_low_power = 2131886083;

  public static final int push_pir = 2131886084;

  public static final int zxl_beep = 2131886085;
}
