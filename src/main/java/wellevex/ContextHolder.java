/*
 * Wraps a single Context, supplied once at construction and kept in a private field.
 */
package wellevex;

import android.content.Context;

/**
 * 持有Context对象
 * 
 * 
 */
public final class ContextHolder {

    /**
     * Context
     */
    private Context context;

    /**
     * 
     * @param aContext
     *            Context
     */
    public ContextHolder(Context aContext) {
        this.context = aContext;
    }
}
