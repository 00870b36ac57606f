/*
 * Reads and writes long and string values in the private "prefs" file, fetched through the global
 * Context on each call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @描述 SharedPreferences工具类
 */
public class Prefs {

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        // apply writes to disk asynchronously, but the new value is readable at once.
        prefs().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

}
