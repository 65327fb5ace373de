// Stand-in for the Firebase Realtime Database client's error.
package com.google.firebase.database;

/**
 * The real DatabaseError also carries an error code through getCode; this stub has no codes.
 */
public class DatabaseError {
    private final String message;
    private final String details;

    public DatabaseError(String message, String details) {
        this.message = message;
        this.details = details;
    }

    public String getMessage() {
        return message;
    }

    public String getDetails() {
        return details;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
