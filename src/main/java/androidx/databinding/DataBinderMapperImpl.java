package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name; it delegates to the app's mapper, which brings in
 * the mappers of the data-binding libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new co.veltador.appalloygo.DataBinderMapperImpl());
  }
}
