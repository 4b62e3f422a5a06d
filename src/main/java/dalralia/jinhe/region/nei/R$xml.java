/*
 * Holds the single ID of an XML resource, with type byte 0x16 and entry index 3.
 */
package dalralia.jinhe.region.nei;

public final class R$xml {
  public static final int util_code_provider_paths = 0x7f160003;

  private R$xml() {
  }
}
