/*
 * Fills CommentDialog's two injected fields from providers. Each injectMembers call takes one
 * value from each provider and assigns the rest service before the image loader. Static helpers
 * let a component set a single field directly.
 */
package com.samsung.android.video360.comments;

import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CommentDialog_MembersInjector implements MembersInjector<CommentDialog> {
    /**
     * Whether dialogs share one instance depends on the provider's scope, since get() is called on
     * each injection.
     */
    private final Provider<CommentsRestService> mCommentRestServiceProvider;

    private final Provider<Picasso> mPicassoProvider;


    public CommentDialog_MembersInjector(Provider<CommentsRestService> mCommentRestServiceProvider, Provider<Picasso> mPicassoProvider) {
        this.mCommentRestServiceProvider = mCommentRestServiceProvider;
        this.mPicassoProvider = mPicassoProvider;
    }


    /**
     * Equivalent to calling the constructor.
     */
    public static MembersInjector<CommentDialog> create(Provider<CommentsRestService> mCommentRestServiceProvider, Provider<Picasso> mPicassoProvider) {
        return new CommentDialog_MembersInjector(mCommentRestServiceProvider, mPicassoProvider);
    }

    @Override
    public void injectMembers(CommentDialog instance) {

        injectMCommentRestService(instance, mCommentRestServiceProvider.get());

        injectMPicasso(instance, mPicassoProvider.get());


    }

    /**
     * The annotation records the exact field this helper writes.
     */
    @InjectedFieldSignature("com.samsung.android.video360.comments.CommentDialog.mCommentRestService")
    public static void injectMCommentRestService(CommentDialog instance, CommentsRestService mCommentRestService) {
        instance.mCommentRestService = mCommentRestService;
    }

    @InjectedFieldSignature("com.samsung.android.video360.comments.CommentDialog.mPicasso")
    public static void injectMPicasso(CommentDialog instance, Picasso mPicasso) {
        instance.mPicasso = mPicasso;
    }

}
