/*
 * Read side of a key-value store; edit returns a PrefEditor for making changes.
 */
package wellevex;

import java.util.Map;

public interface PrefStore {
    Map getAll();

    String getString(String key, String defValue);

    long getLong(String key, long defValue);

    boolean isValid();

    PrefEditor edit();
}
