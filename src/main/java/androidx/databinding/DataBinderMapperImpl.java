package androidx.databinding;

/**
 * The mapper the data-binding runtime loads by this name (the compiler would generate it). It hands
 * the runtime the app's mapper, which maps the app's layouts to their binding classes.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new app.databinding.DataBinderMapperImpl());
  }
}
