/*
 * Exposes a Retrofit and an Intent from ToolsModule; the component is @Singleton-scoped, so scoped
 * bindings live once per component instance.
 */
package com.brisara.mrb.niroocard.component;

import android.content.Intent;

import com.brisara.mrb.niroocard.module.ToolsModule;

import dagger.Component;

import javax.inject.Named;
import javax.inject.Singleton;

import retrofit2.Retrofit;

@Singleton
@Component(modules = {ToolsModule.class})
public interface ToolsComponent {

    @Named("Retrofit")
    Retrofit getRetrofit();

    Intent getIntent();
}
