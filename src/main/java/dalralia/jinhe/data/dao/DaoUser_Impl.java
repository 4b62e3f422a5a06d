/*
 * Implements DaoUser over a Room database, mapping the twelve user columns between User objects
 * and SQL in both directions. Writes are deferred into RxJava Singles and run inside a transaction
 * when subscribed. Reads take a pooled query when the method is called and give it back when their
 * Callable is finalized. querySingleUser and queryLiveDataUser run the same unfiltered SELECT and
 * map the first row the same way. An empty table is an error for the Single but a null value for
 * the LiveData. Any column change must be made in the insert SQL, in bind and in both mappings.
 */
package dalralia.jinhe.data.dao;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import dalralia.jinhe.data.data.User;

import io.reactivex.Single;

@SuppressWarnings("unchecked")
@SuppressLint("RestrictedApi")
public final class DaoUser_Impl implements DaoUser {

    /**
     * Every transaction, statement and cursor here goes through this database, as does the
     * invalidation tracker used by queryLiveDataUser.
     */
    @NonNull
    private final RoomDatabase __db;

    /**
     * Wraps the INSERT OR REPLACE statement used by insertUser.
     */
    @NonNull
    private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

    /**
     * Shared DELETE statement; each use must acquire it and release it afterwards.
     */
    @NonNull
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllUser;

    public DaoUser_Impl(@NonNull RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(database) {
            @NonNull
            public String createQuery() {
                // Twelve placeholders, filled by bind in this exact column order; userid comes
                // first and id fifth, so their positions must not be swapped.
                return "INSERT OR REPLACE INTO `user` (`userid`,`avatarUrl`,`pushToken`,`token`,`id`,`tAccessId`,`tAccessToken`,`pass`,`phone`,`email`,`delayPattern`,`delayTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Nullable String fields bind SQL NULL when they are null, while userid, id,
            // tAccessId, delayPattern and delayTime are bound with bindLong without a null check.
            public void bind(@NonNull SupportSQLiteStatement statement, User user) {
                // userid is widened from int to long here and read back with getInt, so it stays
                // within int range.
                statement.bindLong(1, (long) user.getUserid());
                if (user.getAvatarUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, user.getAvatarUrl());
                }

                if (user.getPushToken() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, user.getPushToken());
                }

                if (user.getToken() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, user.getToken());
                }

                statement.bindLong(5, user.getId());
                statement.bindLong(6, user.getTAccessId());
                if (user.getTAccessToken() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, user.getTAccessToken());
                }

