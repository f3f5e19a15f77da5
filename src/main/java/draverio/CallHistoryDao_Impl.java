/*
 * Implements ConversationPinDao over the conversation_pin table, whose only column is
 * conversationId. Two statement adapters are built once in the constructor and reused: an INSERT
 * OR REPLACE adapter that replaces a conflicting row instead of failing, and a delete adapter that
 * matches on conversationId. Insert and delete run as suspend calls through
 * CoroutinesRoom.execute, each inside its own transaction. loadAllConversationPin is a blocking
 * query that reads every row.
 */
package draverio;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.db.entity.ConversationPinEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class CallHistoryDao_Impl implements ConversationPinDao {
    private final RoomDatabase database;

    private final EntityInsertionAdapter<ConversationPinEntity> insertionAdapter;

    private final EntityDeletionOrUpdateAdapter<ConversationPinEntity> deletionAdapter;

    public CallHistoryDao_Impl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<ConversationPinEntity>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `conversation_pin` (`conversationId`) VALUES (?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ConversationPinEntity value) {
                // A null id goes through bindNull rather than bindString.
                if (value.getConversationId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getConversationId());
                }
            }
        };
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<ConversationPinEntity>(database) {
            @Override
            public String createQuery() {
                // Matches rows on conversationId only, bound from the entity's id below.
                return "DELETE FROM `conversation_pin` WHERE `conversationId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ConversationPinEntity value) {
                if (value.getConversationId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getConversationId());
                }
            }
        };
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are used, so this list is empty.
        return Collections.emptyList();
    }

    @Override
    public Object deleteConversationPin(ConversationPinEntity entity,
            Continuation<? super Unit> continuation) {
        // The true argument runs the call as a transaction; the body still begins one explicitly,
        // so the delete is committed only after setTransactionSuccessful, and if handle throws,
        // endTransaction in finally ends it without that mark and the delete is rolled back.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    deletionAdapter.handle(entity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object insertConversationPin(ConversationPinEntity entity,
            Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                database.beginTransaction();
                try {
                    // Committed only if insert returns normally; if it throws, the finally block
                    // ends the transaction unmarked and the row is rolled back.
                    insertionAdapter.insert(entity);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public List<ConversationPinEntity> loadAllConversationPin() {
        final String _sql = "SELECT * FROM conversation_pin";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Throws if the current thread is inside a suspending transaction, where this blocking
        // query is not allowed.
        database.assertNotSuspendingTransaction();
        // No cancellation signal is passed, so the query cannot be cancelled once started.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // The column index is resolved once before the loop; a missing column throws instead
            // of yielding -1.
            final int _cursorIndexOfConversationId = CursorUtil.getColumnIndexOrThrow(_cursor, "conversationId");
            // Sized to the row count, so an empty table returns an empty list rather than null.
            final List<ConversationPinEntity> _result = new ArrayList<ConversationPinEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ConversationPinEntity _item;
                final String _tmpConversationId;
                // A NULL column value becomes a null id instead of going through getString.
                if (_cursor.isNull(_cursorIndexOfConversationId)) {
                    _tmpConversationId = null;
                } else {
                    _tmpConversationId = _cursor.getString(_cursorIndexOfConversationId);
                }
                _item = new ConversationPinEntity(_tmpConversationId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even if reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }
}
