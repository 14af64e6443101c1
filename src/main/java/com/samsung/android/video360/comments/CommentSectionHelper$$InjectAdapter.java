/*
 * Dagger members-injection binding for CommentSectionHelper. attach asks the linker for the
 * CommentsRestService binding, getDependencies reports that binding as a members dependency, and
 * injectMembers copies the bound service into the helper's package-private field.
 */
package com.samsung.android.video360.comments;

import com.samsung.android.video360.restapiv2.CommentsRestService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class CommentSectionHelper$$InjectAdapter extends Binding<CommentSectionHelper> implements MembersInjector<CommentSectionHelper> {
  private Binding<CommentsRestService> mCommentRestService;

  public CommentSectionHelper$$InjectAdapter() {
    // The provide key is null and singleton is false, so this binding injects fields into a helper
    // built elsewhere and never creates one itself.
    super(null, "members/com.samsung.android.video360.comments.CommentSectionHelper", false, CommentSectionHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    mCommentRestService = (Binding<CommentsRestService>) linker.requestBinding("com.samsung.android.video360.restapiv2.CommentsRestService", CommentSectionHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mCommentRestService);
  }

  @Override
  public void injectMembers(CommentSectionHelper object) {
    object.mCommentRestService = mCommentRestService.get();
  }
}
