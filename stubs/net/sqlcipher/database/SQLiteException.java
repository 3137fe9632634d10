package net.sqlcipher.database;

/**
 * Stand-in for SQLCipher's SQLiteException: what SQLiteDatabase raises when a database can't be
 * opened.
 */
public class SQLiteException extends android.database.SQLException {

    public SQLiteException(String message) {
        super(message);
    }
}
