/*
 * Resource IDs of type 0x16 for XML files, entries 0 to 3 following name order.
 */
package com.solderix.jinheapp;

public final class R$xml {
    public static final int file_ease_paths = 0x7f160000;

    public static final int file_paths = 0x7f160001;

    public static final int file_provider = 0x7f160002;

    public static final int util_code_provider_paths = 0x7f160003;

    private R$xml() {
    }
}
