/*
 * Defines a RongCloud message type carrying three optional strings: content, contentType and
 * extra. encode rewrites "[/uXXXX]" markers in content into the characters they name, then writes
 * the non-empty fields as a UTF-8 JSON object. The byte[] constructor reads that JSON back. The
 * Parcel constructor and writeToParcel move the same three fields in a fixed order, and the
 * CREATOR field lets Android rebuild an instance from a Parcel. getSearchableWord offers content
 * alone for search.
 */
package com.elleren.elleren.message;

import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the type name that goes out with each message, so sender and receiver must use
 * the same string for the payload to decode as this class.
 */
@MessageTag(value = "LC:HyperLinkMsg", flag = 3)
public class HyperLinkMsg extends MessageContent {
    private final static String TAG = "HyperLinkMsg";
    /**
     * These keys are shared by encode and the byte[] constructor; renaming one side stops messages
     * written by the other from being read.
     */
    private final String CONTENT = "content";
    private final String CONTENT_TYPE = "contentType";
    private final String EXTRA = "extra";

    private String content; // 消息文本内容
    private String contentType; // 消息文本内容的类型
    private String extra;  // 扩展字段

    // Replaces "[/uXXXX]" markers with the character for the hex code point
    private String getEmotion(String content) {
        // At least one hex digit is needed, so "[/u]" is left as text; in "hi[/u1F600]" group 1 is
        // "1F600".
        Pattern p = Pattern.compile("\\[/u([0-9A-Fa-f]+)\\]");
        Matcher matcher = p.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()){
            String group = matcher.group(1);
            int result = 0;
            String emotion = matcher.group();
            try {
                if (group != null) {
                    // "1F600" parses to 128512, which toChars turns into a surrogate pair of two
                    // chars; "[/u41]" parses to 65 and becomes "A".
                    result = Integer.parseInt(group,16);
                }
                emotion = String.valueOf(Character.toChars(result));
            } catch (IllegalArgumentException e) {
                // A hex run longer than an int, or a value above 0x10FFFF, keeps the marker as typed.
            }
            // Quoted, so a "$" or "\\" from the marker is taken as text, not as a group reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(emotion));
        }
        // Copies the text after the last marker; with no marker at all the whole input is copied
        // unchanged.
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * Only content, contentType and extra are stored; the third and fourth arguments are not read.
     */
    public static HyperLinkMsg obtain(String content, String contentType, String unused0, String unused1, String extra) {
        HyperLinkMsg self = new HyperLinkMsg();
        self.setContent(content);
        self.setContentType(contentType);
        self.setExtra(extra);
        return self;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Null or empty fields are left out of the JSON, so after decoding they come back as
            // null, never as "".
            if (!TextUtils.isEmpty(getContent()))
                json.put(CONTENT, getEmotion(getContent()));

            if (!TextUtils.isEmpty(getContentType()))
                json.put(CONTENT_TYPE, getContentType());

            if (!TextUtils.isEmpty(getExtra()))
                json.put(EXTRA, getExtra());

        } catch (JSONException e) {
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public List<String> getSearchableWord() {
        List<String> searchWords = new ArrayList<>();
        // The list holds the field as stored, which is null if no content was set.
        searchWords.add(content);
        return searchWords;
    }

    public HyperLinkMsg(byte[] data) {
        // A null payload leaves all three fields null.
        if (data == null) {
            Log.e(TAG, "data empty");
            return;
        }
        // UTF-8 matches the charset encode writes with.
        String jsonStr = new String(data, StandardCharsets.UTF_8);
        try {
            // Text that does not parse as a JSON object throws here, before any setter runs, so
            // every field stays null.
            JSONObject jsonObj = new JSONObject(jsonStr);
            // A key that is absent keeps its field null; a non-string value is read as its text,
            // e.g. 5 gives "5".
            if (jsonObj.has(CONTENT))
                setContent(jsonObj.optString(CONTENT));

            if (jsonObj.has(CONTENT_TYPE))
                setContentType(jsonObj.optString(CONTENT_TYPE));

            if (jsonObj.has(EXTRA))
                setExtra(jsonObj.optString(EXTRA));

        } catch (JSONException e) {
        }
    }

    /**
     * Sets content only; contentType and extra stay null.
     */
    public HyperLinkMsg(String content) {
        setContent(content);
    }

    public static final Creator<HyperLinkMsg> CREATOR = new Creator<HyperLinkMsg>() {

        @Override
        public HyperLinkMsg createFromParcel(Parcel source) {
            return new HyperLinkMsg(source);
        }

        @Override
        public HyperLinkMsg[] newArray(int size) {
            return new HyperLinkMsg[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes: content, contentType, extra; changing the order on
     * one side only puts values into the wrong fields.
     */
    public HyperLinkMsg(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setContentType(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    public HyperLinkMsg() {
    }

    public void writeToParcel(Parcel parcel, int flags) {
        ParcelUtils.writeToParcel(parcel, getContent());
        ParcelUtils.writeToParcel(parcel, getContentType());
        ParcelUtils.writeToParcel(parcel, getExtra());
    }

    /**
     * Zero, since the parcel holds only strings and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }


    public String getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }

    public String getExtra() {
        return extra;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
