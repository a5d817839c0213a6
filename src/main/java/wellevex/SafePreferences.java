/*
 * Keeps key-value preferences in two copies, Android's private SharedPreferences and a FilePrefs
 * store in a directory on external storage, so values survive if either copy is lost. The
 * constructor opens both and copies the whole newer side over the other, judged by the "t2" stamp
 * each holds. putLong and putString stage a value in both editors. commit writes them and stamps
 * local "t" with the time. getString reads the local copy first and falls back to the external
 * copy when the local value is blank. Staged values take effect only after commit.
 */
package wellevex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.Map;
import java.util.Set;

/**
 * 安全的键值存取，不怕丢数据
 */
public final class SafePreferences {
    private String prefsName = "";
    private String externalDirName = "";
    private boolean initialized = false;
    private boolean externalReadable = false;
    /**
     * Only when true does prepareEditors open an external editor.
     */
    private boolean externalWritable = false;
    private SharedPreferences localPrefs = null; // 内部存储
    private PrefStore externalPrefs = null; // 外部存储
    private SharedPreferences.Editor localEditor = null;
    private PrefEditor externalEditor = null;
    private Context context = null;
    /**
     * Also replaced as a side effect of openExternalStore.
     */
    private FilePrefs externalStore = null;
    /**
     * Checked by commit: while true it skips the "t" stamp, and when it opens the external store
     * it copies external into local instead of the reverse.
     */
    private boolean constructing = false;

    public SafePreferences(Context ctx, String externalDirectory,
                           String preferenceName, boolean readable, boolean writable) {
        this.context = ctx;
        this.initialized = false;
        this.constructing = true;
        this.prefsName = preferenceName;
        this.externalDirName = externalDirectory;

        // 打开内部存储
        long localTimeStamp = 0;
        // With a null context there is no local store. Since the external branch also needs a
        // context, there is no external store either, and both stamps stay 0.
        if (ctx != null) {
            this.localPrefs = ctx.getSharedPreferences(preferenceName,
                    Context.MODE_PRIVATE);
            localTimeStamp = this.localPrefs.getLong("t", 0);
        }

        // 打开外部存储
        // 尝试在SD卡中建立目录
        String state = Environment.getExternalStorageState();
        // Mounted gives read and write, mounted read-only gives read only, and any other or blank
        // state turns external storage off.
        if (!AppUtils.isBlank(state)) {
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // 可读可写
                this.externalWritable = true;
                this.externalReadable = true;
            } else if (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
                // 只读
                this.externalReadable = true;
                this.externalWritable = false;
            } else {
                // 其他
                this.externalReadable = false;
                this.externalWritable = false;
            }
        } else {
            // 其他
            this.externalReadable = false;
            this.externalWritable = false;
        }
        long externalTimestamp = 0;
        if ((this.externalReadable || this.externalWritable) && ctx != null
                && !AppUtils.isBlank(externalDirectory)) {

            // A null store means the storage root was unknown, and the external copy is skipped.
            this.externalStore = openExternalStore(externalDirectory);
            if (this.externalStore != null) {
                try {
                    this.externalPrefs = this.externalStore.open(
                            preferenceName, Context.MODE_PRIVATE);
                    // The "t" values read here are replaced at once by the "t2" values, so only
                    // "t2" decides which copy wins.
                    externalTimestamp = this.externalPrefs.getLong("t", 0);
                    localTimeStamp = this.localPrefs.getLong(
                            "t2", 0);
                    externalTimestamp = this.externalPrefs.getLong(
                            "t2", 0);
                    // A stamp of 0 means that copy has none. e.g. local 100 and external 200 copy
                    // external over local; local 200 and external 0 copy local over external;
                    // equal stamps, including both 0, copy local over external. Each overwritten
                    // store is reopened.
                    if (localTimeStamp < externalTimestamp && localTimeStamp > 0) {
                        // 外部较新
                        copyExternalToLocal(this.externalPrefs, this.localPrefs);
                        this.localPrefs = ctx.getSharedPreferences(
                                preferenceName, Context.MODE_PRIVATE);
                    } else if (localTimeStamp > externalTimestamp
                            && externalTimestamp > 0) {
                        // 内部较新
                        copyLocalToExternal(this.localPrefs, this.externalPrefs);
                        this.externalPrefs = this.externalStore.open(
                                preferenceName, Context.MODE_PRIVATE);
                    } else if (localTimeStamp == 0 && externalTimestamp > 0) {
                        // 以外部为准
                        copyExternalToLocal(this.externalPrefs, this.localPrefs);
                        this.localPrefs = ctx.getSharedPreferences(
                                preferenceName, Context.MODE_PRIVATE);
                    } else if (externalTimestamp == 0 && localTimeStamp > 0) {
                        // 以内部为主
                        copyLocalToExternal(this.localPrefs, this.externalPrefs);
                        this.externalPrefs = this.externalStore.open(
                                preferenceName, Context.MODE_PRIVATE);
                    } else if (localTimeStamp == externalTimestamp) {
                        // 内外任意
                        copyLocalToExternal(this.localPrefs, this.externalPrefs);
                        this.externalPrefs = this.externalStore.open(
                                preferenceName, Context.MODE_PRIVATE);
                    }
                } catch (Exception e) {
                }
            } else {
                externalTimestamp = 0;
            }

        }else{
            externalTimestamp = 0;
        }
        // Since constructing is still true here, new stamps are written only when both are 0, so a
        // store seen for the first time gets the same current time in each copy that exists.
        if (localTimeStamp != externalTimestamp
                || (localTimeStamp == 0 && externalTimestamp == 0)) {
            long alternativeTimeStamp = System.currentTimeMillis();
            if (!this.constructing
                    || (this.constructing && localTimeStamp == 0 && externalTimestamp == 0)) {
                if(this.localPrefs!=null){
                    SharedPreferences.Editor editor=this.localPrefs.edit();
                    editor.putLong("t2",alternativeTimeStamp);
                    editor.commit();
                }
                try {
                    if (this.externalPrefs != null) {
                        PrefEditor editor =this.externalPrefs.edit();
                        editor.putLong("t2", alternativeTimeStamp);
                        editor.commit();
                    }
                } catch (Exception e) {
                }
            }
        }
        this.constructing = false;

