/*
 * Wraps the app's private preferences file, named after the package, with typed read and write
 * helpers. The SharedPreferences object is built lazily by PrefsProvider on the first getPrefs()
 * call and cached after that. Writes go through apply(), so they are queued in the background
 * rather than committed before the setter returns.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AppPreferences {
  public final Context context;
  public final Lazy<SharedPreferences> lazyPrefs;

  public final SharedPreferences getPrefs() {
    return this.lazyPrefs.getValue();
  }

  // Unknown or missing keys fall back to 3:4.
  public final AspectRatio getAspectRatio() {
    AspectRatio aspectRatio = AspectRatio.R34;
    // Looked up under the literal enum name "ASPECT_RATIO"; the stored text is then matched
    // against each ratio's key.
    String key = getPrefs().getString(PrefKey.ASPECT_RATIO.toString(), null);
    if (key == null) {
      key = aspectRatio.key;
    }
    AspectRatio tall = AspectRatio.R916;
    AspectRatio square = AspectRatio.R11;
    Intrinsics.checkNotNullParameter(key, "key");
    if (Intrinsics.areEqual(key, square.key)) {
      aspectRatio = square;
    } else if (!Intrinsics.areEqual(key, aspectRatio.key) && Intrinsics.areEqual(key, tall.key)) {
      aspectRatio = tall;
    }
    return aspectRatio;
  }

  public final boolean getBoolean2(String key, boolean defaultValue) {
    Intrinsics.checkNotNullParameter(key, "key");
    SharedPreferences prefs = getPrefs();
    return prefs.getBoolean(key, defaultValue);
  }

  public final String getString(String key, String defaultValue) {
    Intrinsics.checkNotNullParameter(key, "key");
    Intrinsics.checkNotNullParameter(defaultValue, "default");
    SharedPreferences prefs = getPrefs();
    // With a non-null default, a missing key returns that default; any null that does come back is
    // turned into "" so callers never see null.
    String string = prefs.getString(key, defaultValue);
    if (string == null) {
      return "";
    }
    return string;
  }

  public final void putString(String key, String value) {
    Intrinsics.checkNotNullParameter(key, "key");
    Intrinsics.checkNotNullParameter(value, "value");
    getPrefs().edit().putString(key, value).apply();
  }

  public final void putBoolean2(String key, boolean value) {
    Intrinsics.checkNotNullParameter(key, "key");
    getPrefs().edit().putBoolean(key, value).apply();
  }

  public AppPreferences(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    this.context = context;
    this.lazyPrefs = LazyKt.lazy(new PrefsProvider());

  }

  private final class PrefsProvider extends Lambda<SharedPreferences> implements Function0<SharedPreferences> {

    @Override
    public SharedPreferences invoke() {
      Context context = AppPreferences.this.context;
      // MODE_PRIVATE keeps the file to this app; kotlin's lazy runs this body only once, under a
      // lock, and reuses the result.
      return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    PrefsProvider() {
      super(0);
    }
  }
}
