/*
 * Persists and reads user_relation rows, each tying a pair of user ids to six boolean flags and an
 * optional alias text. Booleans are written as 1 or 0 and read back as true for any nonzero
 * integer, so writer and reader must keep the same column positions. Inserts and updates run
 * through adapters built once in the constructor and are wrapped in an explicit transaction.
 * Lookups by the id pair come in a suspending form run by CoroutinesRoom.execute and a blocking
 * form run on the caller's thread; both map at most one row.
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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.db.entity.UserRelationEntity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserRelationDaoImpl implements UserRelationDao {
  private final RoomDatabase database;

  // Bound by position in the INSERT's column order: ids at 1 and 2, the six flags at 3 to 8, alias
  // at 9.
  private final EntityInsertionAdapter<UserRelationEntity> insertAdapter;

  // Holds the UPDATE statement that update() runs; it rewrites every column of the row matching
  // both ids.
  private final EntityDeletionOrUpdateAdapter<UserRelationEntity> deleteAdapter;

  public UserRelationDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<UserRelationEntity>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row colliding on a uniqueness constraint is replaced by the new
        // values rather than rejected.
        return "INSERT OR REPLACE INTO `user_relation` (`myUserId`,`otherUserId`,`edFollowFlag`,`byFollowFlag`,`edBlackFlag`,`byBlackFlag`,`friendFlag`,`edLikeFlag`,`alias`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UserRelationEntity value) {
        // Null ids and alias bind SQL NULL because bindString rejects null; the flags need no
        // check since they are read as primitive booleans.
        if (value.getMyUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getMyUserId());
        }
        if (value.getOtherUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getOtherUserId());
        }
        final int _tmp;
        // SQLite has no boolean type, so each flag becomes 1 or 0; an edFollowFlag of true binds 1
        // at position 3.
        _tmp = value.getEdFollowFlag() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getByFollowFlag() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getEdBlackFlag() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getByBlackFlag() ? 1 : 0;
        statement.bindLong(6, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getFriendFlag() ? 1 : 0;
        statement.bindLong(7, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getEdLikeFlag() ? 1 : 0;
        statement.bindLong(8, _tmp_5);
        if (value.getAlias() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getAlias());
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<UserRelationEntity>(database) {
      @Override
      public String createQuery() {
        // Positions 1 to 9 set all columns, and positions 10 and 11 repeat the two ids for the
        // WHERE clause, so the row is found by its ids and they are rewritten to the same values.
        // OR ABORT makes a constraint violation throw and undo this statement.
        return "UPDATE OR ABORT `user_relation` SET `myUserId` = ?,`otherUserId` = ?,`edFollowFlag` = ?,`byFollowFlag` = ?,`edBlackFlag` = ?,`byBlackFlag` = ?,`friendFlag` = ?,`edLikeFlag` = ?,`alias` = ? WHERE `myUserId` = ? AND `otherUserId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, UserRelationEntity value) {
        if (value.getMyUserId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getMyUserId());
        }
        if (value.getOtherUserId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getOtherUserId());
        }
        final int _tmp;
        _tmp = value.getEdFollowFlag() ? 1 : 0;
        statement.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getByFollowFlag() ? 1 : 0;
        statement.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getEdBlackFlag() ? 1 : 0;
        statement.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getByBlackFlag() ? 1 : 0;
        statement.bindLong(6, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.getFriendFlag() ? 1 : 0;
        statement.bindLong(7, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.getEdLikeFlag() ? 1 : 0;
        statement.bindLong(8, _tmp_5);
        if (value.getAlias() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, value.getAlias());
        }
        // The ids are bound a second time for the WHERE clause; a null id matches no row, since
        // NULL = NULL is not true in SQL.
        if (value.getMyUserId() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, value.getMyUserId());
        }
        if (value.getOtherUserId() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, value.getOtherUserId());
        }
      }
    };
  }

  // Returns the shared immutable empty list on every call.
  public static List<Class<?>> getEmptyClassList() {
    return Collections.emptyList();
  }

  @Override
  public Object insertUserRelation(final UserRelationEntity[] userRelation,
      Continuation<? super Unit> $completion) {
    // All entities of the array commit together inside one transaction; a failure on any of them
    // skips setTransactionSuccessful and endTransaction rolls the whole batch back.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          insertAdapter.insert(userRelation);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final UserRelationEntity userRelation,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.beginTransaction();
        try {
          // An update whose id pair matches no row changes nothing and inserts nothing; an abort
          // from a constraint violation propagates before setTransactionSuccessful, so
          // endTransaction rolls back.
          deleteAdapter.handle(userRelation);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getUserRelationById(final String myUserId, final String otherUserId,
      Continuation<? super UserRelationEntity> $completion) {
    // Two bind slots for the id pair, filled before the callable runs, so the pooled query is
    // ready when the query executes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_relation where myUserId=? and otherUserId=?", 2);
    if (myUserId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, myUserId);
    }
    if (otherUserId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, otherUserId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened; the cancellation signal lets Room react when the
    // calling coroutine is cancelled.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<UserRelationEntity>() {
      @Override
      public UserRelationEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfMyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "myUserId");
          final int _cursorIndexOfOtherUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "otherUserId");
          final int _cursorIndexOfEdFollowFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "edFollowFlag");
          final int _cursorIndexOfByFollowFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "byFollowFlag");
          final int _cursorIndexOfEdBlackFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "edBlackFlag");
          final int _cursorIndexOfByBlackFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "byBlackFlag");
          final int _cursorIndexOfFriendFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "friendFlag");
          final int _cursorIndexOfEdLikeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "edLikeFlag");
          final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
          final UserRelationEntity _result;
          // Only the first row counts; an id pair with no stored row yields null.
          if(_cursor.moveToFirst()) {
            final String _tmpMyUserId;
            if (_cursor.isNull(_cursorIndexOfMyUserId)) {
              _tmpMyUserId = null;
            } else {
              _tmpMyUserId = _cursor.getString(_cursorIndexOfMyUserId);
            }
            final String _tmpOtherUserId;
            if (_cursor.isNull(_cursorIndexOfOtherUserId)) {
              _tmpOtherUserId = null;
            } else {
              _tmpOtherUserId = _cursor.getString(_cursorIndexOfOtherUserId);
            }
            final boolean _tmpEdFollowFlag;
            final int _tmp;
            // Flag columns are read as int and any nonzero value counts as true, so a stored 2
            // would read back as true just like 1.
            _tmp = _cursor.getInt(_cursorIndexOfEdFollowFlag);
            _tmpEdFollowFlag = _tmp != 0;
            final boolean _tmpByFollowFlag;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfByFollowFlag);
            _tmpByFollowFlag = _tmp_1 != 0;
            final boolean _tmpEdBlackFlag;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfEdBlackFlag);
            _tmpEdBlackFlag = _tmp_2 != 0;
            final boolean _tmpByBlackFlag;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfByBlackFlag);
            _tmpByBlackFlag = _tmp_3 != 0;
            final boolean _tmpFriendFlag;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfFriendFlag);
            _tmpFriendFlag = _tmp_4 != 0;
            final boolean _tmpEdLikeFlag;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfEdLikeFlag);
            _tmpEdLikeFlag = _tmp_5 != 0;
            final String _tmpAlias;
            if (_cursor.isNull(_cursorIndexOfAlias)) {
              _tmpAlias = null;
            } else {
              _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
            }
            _result = new UserRelationEntity(_tmpMyUserId,_tmpOtherUserId,_tmpEdFollowFlag,_tmpByFollowFlag,_tmpEdBlackFlag,_tmpByBlackFlag,_tmpFriendFlag,_tmpEdLikeFlag,_tmpAlias);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor closes before the query is returned to the pool, and both run even if
          // mapping throws partway.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public UserRelationEntity getUserRelationByIdSync(final String myUserId,
      final String otherUserId) {
    // Blocking twin of getUserRelationById with the same SQL and bind order; it returns the entity
    // directly instead of resuming a continuation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_relation where myUserId=? and otherUserId=?", 2);
    if (myUserId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, myUserId);
    }
    if (otherUserId == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, otherUserId);
    }
    // Throws when called from inside a suspending transaction, where a blocking query on this
    // thread is not allowed.
    database.assertNotSuspendingTransaction();
    // The query runs right away and blocks the caller until the row is read and mapped.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfMyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "myUserId");
      final int _cursorIndexOfOtherUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "otherUserId");
      final int _cursorIndexOfEdFollowFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "edFollowFlag");
      final int _cursorIndexOfByFollowFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "byFollowFlag");
      final int _cursorIndexOfEdBlackFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "edBlackFlag");
      final int _cursorIndexOfByBlackFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "byBlackFlag");
      final int _cursorIndexOfFriendFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "friendFlag");
      final int _cursorIndexOfEdLikeFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "edLikeFlag");
      final int _cursorIndexOfAlias = CursorUtil.getColumnIndexOrThrow(_cursor, "alias");
      final UserRelationEntity _result;
      // Same single-row mapping as the suspending lookup, including null when the pair has no row.
      if(_cursor.moveToFirst()) {
        final String _tmpMyUserId;
        if (_cursor.isNull(_cursorIndexOfMyUserId)) {
          _tmpMyUserId = null;
        } else {
          _tmpMyUserId = _cursor.getString(_cursorIndexOfMyUserId);
        }
        final String _tmpOtherUserId;
        if (_cursor.isNull(_cursorIndexOfOtherUserId)) {
          _tmpOtherUserId = null;
        } else {
          _tmpOtherUserId = _cursor.getString(_cursorIndexOfOtherUserId);
        }
        final boolean _tmpEdFollowFlag;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEdFollowFlag);
        _tmpEdFollowFlag = _tmp != 0;
        final boolean _tmpByFollowFlag;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfByFollowFlag);
        _tmpByFollowFlag = _tmp_1 != 0;
        final boolean _tmpEdBlackFlag;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfEdBlackFlag);
        _tmpEdBlackFlag = _tmp_2 != 0;
        final boolean _tmpByBlackFlag;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfByBlackFlag);
        _tmpByBlackFlag = _tmp_3 != 0;
        final boolean _tmpFriendFlag;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfFriendFlag);
        _tmpFriendFlag = _tmp_4 != 0;
        final boolean _tmpEdLikeFlag;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEdLikeFlag);
        _tmpEdLikeFlag = _tmp_5 != 0;
        final String _tmpAlias;
        if (_cursor.isNull(_cursorIndexOfAlias)) {
          _tmpAlias = null;
        } else {
          _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
        }
        _result = new UserRelationEntity(_tmpMyUserId,_tmpOtherUserId,_tmpEdFollowFlag,_tmpByFollowFlag,_tmpEdBlackFlag,_tmpByBlackFlag,_tmpFriendFlag,_tmpEdLikeFlag,_tmpAlias);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally keeps both from leaking when
      // a column lookup or read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
