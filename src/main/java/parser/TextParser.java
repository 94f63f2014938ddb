package parser;

/**
 * Reads values out of the update server's answer, key after key. find moves past "key": from
 * start and takes its value: an object whole, a string without its quotes, or a bare word up to
 * ',' or '}'. toString moves start past that value and returns it.
 */
public class TextParser {
    public final String source;
    public String text = "";
    public int start;
    public int cursor;

    public TextParser(String source) {
        this.source = source;
    }

    public void find(String key) {
        int at = source.indexOf("\"" + key + "\":", start);
        // A missing key leaves text empty and cursor unchanged.
        if (at < 0) {
            text = "";
            return;
        }
        // Skips the quote, the key, the closing quote and the colon. Key "id" with its opening
        // quote at 10 puts begin at 15.
        int begin = at + key.length() + 3;
        while (begin < source.length() && Character.isWhitespace(source.charAt(begin))) {
            begin++;
        }
        int end = begin;
        // At the end of input the value is treated as bare and comes out empty.
        char first = begin < source.length() ? source.charAt(begin) : ',';
        if (first == '{') {
            int depth = 0;
            boolean quoted = false;
            do {
                // Braces inside quoted strings are not counted. The loop stops when the closing
                // brace brings depth back to 0.
                char c = source.charAt(end++);
                if (c == '"') {
                    quoted = !quoted;
                } else if (!quoted && c == '{') {
                    depth++;
                } else if (!quoted && c == '}') {
                    depth--;
                }
            } while (depth > 0 && end < source.length());
            text = source.substring(begin, end);
        } else if (first == '"') {
            end = source.indexOf('"', begin + 1);
            text = source.substring(begin + 1, end);
            // Moves end past the closing quote.
            end++;
        } else {
            while (end < source.length() && source.charAt(end) != ',' && source.charAt(end) != '}') {
                end++;
            }
            text = source.substring(begin, end).trim();
        }
        // start only moves when toString is called, so two finds without it search from the same
        // place.
        cursor = end;
    }

    @Override
    public String toString() {
        start = cursor;
        return text;
    }
}
