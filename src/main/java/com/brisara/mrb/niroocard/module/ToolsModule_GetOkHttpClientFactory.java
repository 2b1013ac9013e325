/*
 * Dagger factory for OkHttpClient that caches nothing itself: each get() runs
 * ToolsModule.getOkHttpClient and builds a new client. The static getOkHttpClient throws instead
 * of passing on a null result from the module.
 */
package com.brisara.mrb.niroocard.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class ToolsModule_GetOkHttpClientFactory implements Factory<OkHttpClient> {
  private final ToolsModule module;

  public ToolsModule_GetOkHttpClientFactory(ToolsModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return getOkHttpClient(module);
  }

  public static ToolsModule_GetOkHttpClientFactory create(ToolsModule module) {
    return new ToolsModule_GetOkHttpClientFactory(module);
  }

  public static OkHttpClient getOkHttpClient(ToolsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getOkHttpClient());
  }
}
