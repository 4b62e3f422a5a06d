/*
 * Declares Room access to the user table: an insert that replaces on conflict, a delete of all
 * rows, and two reads of the same SELECT, one as observable LiveData and one as a Single.
 */
package dalralia.jinhe.data.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import dalralia.jinhe.data.data.User;

import io.reactivex.Single;

@Dao
public interface DaoUser {

    /* 查询用户信息*/
    @Query("SELECT * FROM user ")
    LiveData<User> queryLiveDataUser();

    /*------------------------------------rx---------------------------------*/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<Long> insertUser(User user);

    @Query("DELETE FROM user")
    Single<Integer> deleteAllUser();

    /* 查询用户信息 */
    @Query("SELECT * FROM user ")
    Single<User> querySingleUser();

}
