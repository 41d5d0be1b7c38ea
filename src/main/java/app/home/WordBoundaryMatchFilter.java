/*
 * Supplies a Linkify filter that accepts a match only when its edges fall between words.
 */
package app.home;

import android.text.util.Linkify;

import java.util.regex.Pattern;

/**
 * A link matcher that only matches links that are at word boundaries.
 */
public final class WordBoundaryMatchFilter implements Linkify.MatchFilter {
  /**
   * Accepts when the end is the text's end or is followed by punctuation or whitespace, and the
   * start is the text's start or follows whitespace. For example, in "see x.com." the match 4..9
   * passes, with '.' after it and ' ' before it; the same match after '(' fails, because only
   * whitespace may come before. Both patterns are compiled again on every call.
   */
  @Override public final boolean acceptMatch(CharSequence text, int start, int end) {
    return (text.length() == end ||
            (text.length() > end &&
             Pattern.compile("(\\p{Punct}|\\s)")
                    .matcher(String.valueOf(text.charAt(end))).matches()))
        && (start == 0 ||
            (start > 0 &&
             Pattern.compile("(\\s)")
                    .matcher(String.valueOf(text.charAt(start - 1))).matches()));
  }
}
