package com.samsung.android.video360.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding from {@link com.squareup.otto.Bus} to members of
 * {@link BaseFragment}.
 *
 * Injecting this will result in the following call for any field declared with type
 * {@link com.squareup.otto.Bus}:
 * <pre>
 *     field.eventBus = get("com.squareup.otto.Bus");
 * </pre>
 */
public final class BaseFragment$$InjectAdapter extends Binding<BaseFragment> implements
    Provider<BaseFragment>, MembersInjector<BaseFragment> {

  private Binding<Bus> eventBus;

  public BaseFragment$$InjectAdapter() {
    // The provide key and members key are both set, so the fragment can be built or just injected.
    // false means it is not a singleton.
    super("com.samsung.android.video360.fragment.BaseFragment",
        "members/com.samsung.android.video360.fragment.BaseFragment", false, BaseFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    // Resolved while the graph is linked, so injectMembers must not run before attach.
    eventBus =
        (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseFragment.class, getClass()
            .getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
  }

  @Override
  public BaseFragment get() {
    // No constructor injection: it is built with the plain constructor, then only the Bus field is
    // filled.
    BaseFragment result = new BaseFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BaseFragment object) {
    object.eventBus = eventBus.get();
  }

}
