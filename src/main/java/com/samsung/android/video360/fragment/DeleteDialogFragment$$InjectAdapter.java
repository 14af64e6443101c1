package com.samsung.android.video360.fragment;

import com.samsung.android.video360.model.ServiceVideoRepository;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * {@link Binding} for {@link DeleteDialogFragment}.
 */
public final class DeleteDialogFragment$$InjectAdapter extends Binding<DeleteDialogFragment>
    implements Provider<DeleteDialogFragment>, MembersInjector<DeleteDialogFragment> {
  private Binding<ServiceVideoRepository> mServiceVideoRepository;
  private Binding<BaseSupportDialogFragment> supertype;

  /**
   * The first key is the type as provided, the second its members-injection key. False means no
   * single shared instance is kept.
   */
  public DeleteDialogFragment$$InjectAdapter() {
    super("com.samsung.android.video360.fragment.DeleteDialogFragment", "members/com.samsung.android.video360.fragment.DeleteDialogFragment", false, DeleteDialogFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mServiceVideoRepository = (Binding<ServiceVideoRepository>) linker.requestBinding("com.samsung.android.video360.model.ServiceVideoRepository", DeleteDialogFragment.class, getClass().getClassLoader());
    // Requested under the base class's members key, because only its fields are filled in here and
    // no base instance is ever created.
    supertype = (Binding<BaseSupportDialogFragment>) linker.requestBinding("members/com.samsung.android.video360.fragment.BaseSupportDialogFragment", DeleteDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both bindings count as members-injection dependencies. Nothing is needed to construct the
    // fragment, so getBindings stays empty.
    injectMembersBindings.add(mServiceVideoRepository);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns an instance with all injectable members already injected.
   */
  @Override
  public DeleteDialogFragment get() {
    // No-argument construction. Every dependency arrives afterwards through injectMembers.
    DeleteDialogFragment result = new DeleteDialogFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects members on the provided instance.
   */
  @Override
  public void injectMembers(DeleteDialogFragment object) {
    // This class's own field is set first, then the base class's fields.
    object.mServiceVideoRepository = mServiceVideoRepository.get();
    supertype.injectMembers(object);
  }
}
