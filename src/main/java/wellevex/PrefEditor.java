/*
 * Write side of a key-value store: puts return an editor, so calls can be chained, and commit
 * returns a boolean result.
 */
package wellevex;

public interface PrefEditor {
    PrefEditor putString(String key, String value);

    PrefEditor putInt(String key, int value);

    PrefEditor putLong(String key, long value);

    PrefEditor putFloat(String key, float value);

    PrefEditor putBoolean(String key, boolean value);

    PrefEditor clear();

    boolean commit();
}
