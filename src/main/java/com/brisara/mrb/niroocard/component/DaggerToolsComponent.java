/*
 * Supplies the Retrofit and Intent that ToolsModule provides. The OkHttpClient and Retrofit
 * providers are each wrapped in DoubleCheck, so each is created on first request and then reused
 * for the life of the component. Retrofit is built with that shared client. getIntent calls into
 * the module on every request, so each call gets a fresh result.
 */
package com.brisara.mrb.niroocard.component;

import android.content.Intent;

import com.brisara.mrb.niroocard.module.ToolsModule;
import com.brisara.mrb.niroocard.module.ToolsModule_GetIntentFactory;
import com.brisara.mrb.niroocard.module.ToolsModule_GetOkHttpClientFactory;
import com.brisara.mrb.niroocard.module.ToolsModule_GetRetrofitFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerToolsComponent implements ToolsComponent {
    private Provider<OkHttpClient> getOkHttpClientProvider;

    private Provider<Retrofit> getRetrofitProvider;

    private final ToolsModule toolsModule;

    private DaggerToolsComponent(ToolsModule toolsModuleParam) {
        this.toolsModule = toolsModuleParam;
        initialize(toolsModuleParam);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static ToolsComponent create() {
        return new Builder().build();
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ToolsModule toolsModuleParam) {
        // The client provider must be assigned before the Retrofit provider, which takes it as a
        // dependency.
        this.getOkHttpClientProvider = DoubleCheck.provider(ToolsModule_GetOkHttpClientFactory.create(toolsModuleParam));
        this.getRetrofitProvider = DoubleCheck.provider(ToolsModule_GetRetrofitFactory.create(toolsModuleParam, getOkHttpClientProvider));
    }

    @Override
    public Retrofit getRetrofit() {
        return getRetrofitProvider.get();
    }

    @Override
    public Intent getIntent() {
        return ToolsModule_GetIntentFactory.getIntent(toolsModule);
    }

    public static final class Builder {
        private ToolsModule toolsModule;

        private Builder() {
        }

        public Builder toolsModule(ToolsModule toolsModule) {
            // Passing null fails here rather than later at build time.
            this.toolsModule = Preconditions.checkNotNull(toolsModule);
            return this;
        }

        /**
         * With no module given, a default ToolsModule is created, so create() and
         * builder().build() behave the same.
         */
        public ToolsComponent build() {
            if (toolsModule == null) {
                this.toolsModule = new ToolsModule();
            }
            return new DaggerToolsComponent(toolsModule);
        }
    }
}
