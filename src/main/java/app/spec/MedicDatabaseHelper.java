package app.spec;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * The statics are overwritten by every constructor call, so the last helper built decides the
 * path, asset and password for all.
 */
public class MedicDatabaseHelper extends net.sqlcipher.database.SQLiteOpenHelper {

    public final Context context;
    public static String dbPath;
    public String databaseName = "FRMEDIC_SQLHLP";
    public static String assetPath;
    public static String dbPassword;

    /**
     * The asset path is also passed to the superclass as the database name, with version 1.
     */
    public MedicDatabaseHelper(Context ctx, String dbPath, String assetNamePath, String password) {
        // XXX: Really, version = 1? Is version the version of the app?
        super(ctx, assetNamePath, null, 1) ;
        context = ctx;       // retain reference to context
        MedicDatabaseHelper.dbPath = dbPath;
        MedicDatabaseHelper.assetPath = assetNamePath;
        MedicDatabaseHelper.dbPassword = password;
    }

    /**
     * A file that exists but cannot be opened read-only with dbPassword counts as missing and is
     * replaced by the asset copy.
     */
    public void copyDatabaseIfMissing() throws IOException {
        InputStream input;
        OutputStream output;

        boolean dbExists = false;
        SQLiteDatabase  checkDB = null;
        try {
            // Opened only as a probe; it is closed right after.
            checkDB = SQLiteDatabase.openDatabase(dbPath, dbPassword, null, SQLiteDatabase.OPEN_READONLY);
        }
        catch (SQLiteException e) {
            dbExists = false;
        }

        if (checkDB != null) {
            checkDB.close();
            dbExists = true;
        }

        if (!dbExists) {
            // NOTE: This will call onCreate()
            getReadableDatabase(dbPassword);

            try {
                // Open your local db as the input stream
                input = context.getAssets().open(assetPath);

                // Path to the just created empty db
                output = new FileOutputStream(dbPath);

                // Transfer bytes from the input file to the output file
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at end of stream, which ends the loop. Each pass writes only the
                // bytes actually read.
                while ((length = input.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }

                // Close the streams
                output.flush();
                output.close();
                input.close();
            } catch (IOException ioe) {
                // Leaves no empty or half-copied file behind, so the next call copies again.
                new File(dbPath).delete();
                throw ioe;
            }
        }
    }

    /**
     * Creates nothing; the contents come only from the asset copy.
     */
    @Override
    public void onCreate(SQLiteDatabase db) { }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

    @Override
    public synchronized void close() { super.close(); }
}