                if (user.getPass() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, user.getPass());
                }

                if (user.getPhone() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, user.getPhone());
                }

                if (user.getEmail() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, user.getEmail());
                }

                // delayPattern goes through the same int-to-long widening as userid.
                statement.bindLong(11, (long) user.getDelayPattern());
                statement.bindLong(12, user.getDelayTime());
            }
        };
        this.__preparedStmtOfDeleteAllUser = new SharedSQLiteStatement(database) {
            @NonNull
            public String createQuery() {
                return "DELETE FROM user";
            }
        };
    }

    /**
     * Empty, because this DAO relies on no type converters.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Single<Long> insertUser(User user) {
        return Single.fromCallable(new Callable<Long>() {
            public Long call() throws Exception {
                // The insert runs inside its own transaction, which commits only if
                // setTransactionSuccessful is reached before endTransaction.
                __db.beginTransaction();

                Object _result;
                try {
                    // With REPLACE, a row that clashes on a unique key is deleted and the new one
                    // is inserted; the returned value is the new row id.
                    _result = __insertionAdapterOfUser.insertAndReturnId(user);
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                }

                return (Long) _result;
            }
        });
    }

    @Override
    public Single<Integer> deleteAllUser() {
        return Single.fromCallable(new Callable<Integer>() {
            public Integer call() throws Exception {
                // Acquired before the transaction and released in finally, so a failing delete
                // still returns the statement for reuse.
                SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUser.acquire();
                __db.beginTransaction();

                Object _result;
                try {
                    // Number of rows removed, which is 0 when the table was already empty.
                    _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAllUser.release(_stmt);
                }

                return (Integer) _result;
            }
        });
    }

    @Override
    public Single<User> querySingleUser() {
        // Acquired when querySingleUser is called, so one Single reuses this query for every
        // subscription until the Callable is finalized.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user ", 0);

        return RxRoom.createSingle(new Callable<User>() {
            // Returns the pooled query; this depends on the Callable being garbage-collected, not
            // on a subscription ending.
            protected void finalize() {
                _statement.release();
            }

            public User call() throws Exception {
                // The query runs on each subscription, and the cursor is closed in finally whether
                // mapping succeeds or throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                User user;
                try {
                    // Columns are resolved by name, so their order in the table does not matter,
                    // but a missing column throws.
                    int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
                    int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
                    int _cursorIndexOfPushToken = CursorUtil.getColumnIndexOrThrow(_cursor, "pushToken");
                    int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTAccessId = CursorUtil.getColumnIndexOrThrow(_cursor, "tAccessId");
                    int _cursorIndexOfTAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "tAccessToken");
                    int _cursorIndexOfPass = CursorUtil.getColumnIndexOrThrow(_cursor, "pass");
                    int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    int _cursorIndexOfDelayPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "delayPattern");
                    int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
                    user = null;
                    // The SELECT has no filter or ORDER BY, so when there are several rows only
                    // the first one the cursor returns is mapped.
                    if (_cursor.moveToFirst()) {
                        user = new User();
                        user.setUserid(_cursor.getInt(_cursorIndexOfUserid));
                        user.setAvatarUrl(_cursor.isNull(_cursorIndexOfAvatarUrl) ? null : _cursor.getString(_cursorIndexOfAvatarUrl));
                        user.setPushToken(_cursor.isNull(_cursorIndexOfPushToken) ? null : _cursor.getString(_cursorIndexOfPushToken));
                        user.setToken(_cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken));
                        // id is read as a long while userid is read as an int; they are separate
                        // columns.
                        user.setId(_cursor.getLong(_cursorIndexOfId));
                        user.setTAccessId(_cursor.getLong(_cursorIndexOfTAccessId));
                        user.setTAccessToken(_cursor.isNull(_cursorIndexOfTAccessToken) ? null : _cursor.getString(_cursorIndexOfTAccessToken));
                        user.setPass(_cursor.isNull(_cursorIndexOfPass) ? null : _cursor.getString(_cursorIndexOfPass));
                        user.setPhone(_cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone));
                        user.setEmail(_cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail));
                        user.setDelayPattern(_cursor.getInt(_cursorIndexOfDelayPattern));
                        user.setDelayTime(_cursor.getLong(_cursorIndexOfDelayTime));
                    }

                    // A Single cannot carry null, so an empty table ends the Single with an
                    // EmptyResultSetException naming the SQL.
                    if (user == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
                    }
                } finally {
                    _cursor.close();
                }

                return user;
            }
        });
    }

    @Override
    public LiveData<User> queryLiveDataUser() {
        // Same SQL as querySingleUser, acquired when the LiveData is built and kept until its
        // Callable is finalized.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user ", 0);

        // The LiveData reruns the Callable whenever the invalidation tracker sees a change to the
        // user table while it is observed; false means the query is not wrapped in a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<User>() {
            protected void finalize() {
                _statement.release();
            }

            public User call() throws Exception {
                // Each rerun opens a new cursor and closes it in finally.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                User result;
                try {
                    int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
                    int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
                    int _cursorIndexOfPushToken = CursorUtil.getColumnIndexOrThrow(_cursor, "pushToken");
                    int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfTAccessId = CursorUtil.getColumnIndexOrThrow(_cursor, "tAccessId");
                    int _cursorIndexOfTAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "tAccessToken");
                    int _cursorIndexOfPass = CursorUtil.getColumnIndexOrThrow(_cursor, "pass");
                    int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
                    int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    int _cursorIndexOfDelayPattern = CursorUtil.getColumnIndexOrThrow(_cursor, "delayPattern");
                    int _cursorIndexOfDelayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "delayTime");
                    // No exception is thrown here. An empty table leaves user null and the
                    // LiveData emits null, so observers must handle null; as in querySingleUser,
                    // only the first row is used.
                    User user = null;
                    if (_cursor.moveToFirst()) {
                        user = new User();
                        user.setUserid(_cursor.getInt(_cursorIndexOfUserid));
                        user.setAvatarUrl(_cursor.isNull(_cursorIndexOfAvatarUrl) ? null : _cursor.getString(_cursorIndexOfAvatarUrl));
                        user.setPushToken(_cursor.isNull(_cursorIndexOfPushToken) ? null : _cursor.getString(_cursorIndexOfPushToken));
                        user.setToken(_cursor.isNull(_cursorIndexOfToken) ? null : _cursor.getString(_cursorIndexOfToken));
                        user.setId(_cursor.getLong(_cursorIndexOfId));
                        user.setTAccessId(_cursor.getLong(_cursorIndexOfTAccessId));
                        user.setTAccessToken(_cursor.isNull(_cursorIndexOfTAccessToken) ? null : _cursor.getString(_cursorIndexOfTAccessToken));
                        user.setPass(_cursor.isNull(_cursorIndexOfPass) ? null : _cursor.getString(_cursorIndexOfPass));
                        user.setPhone(_cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone));
                        user.setEmail(_cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail));
                        user.setDelayPattern(_cursor.getInt(_cursorIndexOfDelayPattern));
                        user.setDelayTime(_cursor.getLong(_cursorIndexOfDelayTime));
                    }

                    result = user;
                } finally {
                    _cursor.close();
                }

                return result;
            }
        });
    }
}
