/*
 * Lets the dependency graph create and inject a CancelDialogFragment. attach must run first,
 * because it asks the linker for the repository binding and for the members binding of
 * BaseSupportDialogFragment. getDependencies reports both as member-injection needs. get or
 * injectMembers then fill the fragment.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ServiceVideoRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CancelDialogFragment$$InjectAdapter extends Binding<CancelDialogFragment> implements Provider<CancelDialogFragment>, MembersInjector<CancelDialogFragment> {
  private Binding<ServiceVideoRepository> mServiceVideoRepository;
  private Binding<BaseSupportDialogFragment> supertype;

  public CancelDialogFragment$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get builds a new fragment.
    super("com.samsung.android.video360.fragment.CancelDialogFragment", "members/com.samsung.android.video360.fragment.CancelDialogFragment", false, CancelDialogFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mServiceVideoRepository = (Binding<ServiceVideoRepository>) linker.requestBinding("com.samsung.android.video360.model.ServiceVideoRepository", CancelDialogFragment.class, getClass().getClassLoader());
    // Uses the members key, so this binding injects BaseSupportDialogFragment's own fields rather
    // than providing a new instance.
    supertype = (Binding<BaseSupportDialogFragment>) linker.requestBinding("members/com.samsung.android.video360.fragment.BaseSupportDialogFragment", CancelDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mServiceVideoRepository);
    injectMembersBindings.add(supertype);
  }

  @Override
  public CancelDialogFragment get() {
    CancelDialogFragment result = new CancelDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CancelDialogFragment object) {
    object.mServiceVideoRepository = mServiceVideoRepository.get();
    // Base-class fields are injected after this class's own field, so both levels are filled on
    // the same object.
    supertype.injectMembers(object);
  }

}
