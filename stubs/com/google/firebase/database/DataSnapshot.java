// Stand-in for the Firebase Realtime Database client: the value at one path when a listener hears it.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** Maps for inner nodes, Long or Double for numbers, null when nothing is stored. */
    public Object getValue() {
        return value;
    }

    /** Numbers convert between Long and Double as the real client converts them. */
    public <T> T getValue(Class<T> valueType) {
        if (value instanceof Number && valueType == Double.class) {
            return valueType.cast(((Number) value).doubleValue());
        }
        if (value instanceof Number && valueType == Long.class) {
            return valueType.cast(((Number) value).longValue());
        }
        return valueType.cast(value);
    }
}
