package io.rong.imlib.model;

import android.os.Parcelable;

import java.util.List;

/**
 * Stand-in for the IM library's message base: a message encodes itself, names its searchable
 * words, and crosses processes as a Parcelable.
 */
public abstract class MessageContent implements Parcelable {
    public abstract byte[] encode();

    public abstract List<String> getSearchableWord();
}
