/*
 * Stores and reads pay_info rows through Room, each row holding an order number, a login and a
 * request JSON string, all nullable text. Writes go through two prepared-statement adapters built
 * once in the constructor on the shared database handle. The suspend-style methods hand a Callable
 * to CoroutinesRoom.execute, which runs it and resumes the continuation with its result. Inserts
 * and deletes wrap the adapter call in an explicit transaction. The two lookups acquire a pooled
 * query, bind the key before execution, map cursor rows to PayInfoEntity and release the query
 * afterwards.
 */
package draverio;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.entity.PayInfoEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PayInfoDaoImpl2 implements PayInfoDao {
  private final RoomDatabase database;

  // Reused prepared INSERT for every insertPayInfo call; the column order orderNo, login,
  // requestJson in its SQL fixes bind positions 1 to 3 below.
  private final EntityInsertionAdapter<PayInfoEntity> insertAdapter;

  private final EntityDeletionOrUpdateAdapter<PayInfoEntity> deleteAdapter;

  public PayInfoDaoImpl2(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<PayInfoEntity>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides on a uniqueness constraint be removed and rewritten
        // with the new values instead of failing the insert.
        return "INSERT OR REPLACE INTO `pay_info` (`orderNo`,`login`,`requestJson`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PayInfoEntity value) {
        // Each getter is checked for null because the framework statement rejects null in
        // bindString; a null field is stored as SQL NULL instead.
        if (value.getOrderNo() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getOrderNo());
        }
        if (value.getLogin() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getLogin());
        }
        if (value.getRequestJson() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getRequestJson());
        }
      }
    };
    // Deletes by orderNo alone, so the other fields of the passed entity do not affect which row
    // goes.
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<PayInfoEntity>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `pay_info` WHERE `orderNo` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, PayInfoEntity value) {
        // A null orderNo binds NULL, and since NULL = NULL is never true in SQL, such a call
        // removes no row.
        if (value.getOrderNo() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getOrderNo());
        }
      }
    };
  }

  // Returns the shared immutable empty list on every call, so callers cannot add to it.
  public static List<Class<?>> getEmptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public Object insertPayInfo(final PayInfoEntity[] payInfo, Continuation<? super Unit> $completion) {
    // The true flag has Room run the block in a transaction context; the explicit begin and end
    // below group all array elements into one commit.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If any element fails, setTransactionSuccessful is skipped and endTransaction rolls back;
        // inserting three entities where the third throws leaves none of them stored.
        database.beginTransaction();
        try {
          insertAdapter.insert(payInfo);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteRecord(final PayInfoEntity payInfo, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // Runs the DELETE for this one entity; an orderNo with no stored row is not an error and
          // changes nothing.
          deleteAdapter.handle(payInfo);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getPayInfById(final String orderNo,
      Continuation<? super PayInfoEntity> $completion) {
    // The query comes from Room's pool with one bind slot and is bound here, before the callable
    // runs, so the callable only executes and maps.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pay_info where orderNo=?", 1);
    if (orderNo == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, orderNo);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<PayInfoEntity>() {
      @Override
      public PayInfoEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
          final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
          final int _cursorIndexOfRequestJson = CursorUtil.getColumnIndexOrThrow(_cursor, "requestJson");
          final PayInfoEntity _result;
          // Only the first row is read; when no row matches, the continuation receives null rather
          // than an exception.
          if(_cursor.moveToFirst()) {
            final String _tmpOrderNo;
            if (_cursor.isNull(_cursorIndexOfOrderNo)) {
              _tmpOrderNo = null;
            } else {
              _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
            }
            final String _tmpLogin;
            if (_cursor.isNull(_cursorIndexOfLogin)) {
              _tmpLogin = null;
            } else {
              _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
            }
            final String _tmpRequestJson;
            if (_cursor.isNull(_cursorIndexOfRequestJson)) {
              _tmpRequestJson = null;
            } else {
              _tmpRequestJson = _cursor.getString(_cursorIndexOfRequestJson);
            }
            _result = new PayInfoEntity(_tmpOrderNo,_tmpLogin,_tmpRequestJson);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor closes before the query returns to the pool, and both happen even when
          // mapping throws, for example when getColumnIndexOrThrow finds no such column.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getUserPayInfoList(final String login,
      Continuation<? super List<PayInfoEntity>> $completion) {
    // Same pooled-query pattern as the lookup by order number, but every row for the login is
    // mapped.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM pay_info where login=?", 1);
    if (login == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, login);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<List<PayInfoEntity>>() {
      @Override
      public List<PayInfoEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfOrderNo = CursorUtil.getColumnIndexOrThrow(_cursor, "orderNo");
          final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "login");
          final int _cursorIndexOfRequestJson = CursorUtil.getColumnIndexOrThrow(_cursor, "requestJson");
          // Sized from the row count to avoid regrowth; with no matching login the result is an
          // empty list, never null.
          final List<PayInfoEntity> _result = new ArrayList<PayInfoEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final PayInfoEntity _item;
            final String _tmpOrderNo;
            if (_cursor.isNull(_cursorIndexOfOrderNo)) {
              _tmpOrderNo = null;
            } else {
              _tmpOrderNo = _cursor.getString(_cursorIndexOfOrderNo);
            }
            final String _tmpLogin;
            if (_cursor.isNull(_cursorIndexOfLogin)) {
              _tmpLogin = null;
            } else {
              _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
            }
            final String _tmpRequestJson;
            if (_cursor.isNull(_cursorIndexOfRequestJson)) {
              _tmpRequestJson = null;
            } else {
              _tmpRequestJson = _cursor.getString(_cursorIndexOfRequestJson);
            }
            _item = new PayInfoEntity(_tmpOrderNo,_tmpLogin,_tmpRequestJson);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
