/*
 * Dagger members injector for GetVideoItemGraphQL. It assigns the bus field from the Provider
 * given to create. injectMembers and the static injectMEventBus each call get() once per
 * injection.
 */
package com.samsung.android.video360.v2.dataprovider;

import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetVideoItemGraphQL_MembersInjector
		implements MembersInjector<GetVideoItemGraphQL> {
	private final Provider<Bus> mEventBusProvider;

	public GetVideoItemGraphQL_MembersInjector(Provider<Bus> mEventBusProvider) {
		assert mEventBusProvider != null;
		this.mEventBusProvider = mEventBusProvider;
	}

	public static MembersInjector<GetVideoItemGraphQL> create(
			Provider<Bus> mEventBusProvider) {
		return new GetVideoItemGraphQL_MembersInjector(mEventBusProvider);
	}

	public static void injectMEventBus(
			GetVideoItemGraphQL instance, Provider<Bus> mEventBusProvider) {
		instance.mEventBus = mEventBusProvider.get();
	}

	@Override
	public void injectMembers(GetVideoItemGraphQL instance) {
		// A null instance fails immediately instead of being skipped.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.mEventBus = mEventBusProvider.get();
	}
}
