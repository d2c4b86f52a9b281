/*
 * Opens one SQLite database per application context and fills it on first creation by running the
 * statements of the tunings.sql asset. getInstance also picks the language row once, and that id
 * is bound into every translation join of queryTunings. queryTunings builds a joined query with
 * one row per tuning string, sorted so that each tuning's rows are adjacent. readTunings depends
 * on that order to fold rows into Tuning objects, and both read methods close the cursor they are
 * given.
 */
package com.quavinix.proguitartuner.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavinix.proguitartuner.loader.model.InstrumentFamily;
import com.quavinix.proguitartuner.loader.model.Tuning;
import com.quavinix.proguitartuner.loader.model.TuningString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Database of instruments, tunings and their strings. The schema and data come from
 * assets/tunings.sql when the database is created.
 */
public final class TuningDatabase extends SQLiteOpenHelper {

    /**
     * Shared by all callers; getInstance replaces it when it is called with a different
     * application context.
     */
    private static TuningDatabase instance;

    /**
     * Application context, used to open the asset in onCreate and compared in getInstance.
     */
    private final Context context;

    /**
     * Row of the device's language in table language, or of English when it has none.
     */
    public int languageId;

    /**
     * Private so callers go through getInstance, which also sets languageId.
     */
    private TuningDatabase(Context context) {
        // Version 1 with the default cursor factory; onUpgrade would only run if this number were
        // raised above the stored one.
        super(context, "tunings.db", null, 1);
        this.context = context;
    }

    /**
     * One instance per process (per application context).
     */
    public static synchronized TuningDatabase getInstance(Context context) {

        // Keyed on the application context, so an Activity passed in is not held by the static
        // field.
        Context appContext = context.getApplicationContext();

        if (instance == null || instance.context != appContext) {

            // The getReadableDatabase call below creates the file and runs onCreate when the
            // database does not exist yet, so the language table is filled before it is queried.
            instance = new TuningDatabase(appContext);

            // The device language comes first, English after it
            Cursor c = instance.getReadableDatabase().rawQuery(
                    "SELECT language_id FROM language WHERE language_code IN (?, 'en')"
                            + " ORDER BY language_code = 'en' LIMIT 1",
                    new String[]{Locale.getDefault().getLanguage()});
            // ORDER BY on the boolean language_code = 'en' sorts a device-language row (0) before
            // English (1), so with device language de both rows match and de wins. If neither row
            // exists, languageId keeps its default of 0 for the new instance.
            if (c.moveToFirst()) {
                instance.languageId = c.getInt(0);
            }
            c.close();
        }

        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // SQLiteOpenHelper calls this only when the database file is first created, and runs it
        // inside its own transaction.
        String script;

        try {
            // Reads the whole asset into memory in 4096-byte chunks; read returns -1 at the end of
            // the stream, which ends the loop.
            InputStream in = context.getAssets().open("tunings.sql");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            // Decoded as UTF-8 so that translated names keep their characters.
            script = out.toString("UTF-8");
        } catch (IOException e) {
            // A read failure is rethrown unchecked, so the call that opened the database fails
            // with it.
            throw new RuntimeException(e);
        }

        // drop comment lines, then run the statements one by one
        script = script.replaceAll("(?m)^\\s*--.*$", "");
        // (?m) makes ^ and $ match at every line. The blanking above therefore removes only whole
        // lines that start with --, and this split breaks only where a ; ends a line, trailing
        // spaces allowed. A ; in the middle of a line stays in its statement, and each piece loses
        // its closing ;.
        for (String statement : script.split("(?m);\\s*$")) {
            // Blank pieces, such as whitespace after the final ; or lines emptied by the comment
            // removal, are skipped.
            if (statement.trim().length() > 0) {
                db.execSQL(statement);
            }
        }
    }

    /**
     * Empty body: with version 1 passed to the constructor, there is no older schema to migrate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists
    }

    /**
     * @return "table.column"
     */
    public static String qualify(String table, String column) {
        // For example, qualify(tuning, tuning_id) gives tuning.tuning_id.
        return table + "." + column;
    }

