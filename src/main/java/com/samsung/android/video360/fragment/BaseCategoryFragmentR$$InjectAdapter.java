/*
 * Dagger binding that creates BaseCategoryFragmentR and fills its injected fields. attach must run
 * first: it resolves the bindings for the category repository, the REST service and the
 * BaseSupportFragment members, and until then the three binding fields are null, so get or
 * injectMembers would throw. get builds the fragment with its no-argument constructor and then
 * injects it, and injectMembers sets this class's two fields before delegating to the supertype
 * binding for the inherited ones.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.CategoryRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BaseCategoryFragmentR$$InjectAdapter extends Binding<BaseCategoryFragmentR> implements Provider<BaseCategoryFragmentR>, MembersInjector<BaseCategoryFragmentR> {
  private Binding<CategoryRepository> categoryRepository;
  private Binding<Video360RestV2Service> video360RestV2Service;
  private Binding<BaseSupportFragment> supertype;

  public BaseCategoryFragmentR$$InjectAdapter() {
    // Provider key and members key for this class; false marks it as not a singleton, matching
    // get, which builds a new fragment on every call.
    super("com.samsung.android.video360.fragment.BaseCategoryFragmentR", "members/com.samsung.android.video360.fragment.BaseCategoryFragmentR", false, BaseCategoryFragmentR.class);
  }

  @Override public void attach(Linker linker) {
    categoryRepository = (Binding<CategoryRepository>) linker.requestBinding("com.samsung.android.video360.model.CategoryRepository", BaseCategoryFragmentR.class, getClass().getClassLoader());
    video360RestV2Service = (Binding<Video360RestV2Service>) linker.requestBinding("com.samsung.android.video360.restapiv2.Video360RestV2Service", BaseCategoryFragmentR.class, getClass().getClassLoader());
    supertype = (Binding<BaseSupportFragment>) linker.requestBinding("members/com.samsung.android.video360.fragment.BaseSupportFragment", BaseCategoryFragmentR.class, getClass().getClassLoader(), false, true);
  }

  /**
   * All three are member injections; nothing goes into getBindings because the constructor takes
   * no arguments.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(categoryRepository);
    injectMembersBindings.add(video360RestV2Service);
    injectMembersBindings.add(supertype);
  }

  @Override public BaseCategoryFragmentR get() {
    BaseCategoryFragmentR result = new BaseCategoryFragmentR();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(BaseCategoryFragmentR object) {
    object.categoryRepository = categoryRepository.get();
    object.video360RestV2Service = video360RestV2Service.get();
    supertype.injectMembers(object);
  }

}
