/*
 * Dagger members-injection binding that fills the ChannelRepository field of
 * RecommendedVideosHelper. attach asks the Linker for the repository binding by its class-name
 * key. getDependencies reports it as a member dependency. injectMembers copies the resolved
 * instance into the helper's package-private field. attach must run before injectMembers, because
 * the binding field is null until linking.
 */
package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ChannelRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger Injector
 */
public final class RecommendedVideosHelper$$InjectAdapter extends Binding<RecommendedVideosHelper> implements MembersInjector<RecommendedVideosHelper> {
  private Binding<ChannelRepository> channelRepository;

  public RecommendedVideosHelper$$InjectAdapter() {
    super(null, "members/com.samsung.android.video360.fragment.RecommendedVideosHelper", false, RecommendedVideosHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    // The string key is the fully qualified class name, matching how the repository is bound
    // elsewhere in the graph.
    channelRepository = (Binding<ChannelRepository>) linker.requestBinding("com.samsung.android.video360.model.ChannelRepository", RecommendedVideosHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(channelRepository);
  }

  @Override
  public void injectMembers(RecommendedVideosHelper object) {
    // Each call takes a fresh get() from the binding, so the helper receives whatever scope the
    // repository was bound with.
    object.channelRepository = channelRepository.get();
  }
}
