package com.samsung.android.video360.fragment;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding from {@link com.squareup.otto.Bus} to members of
 * {@link BaseFragmentFacade}.
 *
 * Injecting this will result in the following call for any field declared with type
 * {@link com.squareup.otto.Bus}:
 * <pre>
 *     field.eventBus = get("com.squareup.otto.Bus");
 * </pre>
 */
public final class BaseFragmentFacade$$InjectAdapter extends Binding<BaseFragmentFacade> implements MembersInjector<BaseFragmentFacade> {
  private Binding<Bus> eventBus;

  public BaseFragmentFacade$$InjectAdapter() {
    // The null provide key means this binding can only inject members into an existing instance.
    // The abstract class is never constructed here.
    super(null, "members/com.samsung.android.video360.fragment.BaseFragmentFacade", false, BaseFragmentFacade.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Resolved while the graph is linked. It must happen before injectMembers.
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseFragmentFacade.class, getClass().getClassLoader());
  }

  /**
   * Visits the fields defined on {@code BaseFragmentFacade} by {@code members}.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
  }

  /**
   * Populates the {@code eventBus} field of {@code object}.
   */
  @Override public void injectMembers(BaseFragmentFacade object) {
    // Reached through the inject call in BaseFragmentFacade.onAttach.
    object.eventBus = eventBus.get();
  }
}
