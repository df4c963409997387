package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the IM library's command message: only its class is handed on, so it carries
 * nothing.
 */
@MessageTag(value = "CommandMessage", flag = 0)
public class CommandMessage extends MessageContent {
    @Override
    public byte[] encode() {
        // Empty here, while the library's CommandMessage encodes its name and data.
        return new byte[0];
    }

    @Override
    public List<String> getSearchableWord() {
        return new ArrayList<>();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
