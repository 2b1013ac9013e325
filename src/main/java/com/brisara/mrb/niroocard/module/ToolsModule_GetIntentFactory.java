/*
 * Dagger factory for the Intent binding: each get() calls ToolsModule.getIntent again, and
 * checkNotNullFromProvides throws if the module returns null, so injected code never receives a
 * null Intent.
 */
package com.brisara.mrb.niroocard.module;

import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ToolsModule_GetIntentFactory implements Factory<Intent> {
  private final ToolsModule module;

  public ToolsModule_GetIntentFactory(ToolsModule module) {
    this.module = module;
  }

  @Override
  public Intent get() {
    return getIntent(module);
  }

  public static ToolsModule_GetIntentFactory create(ToolsModule module) {
    return new ToolsModule_GetIntentFactory(module);
  }

  public static Intent getIntent(ToolsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getIntent());
  }
}
