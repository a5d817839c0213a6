package wellevex;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Key-value stores kept as files in one folder (on external storage, so that they outlive the
 * app's own data). Each store is one file holding its typed values.
 */
public final class FilePrefs {
	private final String dir;

	public FilePrefs(String dir) {
		this.dir = dir;
	}

	/** Opens the store of that name; the mode is ignored, the file belongs to the app. */
	public PrefStore open(String name, int mode) {
		// Each call builds a new Store that reads the file afresh. Two stores of one name don't
		// share memory, and the last commit rewrites the whole file.
		return new Store(new File(dir, name + ".prefs"));
	}

	private static final class Store implements PrefStore {
		private final File file;
		private final HashMap values = new HashMap();

		Store(File file) {
			this.file = file;
			// A missing or unreadable file gives an empty store; a read error is only logged.
			if (file.exists()) {
				try {
					ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
					// The file holds the single serialized map that commit writes.
					values.putAll((Map) in.readObject());
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		public Map getAll() {
			// Returns a copy, so callers can't change the store's values.
			return new HashMap(values);
		}

		public String getString(String key, String defValue) {
			Object value = values.get(key);
			// Values are typed by their stored class. After putInt("n", 5), getLong("n", 0)
			// returns 0, because an Integer is not a Long.
			return value instanceof String ? (String) value : defValue;
		}

		public long getLong(String key, long defValue) {
			Object value = values.get(key);
			return value instanceof Long ? ((Long) value).longValue() : defValue;
		}

		/** True while the file can hold the store. */
		public boolean isValid() {
			// False once the parent folder is gone; commit creates it again.
			return file.getParentFile().isDirectory();
		}

		public PrefEditor edit() {
			return new Editor(this);
		}
	}

	private static final class Editor implements PrefEditor {
		private final Store store;
		/**
		 * Edits stay here until commit; nothing reaches the store or the file before then.
		 */
		private final HashMap changes = new HashMap();
		private boolean cleared;

		Editor(Store store) {
			this.store = store;
		}

		public PrefEditor putString(String key, String value) {
			changes.put(key, value);
			return this;
		}

		public PrefEditor putInt(String key, int value) {
			changes.put(key, Integer.valueOf(value));
			return this;
		}

		public PrefEditor putLong(String key, long value) {
			changes.put(key, Long.valueOf(value));
			return this;
		}

		public PrefEditor putFloat(String key, float value) {
			changes.put(key, Float.valueOf(value));
			return this;
		}

		public PrefEditor putBoolean(String key, boolean value) {
			changes.put(key, Boolean.valueOf(value));
			return this;
		}

		public PrefEditor clear() {
			// Drops the edits made so far. Puts made after clear are still applied on top of the
			// emptied store.
			cleared = true;
			changes.clear();
			return this;
		}

		/** Writes the changes to the store's file. */
		public boolean commit() {
			if (cleared) {
				// The clear runs before putAll, so edits made after clear() survive.
				store.values.clear();
				cleared = false;
			}
			// The in-memory values change even if the write below fails, leaving memory and file
			// different.
			store.values.putAll(changes);
			changes.clear();
			try {
				store.file.getParentFile().mkdirs();
				// The whole map is rewritten on every commit.
				ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(store.file));
				out.writeObject(store.values);
				out.close();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
		}
	}
}
