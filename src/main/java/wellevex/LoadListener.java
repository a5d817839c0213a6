/*
 * Single-method callback interface whose onLoad takes no arguments and returns nothing.
 */
package wellevex;

public interface LoadListener {
    void onLoad();
}
