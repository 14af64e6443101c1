package com.samsung.android.video360;

import android.content.Context;

import com.samsung.android.video360.model.Permission;
import com.squareup.otto.Bus;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Application-wide bindings: the application context, the one event bus and the permission model
 * built on it.
 */
@Module
public class AppModule {

    private final Context mContext;

    /**
     * The context passed in is the one provideContext returns.
     */
    public AppModule(Context context) {
        mContext = context;
    }

    @Provides @Singleton
    public Context provideContext() {
        return mContext;
    }

    // The one event bus for the whole graph, so events posted by one part reach subscribers in the
    // others.
    @Provides @Singleton
    public Bus provideBus() {
        return new Bus();
    }

    /**
     * Takes the bus from the graph, so the permission model gets the same bus as the rest of the
     * graph.
     */
    @Provides @Singleton
    public Permission providePermission(Bus bus) {
        return new Permission(mContext, bus);
    }
}
