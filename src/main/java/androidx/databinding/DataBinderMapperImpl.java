package androidx.databinding;

/**
 * Android's build generates this class for an app that uses data binding: DataBindingUtil's
 * static initializer does {@code new DataBinderMapperImpl()}. It hands on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cn.velmeria.pengpeng.DataBinderMapperImpl());
    }
}
