/*
 * Builds the Retrofit instance that the API factories in this package consume. It passes an
 * OkHttpClient and a Gson, each from its own provider, to TmgApiModule.providesRetrofit.
 * Construction stores the two providers. Each get() resolves the client first and then Gson, and
 * it refuses a null result. The static proxy builds Retrofit from objects already in hand.
 */
package io.wondrous.sns.api.tmg.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class TmgApiModule_ProvidesRetrofitFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public TmgApiModule_ProvidesRetrofitFactory(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Both providers are queried on every call, so reuse of the client and Gson depends on their
   * scoping; a null result throws NullPointerException.
   */
  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        TmgApiModule.providesRetrofit(clientProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Argument order, client then Gson, must match the constructor.
   */
  public static Factory<Retrofit> create(
      Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new TmgApiModule_ProvidesRetrofitFactory(clientProvider, gsonProvider);
  }

  /** Proxies {@link TmgApiModule#providesRetrofit(OkHttpClient,Gson)}. */
  public static Retrofit proxyProvidesRetrofit(OkHttpClient client, Gson gson) {
    // No null check is applied here, unlike get().
    return TmgApiModule.providesRetrofit(client, gson);
  }
}
