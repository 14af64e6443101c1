/*
 * Dagger binding that creates a GalleryImagesFragment and fills its injected fields. attach must
 * run first: it asks the linker for the GalleryImageRepository and Picasso bindings by key, and
 * for the members binding of BaseSupportFragment. getDependencies reports all three as
 * members-injection dependencies. get builds the fragment with its no-argument constructor and
 * hands it to injectMembers. injectMembers sets the two fields from their bindings and then lets
 * the supertype binding fill the superclass fields.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.GalleryImageRepository;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link Binding} for {@link GalleryImagesFragment}.
 */
public final class GalleryImagesFragment$$InjectAdapter extends Binding<GalleryImagesFragment>
    implements Provider<GalleryImagesFragment>, MembersInjector<GalleryImagesFragment> {
  /**
   * Null until attach runs; get and injectMembers would throw before that.
   */
  private Binding<GalleryImageRepository> galleryImageRepository;
  private Binding<Picasso> picasso;
  private Binding<BaseSupportFragment> supertype;

  public GalleryImagesFragment$$InjectAdapter() {
    super("com.samsung.android.video360.fragment.GalleryImagesFragment", "members/com.samsung.android.video360.fragment.GalleryImagesFragment", false, GalleryImagesFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key is the fully qualified type name, with no qualifier.
    galleryImageRepository = (Binding<GalleryImageRepository>) linker.requestBinding("com.samsung.android.video360.model.GalleryImageRepository", GalleryImagesFragment.class, getClass().getClassLoader());
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso", GalleryImagesFragment.class, getClass().getClassLoader());
    // The "members/" key asks for the binding that injects BaseSupportFragment's fields, not one
    // that constructs it.
    supertype = (Binding<BaseSupportFragment>) linker.requestBinding("members/com.samsung.android.video360.fragment.BaseSupportFragment", GalleryImagesFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as members-injection dependencies because they are only used on an existing instance,
    // not to construct one.
    injectMembersBindings.add(galleryImageRepository);
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an instance with all injectable members already injected.
   */
  @Override
  public GalleryImagesFragment get() {
    // The constructor takes no injected arguments, so all injection happens after construction.
    GalleryImagesFragment result = new GalleryImagesFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects members on the provided instance.
   */
  @Override
  public void injectMembers(GalleryImagesFragment object) {
    // Each get() call asks the binding for a value; whether that is shared or new is decided by
    // the binding's scope.
    object.galleryImageRepository = galleryImageRepository.get();
    object.picasso = picasso.get();
    // Runs after this class's own fields are set, so superclass fields are filled on the same
    // instance.
    supertype.injectMembers(object);
  }
}
