/*
 * Static helpers that join strings and numbers with string concatenation or a StringBuilder, do
 * small arithmetic, write a debug log line, put a provider into a map and read a binder interface
 * out of a Parcel. The methods keep no state and do not call one another. The append and log
 * helpers write into the caller's StringBuilder, so text added there stays in that builder after
 * they return.
 */
package app.text;

import android.net.Uri;
import android.os.Parcel;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.google.android.gms.dynamic.IObjectWrapper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {

    public static float scaleOffset(float value, float shift, float factor, float offset) {
        // Subtracts shift first, then scales and offsets. For example, (5, 2, 3, 1) gives (5 - 2) * 3
        // + 1 = 10.
        return (value - shift) * factor + offset;
    }

    public static int scaleInt(int value, int multiplier, int divisor, int offset) {
        // Multiplication happens before integer division, which truncates toward zero. For
        // example, (7, 3, 2, 1) gives 21 / 2 + 1 = 11. If divisor is zero this throws
        // ArithmeticException, and value * multiplier can overflow int.
        return (value * multiplier) / divisor + offset;
    }

    /**
     * Concatenation turns a null prefix into "null", so concatInt(null, 3) returns "null3".
     */
    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    /**
     * Ints are written in decimal, so ("size ", 4, "x", 3) returns "size 4x3".
     */
    public static String concatIntPair(String prefix, int first, String separator, int second) {
        return prefix + first + separator + second;
    }

    public static String concatLong(String prefix, long value) {
        return prefix + value;
    }

    /**
     * The Uri is written through its toString, and a null uri becomes "null".
     */
    public static String concatUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String concatThreeStrings(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The returned string holds everything already in the builder: a builder holding "a" with (5,
     * "b") returns "a5b".
     */
    public static String appendIntAndString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    /**
     * Appends the parser's description of its current position, then the suffix, and returns the
     * whole builder contents, including earlier text.
     */
    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder sb, String suffix) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    public static int lengthPlus(String text, int extra) {
        // A null text counts as "null", so lengthPlus(null, 2) returns 6.
        return String.valueOf(text).length() + extra;
    }

    public static StringBuilder newBuilderWithParts(int capacity, String first, String second, String third, String fourth) {
        // capacity sets only the initial size and does not limit the length.
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        // The builder is returned rather than a String, so callers can keep appending to it.
        return sb;
    }

    public static StringBuilder newBuilderWith(String text) {
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        return sb;
    }

    public static StringBuilder newBuilderWithPair(String first, String second) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(second);
        return sb;
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException with the given message when its
     * argument is null, and the put runs only if both checks pass. LinkedHashMap keeps insertion
     * order, and a duplicate key replaces the value but keeps its first position.
     */
    public static void putNonNullEntries(Class checkedKey, String keyMessage, Provider checkedValue, String valueMessage, LinkedHashMap linkedHashMap, Class key, Provider value) {
        Preconditions.checkNotNull(checkedKey, keyMessage);
        Preconditions.checkNotNull(checkedValue, valueMessage);
        linkedHashMap.put(key, value);
    }

    /**
     * The fragment is appended to the caller's builder, so that builder still holds the logged
     * text afterwards.
     */
    public static void logFragment(StringBuilder sb, Fragment fragment, String tag) {
        sb.append(fragment);
        // tag is used as the log tag and the built text as the message, at debug level.
        Log.d(tag, sb.toString());
    }

    /**
     * Reads the strong binder at the parcel's current position and wraps it as an IObjectWrapper.
     * The parcel is recycled before returning, so the caller must not use it again.
     */
    public static IObjectWrapper readBinderInterface(Parcel parcel) {
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return result;
    }

    /**
     * Gives the same text as concatInt, but in a builder presized to capacity: (16, "id=", 7)
     * returns "id=7".
     */
    public static String buildIntString(int capacity, String prefix, int value) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    public static String buildMixedString(int capacity, String prefix, int first, String separator, int second) {
        return new StringBuilder(capacity).append(prefix).append(first).append(separator).append(second).toString();
    }

    public static String buildTwoString(int capacity, String first, String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

    /**
     * The order of the arguments is kept, so ("a", "b", "c") gives "abc" whatever the capacity.
     */
    public static String buildThreeString(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }
}
