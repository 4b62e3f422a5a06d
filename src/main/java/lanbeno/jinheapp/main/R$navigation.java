/*
 * Maps navigation resource names to compile-time int IDs in a non-instantiable class; the values
 * skip 2131755010.
 */
package lanbeno.jinheapp.main;

/** Resource IDs for {@code R.navigation}. */
public final class R$navigation {
  private R$navigation() {}

  public static final int nav_dialog_all_setting = 2131755009;

  public static final int nav_unregister = 2131755011;

  public static final int nav_user_pass = 2131755012;
}
