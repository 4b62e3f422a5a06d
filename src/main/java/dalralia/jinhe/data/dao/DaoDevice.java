package dalralia.jinhe.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import dalralia.jinhe.data.data.Device;

import u4.r_2;

@Dao
public interface DaoDevice {

    /* #Single#
     * 查	询
     */
    @Query("select * from Device where id=:id")
    r_2<Device> querySingleDevice(long id);

    @Query("SELECT * FROM device ")
    r_2<List<Device>> queryDeviceList();

    /**
     * Rows whose key already exists are replaced instead of failing, so inserting a fresh list
     * overwrites earlier copies of those devices.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    r_2<Long[]> insertDevices(List<Device> equipmentList);

    @Query("delete from Device")
    r_2<Integer> deleteAllDevice();
}
