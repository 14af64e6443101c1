package com.samsung.android.video360.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that fills eventBus. get() returns a new, injected instance each time.
 */
public final class BaseDialogFragment$$InjectAdapter extends Binding<BaseDialogFragment> implements Provider<BaseDialogFragment>, MembersInjector<BaseDialogFragment> {
  private Binding<Bus> eventBus;

  public BaseDialogFragment$$InjectAdapter() {
    super("com.samsung.android.video360.fragment.BaseDialogFragment", "members/com.samsung.android.video360.fragment.BaseDialogFragment", false, BaseDialogFragment.class);
  }

  @Override public void attach(Linker linker) {
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseDialogFragment.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
  }

  @Override public BaseDialogFragment get() {
    BaseDialogFragment result = new BaseDialogFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Only eventBus is set, because no supertype binding is requested.
   */
  @Override public void injectMembers(BaseDialogFragment object) {
    object.eventBus = eventBus.get();
  }

}