        return;
    }

    /**
     * 尝试在SD卡中建立目录
     *
     * @param externalDirectory
     */

    private final FilePrefs openExternalStore(String externalDirectory) {
        FilePrefs fp = null;

        File dir = Environment.getExternalStorageDirectory();
        if (dir != null) {
            // The directory name is joined onto the external storage root and created if absent; a
            // FilePrefs is returned whenever the root is known.
            externalDirectory = String.format("%s%s%s",
                    dir.getAbsolutePath(), File.separator, externalDirectory);
            dir = new File(externalDirectory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            dir = null;
        }
        String externalDir = null;
        if (dir != null) {

            externalDir = dir.getAbsolutePath();
            // Because the field is assigned here, each call replaces the store that the rest of
            // the class reopens from.
            this.externalStore = new FilePrefs(externalDir);
            fp = this.externalStore;
        }

        return fp;
    }

    /**
     * 内部存储数据拷贝到外部存储
     *
     * @param src
     * @param dest
     */
    private static void copyLocalToExternal(SharedPreferences src, PrefStore dest) {
        if (src != null && dest != null) {
            PrefEditor editor = dest.edit();
            if (editor != null) {
                // Clearing first removes keys absent from the source. Values other than String,
                // Integer, Long, Float and Boolean are dropped. The "t" and "t2" stamps are copied
                // too, so both copies end with the same stamps.
                editor.clear();
                for (Map.Entry<String, ?> entry : src.getAll().entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if(value instanceof String) {
                        editor.putString(key, (String)value);
                    } else if(value instanceof Integer) {
                        editor.putInt(key, (Integer)value);
                    } else if(value instanceof Long) {
                        editor.putLong(key, (Long)value);
                    } else if(value instanceof Float) {
                        editor.putFloat(key, (Float)value);
                    } else if(value instanceof Boolean) {
                        editor.putBoolean(key, (Boolean)value);
                    }
                }
                editor.commit();
            }
        }

        return;
    }

    /**
     * 外部存储数据拷贝到内部
     *
     * @param src
     * @param dest
     */
    private static void copyExternalToLocal(PrefStore src, SharedPreferences dest) {
        if (src != null && dest != null) {
            SharedPreferences.Editor editor = dest.edit();
            if (editor != null) {
                // Mirror of copyLocalToExternal: it clears local, then copies the same five value
                // types, stamps included, with each key cast to String.
                editor.clear();
                for (Map.Entry entry : (Set<Map.Entry>) src.getAll().entrySet()) {
                    String key = (String) entry.getKey();
                    Object value = entry.getValue();
                    if(value instanceof String) {
                        editor.putString(key, (String)value);
                    } else if(value instanceof Integer) {
                        editor.putInt(key, (Integer)value);
                    } else if(value instanceof Long) {
                        editor.putLong(key, (Long)value);
                    } else if(value instanceof Float) {
                        editor.putFloat(key, (Float)value);
                    } else if(value instanceof Boolean) {
                        editor.putBoolean(key, (Boolean)value);
                    }
                }
                editor.commit();
            }
        }

        return;
    }

    /**
     * 提交内部所有更改
     *
     */
    private boolean commitExternal() {
        // Returns false when there is no external store. If the store reports itself invalid, a
        // full commit runs and its result is returned instead.
        boolean committed = false;
        if (this.externalPrefs != null) {
            committed = this.externalPrefs.isValid();
            if (!committed) {
                committed = commit();
            }
        }
        return committed;
    }

    /**
     * 准备提交控制器
     *
     */

    private void prepareEditors() {
        // Editors are created once and reused, so staged values pile up until commit; the external
        // editor also needs writable storage.
        if (this.localEditor == null && this.localPrefs != null) {
            this.localEditor = this.localPrefs.edit();
        }
        if (this.externalWritable && this.externalEditor == null
                && this.externalPrefs != null) {
            this.externalEditor = this.externalPrefs.edit();
        }
        commitExternal();
        return;
    }

    public final void putLong(String key, long value) {
        // Blank keys and "t", which commit keeps for its own timestamp, are ignored; the value is
        // only staged until commit.
        if (!AppUtils.isBlank(key)
                && !key.equals("t")) {
            prepareEditors();
            if (this.localEditor != null) {
                this.localEditor.putLong(key, value);
            }
            if (this.externalEditor != null) {
                this.externalEditor.putLong(key, value);
            }
        }
        return;
    }

    public final void putString(String key, String value) {
        // Same rules as putLong.
        if (!AppUtils.isBlank(key)
                && !key.equals("t")) {
            prepareEditors();
            if (this.localEditor != null) {
                this.localEditor.putString(key, value);
            }
            if (this.externalEditor != null) {
                this.externalEditor.putString(key, value);
            }
        }
        return;
    }

    public final boolean commit() {
        boolean localResult = true;
        boolean externalResult = true;
        long timestamp = System.currentTimeMillis();

        if (this.localEditor != null) {
            // Local "t" records the time of the last commit.
            if (!this.constructing && this.localPrefs != null) {
                this.localEditor.putLong("t", timestamp);
            }
            localResult = this.localEditor.commit();
        }
        //重新初始化 防止不起作用
        if(this.localPrefs!=null&&context!=null){
            this.localPrefs = context.getSharedPreferences(prefsName , Context.MODE_PRIVATE);
        }

        String state = Environment.getExternalStorageState();
        if (!AppUtils.isBlank(state)) {
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                // If external storage became available after construction, the store is opened now
                // and filled with a full copy of local, which already holds the values just
                // committed. An editor is then made for later writes, and externalResult stays
                // true.
                if (this.externalPrefs == null) {
                    FilePrefs fp = openExternalStore(this.externalDirName);
                    if (fp != null) {
                        this.externalPrefs = fp.open(this.prefsName,
                                Context.MODE_PRIVATE);
                        if (!this.constructing) {
                            copyLocalToExternal(this.localPrefs,
                                    this.externalPrefs);
                        } else {
                            copyExternalToLocal(this.externalPrefs,
                                    this.localPrefs);
                        }
                        this.externalEditor = this.externalPrefs.edit();
                    }
                } else if (this.externalEditor != null) {
                    externalResult = this.externalEditor.commit();
                }
            }
            // Reopening after the write lets externalPrefs reflect the stored file; failures are
            // ignored.
            if (state.equals(Environment.MEDIA_MOUNTED)
                    || (state.equals(Environment.MEDIA_MOUNTED_READ_ONLY) && this.externalPrefs != null)) {
                try {
                    if (this.externalStore != null) {
                        this.externalPrefs = this.externalStore.open(
                                this.prefsName, Context.MODE_PRIVATE);
                    }
                } catch (Exception e) {
                }
            }
        }

        // True unless a commit that was attempted on either side reported failure.
        return localResult && externalResult;
    }

    public final String getString(String key) {
        // A read can therefore commit pending edits when the external store reports itself
        // invalid.
        commitExternal();
        String result = "";

        // A blank local value falls through to the external copy. A key missing in both gives the
        // empty string, so a stored empty value looks the same as an absent one.
        if (this.localPrefs != null) {
            result = this.localPrefs.getString(key, "");
            if (!AppUtils.isBlank(result)) {
                return result;
            }
        }
        if (this.externalPrefs != null) {
            result = this.externalPrefs.getString(key, "");
        } else {
            result = "";
        }

        // 以外部为准
        return result;
    }
}
