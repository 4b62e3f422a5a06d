// Stand-in for TinyPinyin's Pinyin (com.github.promeg:tinypinyin, not served): Chinese text to
// upper-case pinyin, the words of the dictionaries given to init() first, every other character
// through ICU's Han-Latin transliteration.
package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.List;

public final class Pinyin {

    private static final List<PinyinDict> dicts = new ArrayList<>();
    private static Transliterator hanLatin;

    private Pinyin() {
    }

    public static Config newConfig() {
        return new Config();
    }

    /**
     * A null config throws a NullPointerException in this stub, unlike TinyPinyin, whose
     * init(null) drops the dictionaries it was given and returns.
     */
    public static synchronized void init(Config config) {
        dicts.clear();
        dicts.addAll(config.dicts);
    }

    private static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    /** The pinyin of each character of str, joined by separator; other characters stay as they are. */
    public static synchronized String toPinyin(String str, String separator) {
        List<String> parts = new ArrayList<>();
        int i = 0;
        while (i < str.length()) {
            String[] word = null;
            int length = 0;
            for (PinyinDict dict : dicts) {
                for (String w : dict.words()) {
                    if (w.length() > length && str.startsWith(w, i)) {
                        word = dict.toPinyin(w);
                        length = w.length();
                    }
                }
            }
            if (word != null) {
                for (String p : word) {
                    parts.add(p);
                }
                i += length;
            } else {
                char c = str.charAt(i++);
                parts.add(isChinese(c) ? toPinyin(c) : String.valueOf(c));
            }
        }
        return String.join(separator, parts);
    }

    private static String toPinyin(char c) {
        if (hanLatin == null) {
            hanLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
        }
        return hanLatin.transliterate(String.valueOf(c)).trim();
    }

    public static final class Config {
        private final List<PinyinDict> dicts = new ArrayList<>();

        public Config with(PinyinDict dict) {
            if (dict != null) {
                dicts.add(dict);
            }
            return this;
        }
    }
}
