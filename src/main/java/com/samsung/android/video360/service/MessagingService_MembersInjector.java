/*
 * Dagger members injector that, on each injectMembers call, fills MessagingService's picasso field
 * with the Picasso its Provider returns.
 */
package com.samsung.android.video360.service;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MessagingService_MembersInjector implements MembersInjector<MessagingService> {

    private final Provider<Picasso> picassoProvider;

    public MessagingService_MembersInjector(
            Provider<Picasso> picassoProvider
    ) {
        this.picassoProvider = picassoProvider;
    }

    public static MembersInjector<MessagingService> create(
            Provider<Picasso> picassoProvider
    ) {
        return new MessagingService_MembersInjector(picassoProvider);
    }

    @Override
    public void injectMembers(MessagingService instance) {
        injectPicasso(instance, picassoProvider.get());
    }

    @InjectedFieldSignature("com.samsung.android.video360.service.MessagingService.picasso")
    public static void injectPicasso(MessagingService instance, Picasso picasso) {
        instance.picasso = picasso;
    }
}
