// Stand-in for TinyPinyin's PinyinDict (com.github.promeg:tinypinyin, not served): words with
// the reading they take, which single characters would get wrong.
package com.github.promeg.pinyinhelper;

import java.util.Set;

public interface PinyinDict {

    Set<String> words();

    String[] toPinyin(String word);
}
