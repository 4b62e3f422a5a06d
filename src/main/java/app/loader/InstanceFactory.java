/*
 * Factory that builds instances of a given class through Class.newInstance, which needs an
 * accessible no-argument constructor.
 */
package app.loader;

import androidx.annotation.NonNull;

public class InstanceFactory<T> implements Factory<T> {

    private Class<? extends T> type;

    public InstanceFactory(@NonNull Class<? extends T> type) {
        this.type = type;
    }

    @Override
    public T create() throws IllegalAccessException, InstantiationException {
        return type.newInstance();
    }
}
