/*
 * Gives the picture folder path under external storage, ending in a slash so that file names can
 * be appended directly.
 */
package wellevex;

import android.os.Environment;

public final class PicStorage {

    public static String getPicDirectory() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(Environment.getExternalStorageDirectory());
        buffer.append("/fangle/pic/");

        return buffer.toString();
    }

}
