/*
 * Holds the IDs of raw resource files, each packed as package 0x7f, type 0x12, then an entry
 * index.
 */
package dalralia.jinhe.region.nei;

public final class R$raw {
  public static final int delete_payment_method_mutation = 0x7f120000;

  public static final int push_key = 0x7f120002;

  public static final int push_low_power = 0x7f120003;

  public static final int push_pir = 0x7f120004;

  private R$raw() {
  }
}
