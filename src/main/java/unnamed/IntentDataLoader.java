/*
 * Passes a non-parcelable object to another screen by storing it in a static map under a fresh
 * numeric id and putting only the id on the intent. load reads the id back and looks the object
 * up. Entries are never removed on read; they are only pushed out by newer ones.
 */
package unnamed;

import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands a screen its data in memory: the payload (lists, CleanInfo, FileListModel...) is not
 * parcelable, so only a key travels on the intent. The 16 newest payloads are kept; after process
 * death load returns null.
 */
public class IntentDataLoader {
    private static final String KEY = "intent_data_id";
    private static final AtomicLong counter = new AtomicLong();
    /**
     * Insertion order makes the eldest entry the one attached longest ago, so the seventeenth
     * attach drops the first.
     */
    private static final Map<Long, Object> data = new LinkedHashMap<Long, Object>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, Object> eldest) {
            return size() > 16;
        }
    };

    public static void attach(Intent intent, Object value) {
        // Ids start at 1 and never repeat within the process, so an evicted id yields null rather
        // than another screen's payload.
        long id = counter.incrementAndGet();
        synchronized (data) {
            data.put(id, value);
        }
        intent.putExtra(KEY, id);
    }

    /**
     * The payload attached to this intent, or null. It stays stored, so a recreated screen reads
     * it again.
     */
    public static Object load(Intent intent) {
        if (intent == null || !intent.hasExtra(KEY)) {
            return null;
        }
        synchronized (data) {
            return data.get(intent.getLongExtra(KEY, 0L));
        }
    }
}
