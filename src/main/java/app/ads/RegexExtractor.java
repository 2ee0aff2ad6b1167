/*
 * Compiles one pattern from a runtime flag at construction and uses it to pull the first match out
 * of text.
 */
package app.ads;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public final class RegexExtractor {
    public final Pattern pattern;

    public RegexExtractor() {
        Pattern pattern = null;
        try {
            Flag flag = Flags.EXTRACTION_PATTERN;
            pattern = Pattern.compile(AdsRuntime.instance.flagReader.read(flag));
        } catch (PatternSyntaxException e) {
            // An invalid pattern leaves extraction disabled.
        }
        this.pattern = pattern;
    }

    /**
     * Returns the whole first match, or null when the pattern failed to compile, the text is null
     * or nothing matches. For example, the pattern \d+ on "ab12cd345" returns "12".
     */
    public final String findFirstMatch(String text) {
        if (pattern != null && text != null) {
            Matcher matcher = pattern.matcher(text);
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return null;
    }
}
