/*
 * Names xml resource IDs as int constants, 2132148225 to 2132148227, in a non-instantiable class.
 */
package lanbeno.jinheapp.main;

/** Resource IDs for {@code R.xml}. */
public final class R$xml {
  private R$xml() {}

  public static final int file_paths = 2132148225;

  public static final int file_provider = 2132148226;

  public static final int util_code_provider_paths = 2132148227;
}
