/*
 * Adds the execution calls of SupportSQLiteStatement, forwarding each to the same SQLiteStatement
 * the superclass uses for binding.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

class SqliteStatementBinder extends SqliteProgramBinder implements SupportSQLiteStatement {

    /**
     * Holds the same object passed to super, kept with its statement type so execution methods
     * need no cast.
     */
    private final SQLiteStatement statement;

    SqliteStatementBinder(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public void execute() {
        statement.execute();
    }

    @Override
    public int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public long executeInsert() {
        // Returns the platform result: the new row ID, or -1 if the insert failed.
        return statement.executeInsert();
    }

    @Override
    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    @Override
    public String simpleQueryForString() {
        return statement.simpleQueryForString();
    }
}
