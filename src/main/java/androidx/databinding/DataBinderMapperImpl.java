package androidx.databinding;

/**
 * DataBindingUtil does {@code new DataBinderMapperImpl()} in this package; the data binding compiler
 * normally writes this class into the app. It is not in databinding-runtime.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.bravitec.DataBinderMapperImpl());
    }
}
