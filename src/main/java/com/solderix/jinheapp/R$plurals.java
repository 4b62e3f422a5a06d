/*
 * Single resource ID of type 0x11, entry 0, for a plural string.
 */
package com.solderix.jinheapp;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 0x7f110000;

    private R$plurals() {
    }
}
