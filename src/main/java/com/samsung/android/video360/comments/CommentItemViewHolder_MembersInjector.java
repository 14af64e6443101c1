/*
 * Sets CommentItemViewHolder's four injected fields from providers: the v2 rest service, the image
 * loader, the comments rest service and a Context. Each injectMembers call pulls one value from
 * every provider in a fixed order and writes it through a static per-field setter, which a
 * component may also call on its own. Fields are assigned directly, so they must be visible within
 * this package.
 */
package com.samsung.android.video360.comments;

import android.content.Context;

import com.samsung.android.video360.restapiv2.CommentsRestService;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class CommentItemViewHolder_MembersInjector implements MembersInjector<CommentItemViewHolder> {
    /**
     * One provider per field; the provider's scope decides whether holders share an instance.
     */
    private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;

    private final Provider<Picasso> mPicassoProvider;
    private final Provider<CommentsRestService> mRestServiceProvider;
    private final Provider<Context> mContextProvider;


    public CommentItemViewHolder_MembersInjector(Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<Picasso> mPicassoProvider, Provider<CommentsRestService> mRestServiceProvider, Provider<Context> mContextProvider) {
        this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
        this.mPicassoProvider = mPicassoProvider;
        this.mRestServiceProvider = mRestServiceProvider;
        this.mContextProvider = mContextProvider;
    }


    /**
     * Equivalent to calling the constructor.
     */
    public static MembersInjector<CommentItemViewHolder> create(Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<Picasso> mPicassoProvider, Provider<CommentsRestService> mRestServiceProvider, Provider<Context> mContextProvider) {
        return new CommentItemViewHolder_MembersInjector(video360RestV2ServiceProvider, mPicassoProvider, mRestServiceProvider, mContextProvider);
    }

    @Override
    public void injectMembers(CommentItemViewHolder instance) {

        // The assignment order matches the declared field order above.
        injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());

        injectMPicasso(instance, mPicassoProvider.get());

        injectMRestService(instance, mRestServiceProvider.get());

        // The Context comes from the provider, not from the holder's view.
        injectMContext(instance, mContextProvider.get());


    }

    /**
     * Each annotation names the exact field its helper assigns.
     */
    @InjectedFieldSignature("com.samsung.android.video360.comments.CommentItemViewHolder.video360RestV2Service")
    public static void injectVideo360RestV2Service(CommentItemViewHolder instance, Video360RestV2Service video360RestV2Service) {
        instance.video360RestV2Service = video360RestV2Service;
    }

    @InjectedFieldSignature("com.samsung.android.video360.comments.CommentItemViewHolder.mPicasso")
    public static void injectMPicasso(CommentItemViewHolder instance, Picasso mPicasso) {
        instance.mPicasso = mPicasso;
    }

    @InjectedFieldSignature("com.samsung.android.video360.comments.CommentItemViewHolder.mRestService")
    public static void injectMRestService(CommentItemViewHolder instance, CommentsRestService mRestService) {
        instance.mRestService = mRestService;
    }

    @InjectedFieldSignature("com.samsung.android.video360.comments.CommentItemViewHolder.mContext")
    public static void injectMContext(CommentItemViewHolder instance, Context mContext) {
        instance.mContext = mContext;
    }

}
