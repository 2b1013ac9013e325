/*
 * Dagger factory that builds Retrofit from a ToolsModule and a provider of OkHttpClient; the
 * static getRetrofit throws instead of passing on a null result.
 */
package com.brisara.mrb.niroocard.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ToolsModule_GetRetrofitFactory implements Factory<Retrofit> {
  private final ToolsModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public ToolsModule_GetRetrofitFactory(ToolsModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched from the provider on each get(), not in the constructor, so the
    // factory can exist before any OkHttpClient does and uses whatever the provider returns at
    // call time.
    return getRetrofit(module, okHttpClientProvider.get());
  }

  public static ToolsModule_GetRetrofitFactory create(ToolsModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new ToolsModule_GetRetrofitFactory(module, okHttpClientProvider);
  }

  public static Retrofit getRetrofit(ToolsModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.getRetrofit(okHttpClient));
  }
}
