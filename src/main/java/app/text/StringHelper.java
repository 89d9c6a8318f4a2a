/*
 * Static helpers that join strings, add an XML parser's position to a message and write verbose
 * log lines.
 */
package app.text;

import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {
    public static String concatThree(String a, Object b, String c) {
        // String concatenation turns b into text, so a null b comes out as "null".
        return a + b + c;
    }

    public static String concatFour(String a, Object b, String c, String d) {
        return a + b + c + d;
    }

    /**
     * The position text and then args are appended to s itself, and the builder's whole text is
     * returned.
     */
    public static String appendParserPosition(XmlPullParser parser, StringBuilder s, String args) {
        s.append(parser.getPositionDescription());
        s.append(args);
        return s.toString();
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static void logVerbose(String message, Object value, String tag) {
        // Log.v takes the tag first, so here the tag is the last argument.
        Log.v(tag, message + value);
    }
}