    /**
     * Tunings with one row per string, ordered by instrument family, instrument, category,
     * tuning and string position.
     *
     * @param instrumentId   instrument of the tunings, -1 for any
     * @param tuningId       the one tuning, -1 for any
     * @param favoritesOnly  true for the favorite tunings only
     */
    public Cursor queryTunings(int instrumentId, int tuningId, boolean favoritesOnly) {

        // The same language id fills the first three placeholders: the instrument_tr, tuning_tr
        // and tuning_category_tr joins, in that order. Optional filter values are appended after
        // them, so the order of the list matches the order of the ? marks in the SQL.
        String language = Integer.toString(languageId);
        List<String> args = new ArrayList<String>();
        args.add(language);
        args.add(language);
        args.add(language);

        // string_flags is computed per string: note_id 5 with octave 2 gives 5 - 1 + 3 * 12 = 40.
        // All joins are inner joins, so a tuning that lacks a translation in the chosen language,
        // or has no strings, yields no rows.
        StringBuilder sql = new StringBuilder("SELECT tuning.tuning_id, tuning.instrument_id,"
                + " tuning_tr.tuning_name, instrument_tr.instrument_name,"
                + " instrument_tr.instrument_short_name, tuning.tuning_key,"
                + " tuning_category_tr.tuning_category_name, tuning.tuning_category_id,"
                + " tuning.tuning_is_fav, instrument.instrument_family_id,"
                + " tuning_string.tuning_string_id, tuning_string.tuning_string_position,"
                + " note.note_sharp_name, note.note_flat_name,"
                + " note.note_id - 1 + (tuning_string.tuning_string_octave + 1) * 12 AS string_flags"
                + " FROM tuning"
                + " JOIN instrument ON instrument.instrument_id = tuning.instrument_id"
                + " JOIN instrument_tr ON instrument_tr.instrument_id = tuning.instrument_id"
                + " AND instrument_tr.language_id = ?"
                + " JOIN tuning_tr ON tuning_tr.tuning_id = tuning.tuning_id"
                + " AND tuning_tr.language_id = ?"
                + " JOIN tuning_category_tr"
                + " ON tuning_category_tr.tuning_category_id = tuning.tuning_category_id"
                + " AND tuning_category_tr.language_id = ?"
                + " JOIN tuning_string ON tuning_string.tuning_id = tuning.tuning_id"
                + " JOIN note ON note.note_id = tuning_string.note_id"
                + " WHERE 1 = 1");

        // WHERE 1 = 1 lets every optional filter start with AND; each filter adds its value to
        // args only when the id is not -1.
        if (instrumentId != -1) {
            sql.append(" AND tuning.instrument_id = ?");
            args.add(Integer.toString(instrumentId));
        }
        if (tuningId != -1) {
            sql.append(" AND tuning.tuning_id = ?");
            args.add(Integer.toString(tuningId));
        }
        // This filter has no placeholder, so args is left unchanged.
        if (favoritesOnly) {
            sql.append(" AND tuning.tuning_is_fav = 1");
        }

        // Sorting by tuning_id before string position keeps each tuning's rows contiguous and its
        // strings in position order.
        sql.append(" ORDER BY instrument.instrument_family_id, tuning.instrument_id,"
                + " tuning.tuning_category_id, tuning.tuning_id, tuning_string.tuning_string_position");

        return getReadableDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
    }

    /**
     * Turns the rows of queryTunings into Tunings with their strings; closes the cursor.
     *
     * @param sharpNotation true for sharp note names, false for flat ones
     */
    public List readTunings(Cursor cursor, boolean sharpNotation) {

        List tunings = new ArrayList();
        Tuning tuning = null;
        // The name column for the chosen notation is looked up once; the other columns are looked
        // up by name on every row.
        int nameColumn = cursor.getColumnIndex(sharpNotation ? "note_sharp_name" : "note_flat_name");

        while (cursor.moveToNext()) {

            int id = cursor.getInt(cursor.getColumnIndex("tuning_id"));

            // rows of one tuning follow each other
            if (tuning == null || tuning.id != id) {
                // A new Tuning starts whenever tuning_id changes. Rows with ids 7, 7, 9 give two
                // Tunings, the first of them with two strings.
                tuning = new Tuning();
                tuning.id = id;
                tuning.instrumentId = cursor.getInt(cursor.getColumnIndex("instrument_id"));
                tuning.name = cursor.getString(cursor.getColumnIndex("tuning_name"));
                tuning.longName = cursor.getString(cursor.getColumnIndex("instrument_name"));
                tuning.shortName = cursor.getString(cursor.getColumnIndex("instrument_short_name"));
                tuning.key = cursor.getString(cursor.getColumnIndex("tuning_key"));
                tuning.category = cursor.getString(cursor.getColumnIndex("tuning_category_name"));
                // position receives the category id and sortOrder the family id, which are two of
                // the sort keys of queryTunings.
                tuning.position = cursor.getInt(cursor.getColumnIndex("tuning_category_id"));
                // Only the stored value 1 counts as a favorite.
                tuning.favorite = cursor.getInt(cursor.getColumnIndex("tuning_is_fav")) == 1;
                tuning.sortOrder = cursor.getInt(cursor.getColumnIndex("instrument_family_id"));
                tuning.strings = new ArrayList();
                tunings.add(tuning);
            }

            // Every row, including the first row of a tuning, adds one string to the current
            // Tuning.
            TuningString string = new TuningString();
            string.id = cursor.getInt(cursor.getColumnIndex("tuning_string_id"));
            string.position = cursor.getInt(cursor.getColumnIndex("tuning_string_position"));
            string.name = cursor.getString(nameColumn);
            string.flags = cursor.getInt(cursor.getColumnIndex("string_flags"));
            tuning.strings.add(string);
        }

        // Closed even when no row was read, so the caller must not use the cursor afterwards; an
        // empty cursor gives an empty list.
        cursor.close();

        return tunings;
    }

    /**
     * Same as readTunings: the tunings for the fretboard.
     */
    public List createFretboardList(Cursor cursor, boolean sharpNotation) {
        return readTunings(cursor, sharpNotation);
    }

    /**
     * Turns the rows of the instrument query (instrument_id, instrument_name,
     * instrument_family_id, instrument_family_name) into InstrumentFamily items; closes the cursor.
     */
    public static List readInstruments(Cursor cursor) {

        List instruments = new ArrayList();

        // Columns are read by position, not by name, so a query that selects them in another order
        // fills the wrong fields without any error.
        while (cursor.moveToNext()) {
            InstrumentFamily instrument = new InstrumentFamily();
            instrument.id = cursor.getInt(0);
            instrument.name = cursor.getString(1);
            instrument.sortOrder = cursor.getInt(2);
            instrument.label = cursor.getString(3);
            instruments.add(instrument);
        }

        cursor.close();

        return instruments;
    }
}
