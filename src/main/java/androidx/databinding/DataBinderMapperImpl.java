/*
 * The constructor registers five module mappers under com.norvarix.premlive. DataBindingUtil looks
 * up each layout's binding class through them, so a module's layouts bind only once its mapper is
 * added here.
 */
package androidx.databinding;

/**
 * The merged data-binding mapper an Android build generates per app; DataBindingUtil creates it by
 * this name. It holds each module's mapper, and every module mapper adds its own dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.norvarix.premlive.DataBinderMapperImpl());
    addMapper(new com.norvarix.premlive.base.DataBinderMapperImpl());
    addMapper(new com.norvarix.premlive.im.DataBinderMapperImpl());
    addMapper(new com.norvarix.premlive.user.DataBinderMapperImpl());
    addMapper(new com.norvarix.premlive.video.DataBinderMapperImpl());
  }
}
