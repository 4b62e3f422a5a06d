/*
 * Implements DaoDevice by binding SQL statements and mapping cursor rows onto Device objects
 * through Room's runtime classes. The constructor builds one insertion adapter and one shared
 * delete statement for the given database. The write methods run their work in a transaction
 * inside a Callable. The read methods acquire a pooled query up front and release it only when
 * their Callable is finalized. Both read paths copy the same eight columns in the same way, so a
 * schema change must be made in the insert SQL, its bind order and both cursor mappings.
 */
package dalralia.jinhe.data.dao;

import android.annotation.SuppressLint;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import dalralia.jinhe.data.data.Device;

import io.reactivex.Single;

@SuppressWarnings("unchecked")
@SuppressLint("RestrictedApi")
public final class DaoDevice_Impl implements DaoDevice {

    @NonNull
    private final RoomDatabase __db;

    /**
     * Holds the INSERT OR REPLACE statement that insertDevices runs once for each list entry.
     */
    @NonNull
    private final EntityInsertionAdapter<Device> __insertionAdapterOfDevice;

    /**
     * Reused by deleteAllDevice, which must acquire it before use and release it afterwards so
     * that the next call can take it again.
     */
    @NonNull
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllDevice;

    public DaoDevice_Impl(@NonNull RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfDevice = new EntityInsertionAdapter<Device>(database) {
            @NonNull
            public String createQuery() {
                // Eight placeholders, filled by bind in the same order as this column list; adding
                // a column means changing both.
                return "INSERT OR REPLACE INTO `device` (`id`,`devType`,`devName`,`tid`,`nid`,`iccid`,`role`,`lastCloudEndTime`) VALUES (?,?,?,?,?,?,?,?)";
            }

            // Nullable String fields bind SQL NULL when they are null, while id, nid, role and
            // lastCloudEndTime are bound with bindLong without a null check.
            public void bind(@NonNull SupportSQLiteStatement statement, Device device) {
                statement.bindLong(1, device.getId());
                if (device.getDevType() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, device.getDevType());
                }

                if (device.getDevName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, device.getDevName());
                }

                if (device.getTid() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, device.getTid());
                }

