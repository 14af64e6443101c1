/*
 * Dagger binding that creates BaseActivity instances and fills their Bus field. The linker calls
 * attach first to resolve the Bus binding, and getDependencies reports that binding as a
 * members-only dependency. After that, get and injectMembers copy its value into eventBus; calling
 * either before attach would dereference a null binding.
 */
package com.samsung.android.video360;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * AUTO-GENERATED CODE
 * */
public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity> implements Provider<BaseActivity>, MembersInjector<BaseActivity> {
  private Binding<Bus> eventBus;

  public BaseActivity$$InjectAdapter() {
    // The two key strings name the provided type and its members-injection form; false marks the
    // binding as not a singleton.
    super("com.samsung.android.video360.BaseActivity", "members/com.samsung.android.video360.BaseActivity", false, BaseActivity.class);
  }

  /** {@inheritDoc} */
  @Override
  public void attach(Linker linker) {
    eventBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", BaseActivity.class, getClass().getClassLoader());
  }

  /** {@inheritDoc} */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
  }

  /** {@inheritDoc} */
  @Override
  public BaseActivity get() {
    BaseActivity result = new BaseActivity();
    injectMembers(result);
    return result;
  }

  /** {@inheritDoc} */
  @Override
  public void injectMembers(BaseActivity object) {
    object.eventBus = eventBus.get();
  }

}
