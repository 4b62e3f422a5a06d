/*
 * Resource IDs for the app's navigation graphs, type byte 0x10, entries 0 to 4 in name order; the
 * private constructor blocks instances.
 */
package com.solderix.jinheapp;

public final class R$navigation {
    public static final int nav_bind = 0x7f100000;

    public static final int nav_dialog_all_setting = 0x7f100001;

    public static final int nav_register = 0x7f100002;

    public static final int nav_unregister = 0x7f100003;

    public static final int nav_user_pass = 0x7f100004;

    private R$navigation() {
    }
}