                statement.bindLong(5, device.getNid());
                if (device.getIccid() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, device.getIccid());
                }

                // role is widened from int to long for binding and read back with getInt, so
                // stored values stay within int range.
                statement.bindLong(7, (long) device.getRole());
                statement.bindLong(8, device.getLastCloudEndTime());
            }
        };
        this.__preparedStmtOfDeleteAllDevice = new SharedSQLiteStatement(database) {
            @NonNull
            public String createQuery() {
                return "delete from Device";
            }
        };
    }

    /**
     * An empty list tells Room that this DAO needs no type converters.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Nothing touches the database until the Callable handed to Single.fromCallable is called.
     */
    @Override
    public Single<Long[]> insertDevices(List<Device> equipmentList) {
        return Single.fromCallable(new Callable<Long[]>() {
            public Long[] call() throws Exception {
                // The whole batch runs in one transaction, so the list insert is all-or-nothing.
                // If any row throws, endTransaction runs without the success mark and every
                // earlier insert in the batch is rolled back.
                __db.beginTransaction();

                Object ids;
                try {
                    // Yields one row id per list element, in list order; an empty list gives an
                    // empty array.
                    ids = __insertionAdapterOfDevice.insertAndReturnIdsArrayBox(equipmentList);
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                }
                return (Long[]) ids;
            }
        });
    }

    @Override
    public Single<Integer> deleteAllDevice() {
        return Single.fromCallable(new Callable<Integer>() {
            public Integer call() throws Exception {
                // The shared statement is taken before the transaction and given back in the
                // finally block, so it is released even when the delete throws.
                SupportSQLiteStatement statement = __preparedStmtOfDeleteAllDevice.acquire();
                __db.beginTransaction();

                Object deleted;
                try {
                    // Gives the number of rows removed, which is 0 on an empty table.
                    deleted = statement.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeleteAllDevice.release(statement);
                }
                return (Integer) deleted;
            }
        });
    }

    @Override
    public Single<List<Device>> queryDeviceList() {
        // The pooled query is acquired when queryDeviceList is called, not on subscription, and
        // takes no arguments.
        RoomSQLiteQuery rs = RoomSQLiteQuery.acquire("SELECT * FROM device ", 0);
        return RxRoom.createSingle(new Callable<List<Device>>() {
            // The query goes back to the pool only when this Callable is garbage-collected, so a
            // Single that is subscribed several times reuses the same query.
            protected void finalize() {
                rs.release();
            }

            public List<Device> call() throws Exception {
                // Each subscription runs the SELECT again, and the cursor is closed in finally
                // even if mapping fails.
                final Cursor c = DBUtil.query(DaoDevice_Impl.this.__db, rs, false, null);
                List<Device> list;
                try {
                    // Column positions are looked up by name once, before the loop; a missing
                    // column throws instead of reading the wrong field.
                    int index_id = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int index_devType = CursorUtil.getColumnIndexOrThrow(c, "devType");
                    int index_name = CursorUtil.getColumnIndexOrThrow(c, "devName");
                    int index_tid = CursorUtil.getColumnIndexOrThrow(c, "tid");
                    int index_nid = CursorUtil.getColumnIndexOrThrow(c, "nid");
                    int index_iccid = CursorUtil.getColumnIndexOrThrow(c, "iccid");
                    int index_role = CursorUtil.getColumnIndexOrThrow(c, "role");
                    int index_lastCloudEndTime = CursorUtil.getColumnIndexOrThrow(c, "lastCloudEndTime");
                    // Sized from the row count; an empty table yields an empty list rather than an
                    // error.
                    list = new ArrayList<>(c.getCount());

                    while (c.moveToNext()) {
                        Device device = new Device();
                        device.setId(c.getLong(index_id));
                        // Only the String columns are checked for NULL, so that they map to null
                        // fields.
                        device.setDevType(c.isNull(index_devType) ? null : c.getString(index_devType));
                        device.setDevName(c.isNull(index_name) ? null : c.getString(index_name));
                        device.setTid(c.isNull(index_tid) ? null : c.getString(index_tid));
                        device.setNid(c.getLong(index_nid));
                        device.setIccid(c.isNull(index_iccid) ? null : c.getString(index_iccid));
                        device.setRole(c.getInt(index_role));
                        device.setLastCloudEndTime(c.getLong(index_lastCloudEndTime));
                        list.add(device);
                    }

                    return list;
                } finally {
                    c.close();
                }
            }
        });
    }

    @Override
    public Single<Device> querySingleDevice(long id) {
        // The single placeholder is bound right away, so the id is fixed when the Single is
        // created.
        RoomSQLiteQuery rs = RoomSQLiteQuery.acquire("select * from Device where id=?", 1);
        // Bind positions start at 1. This variable is separate from the column index of the same
        // name inside call.
        int index_id = 1;
        rs.bindLong(index_id, id);
        return RxRoom.createSingle(new Callable<Device>() {
            protected void finalize() {
                rs.release();
            }

            public Device call() throws Exception {
                final Cursor c = DBUtil.query(DaoDevice_Impl.this.__db, rs, false, null);
                Device device;
                try {
                    int index_id = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int index_devType = CursorUtil.getColumnIndexOrThrow(c, "devType");
                    int index_name = CursorUtil.getColumnIndexOrThrow(c, "devName");
                    int index_tid = CursorUtil.getColumnIndexOrThrow(c, "tid");
                    int index_nid = CursorUtil.getColumnIndexOrThrow(c, "nid");
                    int index_iccid = CursorUtil.getColumnIndexOrThrow(c, "iccid");
                    int index_role = CursorUtil.getColumnIndexOrThrow(c, "role");
                    int index_lastCloudEndTime = CursorUtil.getColumnIndexOrThrow(c, "lastCloudEndTime");
                    device = null;
                    // If several rows match, only the first one is mapped.
                    if (c.moveToFirst()) {
                        device = new Device();
                        device.setId(c.getLong(index_id));
                        device.setDevType(c.isNull(index_devType) ? null : c.getString(index_devType));
                        device.setDevName(c.isNull(index_name) ? null : c.getString(index_name));
                        device.setTid(c.isNull(index_tid) ? null : c.getString(index_tid));
                        device.setNid(c.getLong(index_nid));
                        device.setIccid(c.isNull(index_iccid) ? null : c.getString(index_iccid));
                        device.setRole(c.getInt(index_role));
                        device.setLastCloudEndTime(c.getLong(index_lastCloudEndTime));
                    }

                    // A Single cannot emit null, so a missing row ends the Single with an
                    // EmptyResultSetException that carries the SQL text.
                    if (device == null) {
                        throw new EmptyResultSetException("Query returned empty result set: " + rs.getSql());
                    }

                } finally {
                    c.close();
                }

                return device;
            }
        });
    }


}
