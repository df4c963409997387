package io.rong.common;

import android.os.Parcel;

/**
 * Stand-in for the IM library's Parcel helpers: writes a string that may be null, and reads it back.
 */
public class ParcelUtils {
    public static void writeToParcel(Parcel out, String value) {
        out.writeString(value);
    }

    public static String readFromParcel(Parcel in) {
        return in.readString();
    }
}
