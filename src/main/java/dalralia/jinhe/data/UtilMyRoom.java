/*
 * Holds one Room database for the whole app and wraps its DAO calls in RxJava subscriptions.
 * instance() builds the database once, from the application context that Utils keeps. Each method
 * then subscribes the DAO's Single, through run or, for a single device, directly. The write
 * methods ignore their result and only print errors.
 */
package dalralia.jinhe.data;

import androidx.room.Room;

import com.blankj.utilcode.util.Utils;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import dalralia.jinhe.data.data.Device;
import dalralia.jinhe.data.data.User;

/**
 * The app's access to its Room cache. The calls run one after another off the main thread, so a
 * delete followed by an insert leaves the inserted rows; each answers on the main thread, but the
 * single device lookup, whose caller goes on with blocking work. The returned Disposable cancels
 * the answer.
 */
public class UtilMyRoom {

    /**
     * volatile lets the double-checked creation in instance() publish a fully built object.
     */
    private static volatile UtilMyRoom instance;
    private final AppDatabase database;

    private UtilMyRoom() {
        // Builds the database against one fixed file name, so every access goes to the same file.
        database = Room.databaseBuilder(Utils.getApp(), AppDatabase.class, "jinhe.db").build();
    }

    public static UtilMyRoom instance() {
        if (instance == null) {
            synchronized (UtilMyRoom.class) {
                if (instance == null) {
                    instance = new UtilMyRoom();
                }
            }
        }
        return instance;
    }

    /**
     * Schedulers.single() is one thread shared with any other RxJava work using it, so DAO calls
     * queue behind that work too. Results and errors are handed to the main thread.
     */
    private static <T> Disposable run(Single<T> single, Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        return single.subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError);
    }

    public Disposable insertUser(User user) {
        // Success is ignored, and a failed insert is only printed, so the caller never learns of
        // it.
        return run(database.daoUser().insertUser(user), result -> { }, Throwable::printStackTrace);
    }

    public Disposable getSingleUser(Consumer<User> onUser, Consumer<Throwable> onError) {
        return run(database.daoUser().querySingleUser(), onUser, onError);
    }

    public Disposable delAllUser() {
        return run(database.daoUser().deleteAllUser(), result -> { }, Throwable::printStackTrace);
    }

    public Disposable insertDevices(List<Device> devices) {
        return run(database.daoDevice().insertDevices(devices), result -> { }, Throwable::printStackTrace);
    }

    public Disposable delAllDevice() {
        return run(database.daoDevice().deleteAllDevice(), result -> { }, Throwable::printStackTrace);
    }

    public Disposable queryDeviceList(Consumer<List<Device>> onDevices, Consumer<Throwable> onError) {
        return run(database.daoDevice().queryDeviceList(), onDevices, onError);
    }

    public Disposable getSingleDevice(Consumer<Device> onDevice, Consumer<Throwable> onError, long id) {
        // The query still waits its turn on the single thread, and only its delivery moves to an
        // io pool thread.
        return database.daoDevice().querySingleDevice(id).subscribeOn(Schedulers.single()).observeOn(Schedulers.io()).subscribe(onDevice, onError);
    }
}
