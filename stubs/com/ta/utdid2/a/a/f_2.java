// Stand-in for part of Alibaba's UTDID SDK (not served), under the name the code calls: text
// helpers.
package com.ta.utdid2.a.a;

public class f_2 {

    /** True for null or empty text. */
    public static boolean a(String text) {
        return text == null || text.length() == 0;
    }
}
