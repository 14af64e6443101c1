/*
 * Lets the dependency graph create and inject a ConfirmDeleteVideoFrag with its repository and
 * REST service. attach must run before get or injectMembers, since it fetches the bindings they
 * read. getDependencies lists all three as member-injection needs and none as constructor needs.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ServiceVideoRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ConfirmDeleteVideoFrag$$InjectAdapter extends Binding<ConfirmDeleteVideoFrag> implements Provider<ConfirmDeleteVideoFrag>, MembersInjector<ConfirmDeleteVideoFrag> {
  private Binding<ServiceVideoRepository> mServiceVideoRepository;
  private Binding<Video360RestV2Service> video360RestV2Service;
  private Binding<BaseSupportDialogFragment> supertype;

  public ConfirmDeleteVideoFrag$$InjectAdapter() {
    // The false flag makes the binding non-singleton, so every get returns a fresh fragment.
    super("com.samsung.android.video360.fragment.ConfirmDeleteVideoFrag", "members/com.samsung.android.video360.fragment.ConfirmDeleteVideoFrag", false, ConfirmDeleteVideoFrag.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mServiceVideoRepository = (Binding<ServiceVideoRepository>) linker.requestBinding("com.samsung.android.video360.model.ServiceVideoRepository", ConfirmDeleteVideoFrag.class, getClass().getClassLoader());
    video360RestV2Service = (Binding<Video360RestV2Service>) linker.requestBinding("com.samsung.android.video360.restapiv2.Video360RestV2Service", ConfirmDeleteVideoFrag.class, getClass().getClassLoader());
    // Requests the members binding of the base dialog class, so its injected fields are filled on
    // the same object.
    supertype = (Binding<BaseSupportDialogFragment>) linker.requestBinding("members/com.samsung.android.video360.fragment.BaseSupportDialogFragment", ConfirmDeleteVideoFrag.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mServiceVideoRepository);
    injectMembersBindings.add(video360RestV2Service);
    injectMembersBindings.add(supertype);
  }

  @Override
  public ConfirmDeleteVideoFrag get() {
    ConfirmDeleteVideoFrag result = new ConfirmDeleteVideoFrag();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ConfirmDeleteVideoFrag object) {
    // Each get asks the bound provider for an instance; whether it is shared depends on that
    // binding.
    object.mServiceVideoRepository = mServiceVideoRepository.get();
    object.video360RestV2Service = video360RestV2Service.get();
    // Base-class injection runs last, after both of this class's fields are set.
    supertype.injectMembers(object);
  }

}
