// Stand-in for the Firebase class DatabaseReference (in-memory; not the real SDK).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase db;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        List<String> p = new ArrayList<>(path);
        p.add(name);
        return new DatabaseReference(db, p);
    }

    public Task<Void> setValue(Object value) {
        db.root = put(db.root, 0, toStored(value));
        return Tasks.forResult(null);
    }

    /**
     * Always delivers onDataChange on the main looper; onCancelled is never called here.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DataSnapshot snapshot = new DataSnapshot(db.root);
            for (String name : path) snapshot = snapshot.child(name);
            listener.onDataChange(snapshot);
        });
    }

    // A copy of node holding value at path[i..]; empty maps vanish, as in the real service
    @SuppressWarnings("unchecked")
    private Object put(Object node, int i, Object value) {
        if (i == path.size()) return value;
        Map<String, Object> copy = node instanceof Map ? new HashMap<>((Map<String, Object>) node) : new HashMap<>();
        Object child = put(copy.get(path.get(i)), i + 1, value);
        if (child == null) copy.remove(path.get(i));
        else copy.put(path.get(i), child);
        return copy.isEmpty() ? null : copy;
    }

    // Maps become children; integers are kept as Long, like the real service
    private static Object toStored(Object value) {
        if (value instanceof Integer) return ((Integer) value).longValue();
        if (!(value instanceof Map)) return value;
        Map<String, Object> m = new HashMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            Object v = toStored(e.getValue());
            if (v != null) m.put(String.valueOf(e.getKey()), v);
        }
        return m.isEmpty() ? null : m;
    }
}
