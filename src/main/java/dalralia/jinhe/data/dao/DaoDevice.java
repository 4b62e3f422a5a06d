/*
 * Declares the Room queries over Device rows, each returned as an RxJava Single: one row by id,
 * all rows, a bulk insert and a delete of every row.
 */
package dalralia.jinhe.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import dalralia.jinhe.data.data.Device;

import io.reactivex.Single;

@Dao
public interface DaoDevice {

    /* #Single#
     * 查	询
     */
    @Query("select * from Device where id=:id")
    Single<Device> querySingleDevice(long id);

    @Query("SELECT * FROM device ")
    Single<List<Device>> queryDeviceList();

    /**
     * REPLACE overwrites a conflicting row instead of failing the insert, and the Single emits one
     * row id for each list element.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<Long[]> insertDevices(List<Device> equipmentList);

    @Query("delete from Device")
    Single<Integer> deleteAllDevice();
}
