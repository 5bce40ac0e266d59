/*
 * Stand-in for androidx.databinding.DataBinderMapperImpl, the class the data-binding compiler
 * writes into every app and that DataBindingUtil instantiates: it merges the app's own mapper,
 * com.callavel.android.DataBinderMapperImpl. The app's mapper is loaded by name because this
 * source root is compiled before, and apart from, the app's sources.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    static final String APP_MAPPER = "com.callavel.android.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no data binder mapper " + APP_MAPPER, e);
        }
    }
}
