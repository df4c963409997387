/*
 * Checks the three app message types in the same way: their run-time tag name and flag, an encode
 * followed by a byte-array decode, a Parcel round trip through each CREATOR, and that the
 * searchable word is the content. HyperLinkMsg and NoneFlagMsg must turn [/uHEX] markers into
 * characters, while SingleJsonMsg keeps them as typed. Empty, null and malformed input must leave
 * fields null. Fields are read reflectively, so one helper serves all three types.
 */
package com.elleren.elleren.message;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    /**
     * The code point lies above U+FFFF, so it is built from two UTF-16 chars; it is what the first
     * marker must expand to.
     */
    private static final String SMILE = new String(Character.toChars(0x1F600));
    // "$" and "\\" are taken as written; a marker beyond an int or past U+10FFFF stays as typed.
    private static final String MARKERS = "hi [/u1F600] [/u24][/u5C] [/u110000] [/u100000000]";
    private static final String EXPANDED = "hi " + SMILE + " $\\ [/u110000] [/u100000000]";

    @Test
    public void hyperLinkMsgExpandsMarkersAndRoundTrips() {
        assertTag(HyperLinkMsg.class, "LC:HyperLinkMsg", 3);
        // The third and fourth arguments never show in the checked fields: content, contentType
        // and extra come from the first, second and fifth.
        assertRoundTrip(HyperLinkMsg.obtain(MARKERS, "link", "ignored", "ignored", "x"),
                HyperLinkMsg::new, HyperLinkMsg.CREATOR, EXPANDED, "link", "x");
    }

    @Test
    public void noneFlagMsgExpandsMarkersAndRoundTrips() {
        assertTag(NoneFlagMsg.class, "LC:NoneFlagMsg", 0);
        assertRoundTrip(NoneFlagMsg.obtain(MARKERS, "link", "ignored", "ignored", "x"),
                NoneFlagMsg::new, NoneFlagMsg.CREATOR, EXPANDED, "link", "x");
    }

    @Test
    public void singleJsonMsgKeepsMarkersAndRoundTrips() {
        assertTag(SingleJsonMsg.class, "LC:SingleJsonMsg", 3);
        // No markers are expanded here, so the content reads back exactly as passed.
        assertRoundTrip(SingleJsonMsg.obtain("hi [/u1F600]", "json", "ignored", "ignored", "x"),
                SingleJsonMsg::new, SingleJsonMsg.CREATOR, "hi [/u1F600]", "json", "x");
    }

    @Test
    public void emptyNullAndMalformedInputLeaveFieldsNull() {
        List<String> allNull = Arrays.asList(null, null, null);
        // The JSON stops right after the first key, so parsing fails partway.
        byte[] malformed = "{\"content\":".getBytes(UTF_8);

        // An empty field is left out of the JSON, so it decodes to null rather than "".
        assertEquals(Arrays.asList(null, "t", null), fields(new HyperLinkMsg(HyperLinkMsg.obtain("", "t", null, null, "").encode())));
        assertEquals(Arrays.asList(null, "t", null), fields(new NoneFlagMsg(NoneFlagMsg.obtain("", "t", null, null, "").encode())));
        assertEquals(Arrays.asList(null, "t", null), fields(new SingleJsonMsg(SingleJsonMsg.obtain("", "t", null, null, "").encode())));

        // Null data logs and leaves every field null; so does malformed JSON.
        assertEquals(allNull, fields(new HyperLinkMsg((byte[]) null)));
        assertEquals(allNull, fields(new NoneFlagMsg((byte[]) null)));
        assertEquals(allNull, fields(new SingleJsonMsg((byte[]) null)));
        // Index 0 is the entry logged by the null-data constructor, because the malformed cases
        // run only after this check.
        for (String tag : Arrays.asList("HyperLinkMsg", "NoneFlagMsg", "SingleJsonMsg")) {
            assertEquals("data empty", ShadowLog.getLogsForTag(tag).get(0).msg);
        }
        assertEquals(allNull, fields(new HyperLinkMsg(malformed)));
        assertEquals(allNull, fields(new NoneFlagMsg(malformed)));
        assertEquals(allNull, fields(new SingleJsonMsg(malformed)));

        // A null field survives the Parcel round trip.
        assertEquals(Arrays.asList(null, "t", null),
                fields(HyperLinkMsg.CREATOR.createFromParcel(written(HyperLinkMsg.obtain(null, "t", null, null, null)))));
        assertEquals(Arrays.asList(null, "t", null),
                fields(NoneFlagMsg.CREATOR.createFromParcel(written(NoneFlagMsg.obtain(null, "t", null, null, null)))));
        assertEquals(Arrays.asList(null, "t", null),
                fields(SingleJsonMsg.CREATOR.createFromParcel(written(SingleJsonMsg.obtain(null, "t", null, null, null)))));
    }

    private static void assertTag(Class<? extends MessageContent> type, String value, int flag) {
        // This read works only if MessageTag is kept at run time; otherwise tag is null and the
        // next line throws.
        MessageTag tag = type.getAnnotation(MessageTag.class);
        assertEquals(value, tag.value());
        assertEquals(flag, tag.flag());
    }

    /** Encodes, decodes and sends the message through a Parcel, checking the fields after each step. */
    private static <T extends MessageContent> void assertRoundTrip(T sent, Function<byte[], T> decode,
            Parcelable.Creator<T> creator, String... expected) {
        // The Parcel step starts from the decoded copy, so a field lost by either step fails the
        // check.
        T decoded = decode.apply(sent.encode());
        T parceled = creator.createFromParcel(written(decoded));
        assertEquals(Arrays.asList(expected), fields(decoded));
        assertEquals(Arrays.asList(expected), fields(parceled));
        // Only the content is searchable, so the list holds exactly expected[0].
        assertEquals(Collections.singletonList(expected[0]), parceled.getSearchableWord());
    }

    private static Parcel written(Parcelable msg) {
        Parcel parcel = Parcel.obtain();
        msg.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so without this rewind createFromParcel would
        // read from there instead of the written data.
        parcel.setDataPosition(0);
        return parcel;
    }

    /** content, contentType and extra, read through the message's own getters. */
    private static List<String> fields(MessageContent msg) {
        // MessageContent declares none of these getters, so each is looked up by name; a missing
        // one becomes an AssertionError and fails the test.
        try {
            return Arrays.asList((String) msg.getClass().getMethod("getContent").invoke(msg),
                    (String) msg.getClass().getMethod("getContentType").invoke(msg),
                    (String) msg.getClass().getMethod("getExtra").invoke(msg));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
