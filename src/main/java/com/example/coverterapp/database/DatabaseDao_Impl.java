/*
 * Maps the DAO's calls onto SQL against three tables, CriptoPrice, ForexPrice and Favorite, all
 * through the one RoomDatabase passed to the constructor. Writes go through insertion adapters or
 * reusable shared statements. Each write runs inside its own begin, mark-successful and end
 * transaction, so a failure rolls it back. Reads return LiveData built by the database's
 * invalidation tracker: the query callable runs when the LiveData is observed and again whenever a
 * listed table changes. It copies cursor columns into c_module, f_module or Favorite objects
 * through their setters. Pooled query objects go back to the pool only when their callable is
 * finalized.
 */
package com.example.coverterapp.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.example.coverterapp.api_services.c_module;
import com.example.coverterapp.api_services.f_module;
import com.example.coverterapp.coman.Favorite;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DatabaseDao_Impl implements DatabaseDao {
  // Shared by every adapter, statement and query below; all transactions and reads go through it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<c_module> __insertionAdapterOfc_module;

  private final EntityInsertionAdapter<f_module> __insertionAdapterOff_module;

  private final EntityInsertionAdapter<Favorite> __insertionAdapterOfFavorite;

  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleterow;

  public DatabaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Writes a c_module into CriptoPrice. The five placeholders are bound 1 to 5 in the column
    // order of createQuery, so the column list and bind must stay in step.
    this.__insertionAdapterOfc_module = new EntityInsertionAdapter<c_module>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row clashing on a unique key is deleted and replaced by the new
        // values, instead of the insert failing.
        return "INSERT OR REPLACE INTO `CriptoPrice` (`Keys`,`Base`,`Code`,`lastupdate`,`Price`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, c_module value) {
        // A null string is bound as SQL NULL rather than passed to bindString; the same pattern
        // repeats for each nullable field below.
        if (value.getKeys() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKeys());
        }
        if (value.getBase() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBase());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getLastupdate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastupdate());
        }
        // Price is a primitive double, so it is bound without a null check.
        stmt.bindDouble(5, value.getPrice());
      }
    };
    // Same column layout and null handling as the crypto adapter, but writes f_module objects into
    // ForexPrice.
    this.__insertionAdapterOff_module = new EntityInsertionAdapter<f_module>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ForexPrice` (`Keys`,`Base`,`Code`,`lastupdate`,`Price`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, f_module value) {
        if (value.getKeys() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getKeys());
        }
        if (value.getBase() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBase());
        }
        if (value.getCode() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCode());
        }
        if (value.getLastupdate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastupdate());
        }
        stmt.bindDouble(5, value.getPrice());
      }
    };
    // Favorite binds three strings and two ints; position and position1 go to placeholders 3 and 5
    // through bindLong, widening the int.
    this.__insertionAdapterOfFavorite = new EntityInsertionAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Favorite` (`Pairs`,`BaseCode`,`position`,`PairCode`,`position1`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorite value) {
        if (value.getPairs() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPairs());
        }
        if (value.getBaseCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBaseCode());
        }
        // bindLong needs no null check because getPosition returns a primitive; the same holds for
        // position1 at placeholder 5.
        stmt.bindLong(3, value.getPosition());
        if (value.getPairCode() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPairCode());
        }
        stmt.bindLong(5, value.getPosition1());
      }
    };
    // A shared statement compiles its SQL once and hands the same compiled statement out again
    // when it is not in use, so callers must acquire it, bind, run it and then release it.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every ForexPrice row with the given Code gets the new price, so more than one row can
        // change.
        final String _query = "UPDATE ForexPrice SET Price=? WHERE Code = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Favorite";
        return _query;
      }
    };
    this.__preparedStmtOfDeleterow = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only Favorite rows whose Pairs equals the argument; the statement above clears
        // the whole table.
        final String _query = "DELETE FROM Favorite  WHERE Pairs = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertCripto(c_module c_model) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter acquires its statement, binds the object and runs the insert. An exception
      // skips setTransactionSuccessful, so endTransaction rolls the insert back.
      __insertionAdapterOfc_module.insert(c_model);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on every path so the transaction is always closed, committing only if it was marked
      // successful.
      __db.endTransaction();
    }
  }

  @Override
  public void insertForexo(f_module f_model) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOff_module.insert(f_model);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFavorite(Favorite favorite) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavorite.insert(favorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Example: update(1.25, "EUR") sets Price to 1.25 on every ForexPrice row whose Code is "EUR". A
  // null code binds NULL, and "Code = NULL" is never true in SQL, so no row changes.
  @Override
  public void update(double price, String code) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
    int _argIndex = 1;
    _stmt.bindDouble(_argIndex, price);
    _argIndex = 2;
    if (code == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, code);
    }
    // Binding happens before the transaction opens. Release sits in the finally after
    // endTransaction, so the shared statement goes back for reuse even if the update throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdate.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Deletes every Favorite row; the price tables are untouched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Deletes Favorite rows whose Pairs equals categoryid. With null nothing matches, because Pairs
  // = NULL is never true.
  @Override
  public void deleterow(String categoryid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleterow.acquire();
    int _argIndex = 1;
    if (categoryid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, categoryid);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleterow.release(_stmt);
    }
  }

  // Reads every ForexPrice row and maps each one into a c_module through its setters.
  @Override
  public LiveData<List<c_module>> getAll() {
    final String _sql = "SELECT * FROM ForexPrice";
    // Acquires a pooled query object with zero bind arguments. It is reused on each re-run and
    // released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs the callable on its query executor while the LiveData is active, and again each
    // time ForexPrice is reported changed. The false argument means the read is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ForexPrice"}, false, new Callable<List<c_module>>() {
      @Override
      public List<c_module> call() throws Exception {
        // Passing false for maybeCopy keeps the live cursor instead of copying it; null means no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once by name before the loop. A missing column throws
          // IllegalArgumentException rather than reading a wrong index.
          final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "Keys");
          final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "Base");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfLastupdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
          // getCount presizes the list; an empty table yields an empty list, not null.
          final List<c_module> _result = new ArrayList<c_module>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final c_module _item;
            _item = new c_module();
            final String _tmpKeys;
            _tmpKeys = _cursor.getString(_cursorIndexOfKeys);
            _item.setKeys(_tmpKeys);
            final String _tmpBase;
            _tmpBase = _cursor.getString(_cursorIndexOfBase);
            _item.setBase(_tmpBase);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final String _tmpLastupdate;
            _tmpLastupdate = _cursor.getString(_cursorIndexOfLastupdate);
            _item.setLastupdate(_tmpLastupdate);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if a getter or setter throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object returns to the pool only when the callable is garbage-collected,
        // because the LiveData may re-run it at any time before then.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Favorite>> getAllFav() {
    final String _sql = "SELECT * FROM Favorite";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Same flow as getAll, but reads the Favorite table and re-runs when Favorite changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Favorite"}, false, new Callable<List<Favorite>>() {
      @Override
      public List<Favorite> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPairs = CursorUtil.getColumnIndexOrThrow(_cursor, "Pairs");
          final int _cursorIndexOfBaseCode = CursorUtil.getColumnIndexOrThrow(_cursor, "BaseCode");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfPairCode = CursorUtil.getColumnIndexOrThrow(_cursor, "PairCode");
          final int _cursorIndexOfPosition1 = CursorUtil.getColumnIndexOrThrow(_cursor, "position1");
          final List<Favorite> _result = new ArrayList<Favorite>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Favorite _item;
            _item = new Favorite();
            final String _tmpPairs;
            _tmpPairs = _cursor.getString(_cursorIndexOfPairs);
            _item.setPairs(_tmpPairs);
            final String _tmpBaseCode;
            _tmpBaseCode = _cursor.getString(_cursorIndexOfBaseCode);
            _item.setBaseCode(_tmpBaseCode);
            final int _tmpPosition;
            // The positions are read with getInt, matching the ints that the insert adapter binds
            // with bindLong.
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            _item.setPosition(_tmpPosition);
            final String _tmpPairCode;
            _tmpPairCode = _cursor.getString(_cursorIndexOfPairCode);
            _item.setPairCode(_tmpPairCode);
            final int _tmpPosition1;
            _tmpPosition1 = _cursor.getInt(_cursorIndexOfPosition1);
            _item.setPosition1(_tmpPosition1);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Yields at most one ForexPrice row whose Code matches. With a single placeholder, IN (?) acts
  // like Code = ?.
  @Override
  public LiveData<c_module> loadAllByIds(String c_model) {
    final String _sql = "SELECT * FROM ForexPrice WHERE Code IN (?)";
    // One bind argument is reserved, and it is filled before the LiveData is built so every re-run
    // uses the same code.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (c_model == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, c_model);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"ForexPrice"}, false, new Callable<c_module>() {
      @Override
      public c_module call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "Keys");
          final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "Base");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfLastupdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
          final c_module _result;
          // Only the first row is read. If no row matches, the LiveData emits null, so observers
          // must handle null.
          if(_cursor.moveToFirst()) {
            _result = new c_module();
            final String _tmpKeys;
            _tmpKeys = _cursor.getString(_cursorIndexOfKeys);
            _result.setKeys(_tmpKeys);
            final String _tmpBase;
            _tmpBase = _cursor.getString(_cursorIndexOfBase);
            _result.setBase(_tmpBase);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _result.setCode(_tmpCode);
            final String _tmpLastupdate;
            _tmpLastupdate = _cursor.getString(_cursorIndexOfLastupdate);
            _result.setLastupdate(_tmpLastupdate);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            _result.setPrice(_tmpPrice);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Runs the same query and mapping as loadAllByIds, giving the first ForexPrice row for the code
  // or null.
  @Override
  public LiveData<c_module> CheckRecordByIds(String c_model) {
    final String _sql = "SELECT * FROM ForexPrice WHERE Code IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (c_model == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, c_model);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"ForexPrice"}, false, new Callable<c_module>() {
      @Override
      public c_module call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "Keys");
          final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "Base");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfLastupdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
          final c_module _result;
          if(_cursor.moveToFirst()) {
            _result = new c_module();
            final String _tmpKeys;
            _tmpKeys = _cursor.getString(_cursorIndexOfKeys);
            _result.setKeys(_tmpKeys);
            final String _tmpBase;
            _tmpBase = _cursor.getString(_cursorIndexOfBase);
            _result.setBase(_tmpBase);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _result.setCode(_tmpCode);
            final String _tmpLastupdate;
            _tmpLastupdate = _cursor.getString(_cursorIndexOfLastupdate);
            _result.setLastupdate(_tmpLastupdate);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            _result.setPrice(_tmpPrice);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists every ForexPrice row whose Base equals base as f_module objects. A null base binds NULL
  // and yields an empty list.
  @Override
  public LiveData<List<f_module>> getAllForexRocord(String base) {
    final String _sql = "SELECT * FROM ForexPrice  WHERE Base IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (base == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, base);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"ForexPrice"}, false, new Callable<List<f_module>>() {
      @Override
      public List<f_module> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "Keys");
          final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "Base");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfLastupdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
          final List<f_module> _result = new ArrayList<f_module>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final f_module _item;
            _item = new f_module();
            final String _tmpKeys;
            _tmpKeys = _cursor.getString(_cursorIndexOfKeys);
            _item.setKeys(_tmpKeys);
            final String _tmpBase;
            _tmpBase = _cursor.getString(_cursorIndexOfBase);
            _item.setBase(_tmpBase);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final String _tmpLastupdate;
            _tmpLastupdate = _cursor.getString(_cursorIndexOfLastupdate);
            _item.setLastupdate(_tmpLastupdate);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Lists CriptoPrice rows for one base. It watches CriptoPrice, so each insertCripto makes active
  // observers query again.
  @Override
  public LiveData<List<c_module>> getAllCriptoRocord(String base) {
    final String _sql = "SELECT * FROM CriptoPrice WHERE Base IN (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (base == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, base);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"CriptoPrice"}, false, new Callable<List<c_module>>() {
      @Override
      public List<c_module> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "Keys");
          final int _cursorIndexOfBase = CursorUtil.getColumnIndexOrThrow(_cursor, "Base");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
          final int _cursorIndexOfLastupdate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastupdate");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
          final List<c_module> _result = new ArrayList<c_module>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final c_module _item;
            _item = new c_module();
            final String _tmpKeys;
            _tmpKeys = _cursor.getString(_cursorIndexOfKeys);
            _item.setKeys(_tmpKeys);
            final String _tmpBase;
            _tmpBase = _cursor.getString(_cursorIndexOfBase);
            _item.setBase(_tmpBase);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            _item.setCode(_tmpCode);
            final String _tmpLastupdate;
            _tmpLastupdate = _cursor.getString(_cursorIndexOfLastupdate);
            _item.setLastupdate(_tmpLastupdate);
            final double _tmpPrice;
            _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
