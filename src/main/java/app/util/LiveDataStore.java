/*
 * Shares one MutableLiveData per string key across the app through a lazily created singleton, so
 * a writer and its observers meet under the same key.
 */
package app.util;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

public class LiveDataStore {

    private final HashMap<String, MutableLiveData<Object>> liveDataMap = new HashMap<>();

    private LiveDataStore() {
    }

    private static LiveDataStore instance;

    public static LiveDataStore getInstance() {
        if (instance == null) {
            synchronized (ActivityRegistry.class) {//数据同步
                if (instance == null) {
                    instance = new LiveDataStore();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the entry the first time a key is asked for, so an observer that arrives before the
     * first write still gets the same instance the writer later uses.
     */
    public MutableLiveData<Object> getLiveData(String key) {
        if (!liveDataMap.containsKey(key)) {
            MutableLiveData<Object> liveData = new MutableLiveData<>();
            liveDataMap.put(key, liveData);
        }
        return liveDataMap.get(key);
    }

}
