/*
 * Checks a KeywordMatcher built from he, she, his and hers. findAll yields matches with inclusive
 * start and end indexes, and scan passes each match to a sink.
 */
package app.trie;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class KeywordMatcherTest {

    private static final KeywordMatcher MATCHER = KeywordMatcher.builder()
            .addKeyword("he").addKeyword("she").addKeyword("his").addKeyword("hers").build();

    @Test
    public void findsEveryKeywordWithItsInclusiveSpan() {
        List<String> found = new ArrayList<>();
        for (KeywordMatch match : MATCHER.findAll("ushers and his")) {
            found.add(match.toString());
        }
        // "she" at 1..3 also reports "he" at 2..3 through the failure link.
        assertEquals(List.of("2:3=he", "1:3=she", "2:5=hers", "11:13=his"), found);
    }

    @Test
    public void scanHandsEachMatchToTheSinkAndIsCaseSensitive() {
        List<KeywordMatch> seen = new ArrayList<>();
        MATCHER.scan("HE she", seen::add);
        // The uppercase HE is not matched; "she" at 3..5 yields "he" at 4..5 first and then "she".
        assertEquals(2, seen.size());
        assertEquals("she", seen.get(1).getKeyword());
        assertEquals(4, seen.get(0).getStart());
    }
}
