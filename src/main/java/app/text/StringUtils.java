package app.text;

import android.net.Uri;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {

    public static float scaleOffset(float f2, float f3, float f4, float f5) {
        // Subtracts f3 first, then scales and offsets. For example, (5, 2, 3, 1) gives (5 - 2) * 3
        // + 1 = 10.
        return (f2 - f3) * f4 + f5;
    }

    public static int scaleInt(int i2, int i3, int i4, int i5) {
        // Multiplication happens before integer division, which truncates toward zero. For
        // example, (7, 3, 2, 1) gives 21 / 2 + 1 = 11. If i4 is zero this throws
        // ArithmeticException, and i2 * i3 can overflow int.
        return (i2 * i3) / i4 + i5;
    }

    public static String concatInt(String str, int i) {
        return str + i;
    }

    public static String concatIntPair(String str, int i, String str2, int i2) {
        return str + i + str2 + i2;
    }

    public static String concatLong(String str, long j) {
        return str + j;
    }

    public static String concatUri(String str, Uri uri) {
        return str + uri;
    }

    public static String concatFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static String concatStrings(String str, String str2) {
        return str + str2;
    }

    public static String concatThreeStrings(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static String appendParserPosition(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    public static int lengthPlus(String str, int i) {
        // A null str counts as "null", so lengthPlus(null, 2) returns 6.
        return String.valueOf(str).length() + i;
    }

    public static StringBuilder newBuilderWithParts(int i, String str, String str2, String str3, String str4) {
        // i sets only the initial capacity and does not limit the length.
        StringBuilder sb = new StringBuilder(i);
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb;
    }

    public static StringBuilder newBuilderWith(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        return sb;
    }

    public static StringBuilder newBuilderWithPair(String str, String str2) {
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(str2);
        return sb;
    }

    public static void putNonNullEntries(Class cls, String str, Provider value, String str2, LinkedHashMap linkedHashMap, Class cls2, Provider value2) {
        // Only the first class and value pair is checked. The map receives the second pair.
        Preconditions.checkNotNull(cls, str);
        Preconditions.checkNotNull(value, str2);
        linkedHashMap.put(cls2, value2);
    }

    public static void logFragment(StringBuilder sb, Fragment fragment, String str) {
        sb.append(fragment);
        // str is used as the log tag and the built text as the message, at debug level.
        Log.d(str, sb.toString());
    }

    public static IObjectWrapper readBinderInterface(Parcel parcel) {
        IObjectWrapper result = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled here, so callers must not touch it afterwards.
        parcel.recycle();
        return result;
    }

    public static String buildIntString(int i, String str, int i2) {
        return new StringBuilder(i).append(str).append(i2).toString();
    }

    public static String buildMixedString(int i, String str, int i2, String str2, int i3) {
        return new StringBuilder(i).append(str).append(i2).append(str2).append(i3).toString();
    }

    public static String buildTwoString(int i, String str, String str2) {
        return new StringBuilder(i).append(str).append(str2).toString();
    }

    public static String buildThreeString(int i, String str, String str2, String str3) {
        return new StringBuilder(i).append(str).append(str2).append(str3).toString();
    }
}
