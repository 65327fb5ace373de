// Stand-in for the Firebase Realtime Database server and its client, which cannot be had here: one
// in-process JSON-like tree shared by the whole app. Lists are stored as maps keyed "0", "1", ... as
// the real database stores them; listeners hear every change at or under their path on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    private static final class Registration {
        final String path;
        final ValueEventListener listener;
        Object lastValue;

        Registration(String path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        // Paths are not checked here, while the real client refuses characters such as '.', '#',
        // '$', '[' and ']' in a path and throws DatabaseException for them.
        return new DatabaseReference(this, normalize(path));
    }

    static String normalize(String path) {
        return path.replaceAll("^/+|/+$", "").replaceAll("/+", "/");
    }

    private static String[] segments(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    synchronized Object read(String path) {
        Object node = root;
        for (String segment : segments(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(segment);
        }
        return copy(node);
    }

    @SuppressWarnings("unchecked")
    synchronized void write(String path, Object value) {
        String[] parts = segments(path);
        Object stored = toTree(value);
        if (parts.length == 0) {
            root.clear();
            if (stored instanceof Map) root.putAll((Map<String, Object>) stored);
        } else {
            Map<String, Object> node = root;
            for (int i = 0; i < parts.length - 1; i++) {
                Object child = node.get(parts[i]);
                if (!(child instanceof Map)) {
                    if (stored == null) return;
                    child = new LinkedHashMap<String, Object>();
                    node.put(parts[i], child);
                }
                node = (Map<String, Object>) child;
            }
            if (stored == null) {
                node.remove(parts[parts.length - 1]);
            } else {
                node.put(parts[parts.length - 1], stored);
            }
            pruneEmpty(root, parts, 0);
        }
        for (Registration registration : registrations) {
            if (overlaps(registration.path, path)) notifyIfChanged(registration);
        }
    }

    synchronized void listen(String path, ValueEventListener listener, boolean once) {
        final Registration registration = new Registration(path, listener);
        final Object value = read(path);
        if (!once) {
            registration.lastValue = value;
            registrations.add(registration);
        }
        post(listener, value);
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration registration = registrations.get(i);
            if (registration.path.equals(path) && registration.listener == listener) registrations.remove(i);
        }
    }

    private void notifyIfChanged(Registration registration) {
        Object value = read(registration.path);
        if (Objects.equals(value, registration.lastValue)) return;
        registration.lastValue = value;
        post(registration.listener, value);
    }

    /**
     * Only onDataChange is ever called here; the real client also calls onCancelled when the
     * server refuses a listen, for example for lack of permission.
     */
    private void post(final ValueEventListener listener, final Object value) {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(new DataSnapshot(value));
            }
        });
    }

    private static boolean overlaps(String a, String b) {
        return a.isEmpty() || b.isEmpty() || a.equals(b) || a.startsWith(b + "/") || b.startsWith(a + "/");
    }

    @SuppressWarnings("unchecked")
    private static boolean pruneEmpty(Map<String, Object> node, String[] parts, int depth) {
        if (depth < parts.length - 1) {
            Object child = node.get(parts[depth]);
            if (child instanceof Map && pruneEmpty((Map<String, Object>) child, parts, depth + 1)) {
                node.remove(parts[depth]);
            }
        }
        return node.isEmpty();
    }

    /** Numbers are kept as Long or Double, lists as index-keyed maps, as the real database does. */
    private static Object toTree(Object value) {
        if (value instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object child = toTree(entry.getValue());
                // Map keys of any type are turned into their string form here, where the real
                // client accepts only String keys and throws for others.
                if (child != null) map.put(String.valueOf(entry.getKey()), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof List) {
            Map<String, Object> map = new LinkedHashMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                Object child = toTree(list.get(i));
                if (child != null) map.put(String.valueOf(i), child);
            }
            return map.isEmpty() ? null : map;
        }
        if (value instanceof Float || value instanceof Double) return ((Number) value).doubleValue();
        if (value instanceof Number) return ((Number) value).longValue();
        if (value == null || value instanceof String || value instanceof Boolean) return value;
        // Other objects are refused here, while the real client stores plain Java objects by
        // mapping their public fields and getters.
        throw new IllegalArgumentException("Cannot store " + value.getClass().getName());
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            map.put((String) entry.getKey(), copy(entry.getValue()));
        }
        return map;
    }
}
