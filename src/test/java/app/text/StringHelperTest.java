/*
 * Checks StringHelper's small helpers under Robolectric. Concatenation turns nulls into "null",
 * appendParserPosition writes into the caller's builder and returns its text, and logVerbose joins
 * two values into one verbose log entry under a tag.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import android.util.Log;
import android.util.Xml;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class StringHelperTest {
    @Test
    public void helpersJoinAppendToTheBuilderAndLog() throws Exception {
        assertEquals("a1c", StringHelper.concatThree("a", 1, "c"));
        assertEquals("nullnullnull", StringHelper.concatThree(null, null, null));
        assertEquals("a1cnull", StringHelper.concatFour("a", 1, "c", null));

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<note/>"));
        // Moving to the first event gives the parser a real position to describe.
        parser.next();
        StringBuilder builder = StringHelper.newBuilder("at ");
        String text = StringHelper.appendParserPosition(parser, builder, ": unexpected");
        assertEquals("at " + parser.getPositionDescription() + ": unexpected", text);
        // The returned text matching the builder shows that the helper fills the builder it was
        // given.
        assertEquals(text, builder.toString());

        StringHelper.logVerbose("count=", 3, "Notes");
        // ShadowLog keeps every entry logged under the tag, so the first one is the entry just
        // written.
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("Notes").get(0);
        assertEquals(Log.VERBOSE, item.type);
        assertEquals("count=3", item.msg);
    }
}
