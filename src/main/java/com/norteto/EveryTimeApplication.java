/*
 * Starts up the app process: it builds the dependency graph, installs leak detection, sets up the
 * image picker and logger, then injects and starts the chat manager and the push and share SDKs.
 * onCreate depends on a fixed order, because the component must exist before injection and the
 * injected HxManager must exist before its init runs.
 */
package com.norteto;

import android.graphics.Color;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.ContextCompat;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.orhanobut.logger.Logger;
import com.norteto.di.component.AppComponent;
import com.norteto.di.component.AppComponentImpl;
import com.norteto.di.module.AppModule;
import com.norteto.store.GlideImageLoader;
import com.squareup.leakcanary.LeakCanary;

import javax.inject.Inject;

public class EveryTimeApplication extends MultiDexApplication {

    /**
     * Built once in onCreate and returned by getAppComponent; null until initAppComponent has run.
     */
    private AppComponent appComponent;

    /**
     * Package-private so the members injector in the same package can assign it directly; null
     * until injectEveryTimeApplication runs.
     */
    @Inject
    HxManager hxManager;

    @Override
    public void onCreate() {
        super.onCreate();
        initAppComponent();
        // leakcanary
        LeakCanary.install(this);
        // galleryfinal
        initGalleryFinal();

        // Logger
        Logger.init(getClass().getSimpleName());

        // Must come after initAppComponent, which sets appComponent, and before hxManager.init,
        // which would otherwise hit a null field.
        appComponent.injectEveryTimeApplication(this);
        hxManager.init();
        // jpush
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        ShareSDK.initSDK(this);
    }

    /**
     * Registers one picker configuration: a theme built from the app's primary and accent colors,
     * with camera, crop, edit, preview and rotate all on, and a GlideImageLoader for loading
     * images.
     */
    private void initGalleryFinal() {
        //设置主题
        ThemeConfig theme = new ThemeConfig.Builder().setTitleBarBgColor(ContextCompat.getColor(getApplicationContext(), R.color
                .colorPrimary)).setTitleBarTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
                .setTitleBarIconColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
                .setFabNornalColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
                .setFabPressedColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
                .setCheckNornalColor(Color.GRAY).setCheckSelectedColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
                .setIconBack(R.drawable.pink_back).setIconRotate(R.drawable.ic_rorate).setIconCrop(R.drawable.ic_crop)
                .setIconCamera(R.drawable.camera)
                .build();
        cn.finalteam.galleryfinal.FunctionConfig functionConfig = new cn.finalteam.galleryfinal.FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableCrop(true)
                .setEnableEdit(true)
                .setEnablePreview(true)
                .setEnableRotate(true)
                .build();
        GlideImageLoader imageLoader = new GlideImageLoader();
        cn.finalteam.galleryfinal.CoreConfig config = new cn.finalteam.galleryfinal.CoreConfig.Builder(getApplicationContext(),
                imageLoader, theme)
                .setFunctionConfig(functionConfig)
                .build();
        // Runs from Application.onCreate, so the picker is set up before any activity starts.
        GalleryFinal.init(config);
    }

    /**
     * dagger适配器
     */
    private void initAppComponent() {
        // AppModule receives the application instance itself.
        appComponent = AppComponentImpl.builder()
                .setAppModule(new AppModule(this))
                .build();
    }

    /**
     * Returns null if called before onCreate has built the component.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }
}
