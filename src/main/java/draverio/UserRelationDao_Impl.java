/*
 * Implements MessageTipsDao over the chat_message_tips table with four columns: messageId,
 * myUserId, otherUserId and tips. One insertion adapter, built in the constructor, writes a whole
 * list per call with INSERT OR REPLACE inside a single transaction run as a suspend call. Either
 * the whole batch is committed or, if any row throws, none of it is. loadMessageTips is a blocking
 * read filtered on both user ids that rebuilds each row into a ChatMessageTipsEntity.
 */
package draverio;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.db.entity.ChatMessageTipsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserRelationDao_Impl implements MessageTipsDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<ChatMessageTipsEntity> insertionAdapter;

    public UserRelationDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ChatMessageTipsEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `chat_message_tips` (`messageId`,`myUserId`,`otherUserId`,`tips`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ChatMessageTipsEntity value) {
                // messageId is bound as a long with no null check; each of the three string
                // columns falls back to bindNull when its getter returns null.
                statement.bindLong(1, value.getMessageId());
                if (value.getMyUserId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getMyUserId());
                }
                if (value.getOtherUserId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getOtherUserId());
                }
                if (value.getTips() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getTips());
                }
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Object insertMessageTips(List<ChatMessageTipsEntity> tipsEntity,
            Continuation<? super Unit> continuation) {
        // The true argument runs the call as a transaction, and the body also begins one
        // explicitly so the whole list shares one commit.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // The adapter runs the statement once per entity in the list; an empty list
                    // writes nothing but still commits an empty transaction.
                    insertionAdapter.insert(tipsEntity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public List<ChatMessageTipsEntity> loadMessageTips(String myId, String otherId) {
        // Both ids must match. In SQL, a comparison with NULL is never true, so passing null for
        // either id returns an empty list, for example loadMessageTips(null, "b").
        final String _sql = "SELECT * FROM chat_message_tips where myUserId=? and otherUserId=?";
        // 2 is the placeholder count; index 1 takes myId and index 2 takes otherId below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        if (myId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, myId);
        }
        if (otherId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, otherId);
        }
        // Throws if the current thread is inside a suspending transaction, because this query
        // blocks its caller.
        database.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // All four column indexes are resolved once before the loop, and a missing column
            // throws at this point.
            final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "messageId");
            final int _cursorIndexOfMyUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "myUserId");
            final int _cursorIndexOfOtherUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "otherUserId");
            final int _cursorIndexOfTips = CursorUtil.getColumnIndexOrThrow(_cursor, "tips");
            final List<ChatMessageTipsEntity> _result = new ArrayList<ChatMessageTipsEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ChatMessageTipsEntity _item;
                final int _tmpMessageId;
                // Read with getInt and no null branch, as for its non-null binding on insert.
                _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
                final String _tmpMyUserId;
                // Each string column is checked for NULL first, so a NULL value becomes null in
                // the entity.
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
                final String _tmpTips;
                if (_cursor.isNull(_cursorIndexOfTips)) {
                    _tmpTips = null;
                } else {
                    _tmpTips = _cursor.getString(_cursorIndexOfTips);
                }
                // Arguments go in the same order as the columns resolved above.
                _item = new ChatMessageTipsEntity(_tmpMessageId, _tmpMyUserId, _tmpOtherUserId, _tmpTips);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released whether the loop finishes or
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
