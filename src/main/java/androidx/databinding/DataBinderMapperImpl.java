/*
 * Gives DataBindingUtil one mapper that forwards binding lookups to the app module's mapper added
 * in the constructor.
 */
package androidx.databinding;

/**
 * The app-level mapper DataBindingUtil creates: the app module's mapper and, through it, every
 * module's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new com.solderix.jinheapp.DataBinderMapperImpl());
    }
}
