package dalralia.jinhe.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import dalralia.jinhe.data.data.User;

import u4.r_2;

/**
 * The user table is read as a single row. On an empty table queryLiveDataUser yields null, while
 * querySingleUser fails.
 */
@Dao
public interface DaoUser {

    /* 查询用户信息*/
    @Query("SELECT * FROM user ")
    LiveData<User> queryLiveDataUser();

    /*------------------------------------rx---------------------------------*/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    r_2<Long> insertUser(User user);

    @Query("DELETE FROM user")
    r_2<Integer> deleteAllUser();

    /* 查询用户信息 */
    @Query("SELECT * FROM user ")
    r_2<User> querySingleUser();

}
