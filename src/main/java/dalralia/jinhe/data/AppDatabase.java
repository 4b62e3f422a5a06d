/*
 * Declares a Room database at schema version 1 over the User and Device tables. Room supplies the
 * two DAO getters, and no schema file is exported.
 */
package dalralia.jinhe.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import dalralia.jinhe.data.dao.DaoDevice;
import dalralia.jinhe.data.dao.DaoUser;
import dalralia.jinhe.data.data.Device;
import dalralia.jinhe.data.data.User;

/**
 * The local cache: the logged-in user and the device list, read when the server can't be reached.
 */
@Database(entities = {User.class, Device.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    // AppDatabase_Impl builds this DAO once and returns the same object on every later call.
    public abstract DaoUser daoUser();

    public abstract DaoDevice daoDevice();
}
