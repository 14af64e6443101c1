/*
 * Dagger members-injection binding for VideoListItemView that fills its Picasso and event bus
 * fields. attach must run before injectMembers, because it resolves both bindings that
 * injectMembers reads.
 */
package com.samsung.android.video360.view;

import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class VideoListItemView$$InjectAdapter extends Binding<VideoListItemView> implements MembersInjector<VideoListItemView> {
  private Binding<Picasso> picasso;
  private Binding<Bus> eventBus;

  public VideoListItemView$$InjectAdapter() {
    // The null provide key means this binding only injects members into a view built elsewhere; it
    // implements no Provider and has no get method.
    super(null, "members/com.samsung.android.video360.view.VideoListItemView", false, VideoListItemView.class);
  }

  @Override
  public void attach(Linker linker) {
    picasso = (Binding<Picasso>)linker.requestBinding("com.squareup.picasso.Picasso", VideoListItemView.class, getClass().getClassLoader());
    eventBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", VideoListItemView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(picasso);
    injectMembersBindings.add(eventBus);
  }

  @Override
  public void injectMembers(VideoListItemView object) {
    object.picasso = picasso.get();
    object.eventBus = eventBus.get();
  }

}
