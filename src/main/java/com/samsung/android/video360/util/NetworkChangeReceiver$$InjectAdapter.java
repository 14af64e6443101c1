/*
 * Dagger binding for NetworkChangeReceiver that can both construct the receiver and fill its event
 * bus field. attach must run first, since it looks up the Bus binding that get and injectMembers
 * read from. getDependencies reports that binding as needed for member injection only.
 */
package com.samsung.android.video360.util;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class NetworkChangeReceiver$$InjectAdapter extends Binding<NetworkChangeReceiver> implements Provider<NetworkChangeReceiver>, MembersInjector<NetworkChangeReceiver> {
  private Binding<Bus> eventBus;

  public NetworkChangeReceiver$$InjectAdapter() {
    // The third argument marks this binding as not a singleton, so each get call builds a new
    // receiver.
    super("com.samsung.android.video360.util.NetworkChangeReceiver", "members/com.samsung.android.video360.util.NetworkChangeReceiver", false, NetworkChangeReceiver.class);
  }

  @Override
  public void attach(Linker linker) {
    eventBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", NetworkChangeReceiver.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(eventBus);
  }

  @Override
  public NetworkChangeReceiver get() {
    NetworkChangeReceiver result = new NetworkChangeReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NetworkChangeReceiver object) {
    object.eventBus = eventBus.get();
  }

}
