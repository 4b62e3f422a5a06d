/*
 * Resource IDs of type 0x12 for raw files, entries 0 to 5 in name order, used only as static
 * constants.
 */
package com.solderix.jinheapp;

public final class R$raw {
    public static final int delete_payment_method_mutation = 0x7f120000;

    public static final int picture_music = 0x7f120001;

    public static final int push_key = 0x7f120002;

    public static final int push_low_power = 0x7f120003;

    public static final int push_pir = 0x7f120004;

    public static final int zxl_beep = 0x7f120005;

    private R$raw() {
    }
}
