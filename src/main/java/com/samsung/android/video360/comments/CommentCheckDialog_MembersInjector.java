/*
 * Fills in the dependencies of a CommentCheckDialog by passing the provider's bus to the base
 * dialog fragment's injector. The event bus is the only member this injector sets.
 */
package com.samsung.android.video360.comments;

import com.samsung.android.video360.fragment.BaseSupportDialogFragment_MembersInjector;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommentCheckDialog_MembersInjector implements MembersInjector<CommentCheckDialog> {
    private final Provider<Bus> eventBusProvider;

    public CommentCheckDialog_MembersInjector(Provider<Bus> eventBusProvider) {

        this.eventBusProvider = eventBusProvider;
    }

    public static MembersInjector<CommentCheckDialog> create(Provider<Bus> eventBusProvider) {
        return
                new CommentCheckDialog_MembersInjector(eventBusProvider);
    }

    @Override
    public void injectMembers(CommentCheckDialog instance) {

        // The provider is asked for a bus on every injection call, not once when the injector is
        // created.
        BaseSupportDialogFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    }
}
