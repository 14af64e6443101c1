/*
 * Builds the GraphQL client: get() takes an OkHttpClient from its provider and passes it, with the
 * module, to the static method, which runs the module's builder and rejects a null result.
 */
package com.samsung.android.video360;

import com.apollographql.apollo.ApolloClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory for ApolloClient; each provider is resolved on every get(), so scoping is
 * decided by the bound providers.
 */
public final class NetworkingModule_ProvideApolloClientFactory implements Factory<ApolloClient> {
  private final NetworkingModule module;

  private final Provider<OkHttpClient> clientProvider;

  public NetworkingModule_ProvideApolloClientFactory(
      NetworkingModule module,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public ApolloClient get() {
    return provideApolloClient(module, clientProvider.get());
  }

  public static NetworkingModule_ProvideApolloClientFactory create(
      NetworkingModule module,
      Provider<OkHttpClient> clientProvider) {
    return new NetworkingModule_ProvideApolloClientFactory(module, clientProvider);
  }

  public static ApolloClient provideApolloClient(NetworkingModule instance, OkHttpClient client) {
    return Preconditions.checkNotNull(
        instance.provideApolloClient(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
