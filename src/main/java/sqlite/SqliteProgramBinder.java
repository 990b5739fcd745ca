/*
 * Adapts an Android SQLiteProgram to the SupportSQLiteProgram interface by forwarding every bind,
 * clear and close call unchanged.
 */
package sqlite;

import android.database.sqlite.SQLiteProgram;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Binds parameter values to a wrapped {@link SQLiteProgram}.
 */
class SqliteProgramBinder implements SupportSQLiteProgram {

    private final SQLiteProgram program;

    SqliteProgramBinder(SQLiteProgram program) {
        this.program = program;
    }

    /**
     * Indices are 1-based, following SQLite parameter numbering.
     */
    @Override
    public void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public void bindNull(int index) {
        program.bindNull(index);
    }

    @Override
    public void bindString(int index, String value) {
        program.bindString(index, value);
    }

    @Override
    public void clearBindings() {
        program.clearBindings();
    }

    /**
     * Closing the adapter closes the wrapped program, so it must not be bound to afterwards.
     */
    @Override
    public void close() {
        program.close();
    }
}
