/*
 * Sets the three injected fields of UserProfileViewHolder from providers. The constructor, or
 * create, stores one provider per dependency. injectMembers then calls get() on each provider and
 * writes the result into the matching field through the static inject methods, in the fixed order:
 * REST service, profile repository, data proxy. Each static method can also be called alone to set
 * a single field.
 */
package com.samsung.android.video360.adapter;

import com.samsung.android.video360.model.MyProfileRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.v2.dataprovider.UserProfileDataProxy;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class UserProfileViewHolder_MembersInjector implements MembersInjector<UserProfileViewHolder> {
    /**
     * Providers are held unresolved until injectMembers. Every injection asks them again, so
     * whether holders share an instance depends on how each provider is bound.
     */
    private final Provider<Video360RestV2Service> video360RestV2ServiceProvider;
    private final Provider<MyProfileRepository> myProfileRepositoryProvider;
    private final Provider<UserProfileDataProxy> userProfileDataProxyProvider;

    public UserProfileViewHolder_MembersInjector(Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<MyProfileRepository> myProfileRepositoryProvider, Provider<UserProfileDataProxy> userProfileDataProxyProvider) {
        this.video360RestV2ServiceProvider = video360RestV2ServiceProvider;
        this.myProfileRepositoryProvider = myProfileRepositoryProvider;
        this.userProfileDataProxyProvider = userProfileDataProxyProvider;
    }

    @Override
    public void injectMembers(UserProfileViewHolder instance) {
        // Calls get() once per field for each injected holder.
        injectVideo360RestV2Service(instance, video360RestV2ServiceProvider.get());
        injectMyProfileRepository(instance, myProfileRepositoryProvider.get());
        injectUserProfileDataProxy(instance, userProfileDataProxyProvider.get());
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<UserProfileViewHolder> create(Provider<Video360RestV2Service> video360RestV2ServiceProvider, Provider<MyProfileRepository> myProfileRepositoryProvider, Provider<UserProfileDataProxy> userProfileDataProxyProvider) {
        return new UserProfileViewHolder_MembersInjector(video360RestV2ServiceProvider, myProfileRepositoryProvider, userProfileDataProxyProvider);
    }

    /**
     * The annotation names the field this method writes. The field is assigned directly from the
     * same package, so it must not be made private.
     */
    @InjectedFieldSignature("com.samsung.android.video360.adapter.UserProfileViewHolder.video360RestV2Service")
    public static void injectVideo360RestV2Service(UserProfileViewHolder instance, Video360RestV2Service video360RestV2Service) {
        instance.video360RestV2Service = video360RestV2Service;
    }

    @InjectedFieldSignature("com.samsung.android.video360.adapter.UserProfileViewHolder.myProfileRepository")
    public static void injectMyProfileRepository(UserProfileViewHolder instance, MyProfileRepository myProfileRepository) {
        instance.myProfileRepository = myProfileRepository;
    }

    @InjectedFieldSignature("com.samsung.android.video360.adapter.UserProfileViewHolder.userProfileDataProxy")
    public static void injectUserProfileDataProxy(UserProfileViewHolder instance, UserProfileDataProxy userProfileDataProxy) {
        instance.userProfileDataProxy = userProfileDataProxy;
    }
}
