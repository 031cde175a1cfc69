package com.norteto;

import android.graphics.Color;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.ContextCompat;

import cn.finalteam.galleryfinal.c_2;
import cn.finalteam.galleryfinal.f;
import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.a.a.e;
import com.norteto.di.component.AppComponent;
import com.norteto.di.component.AppComponentImpl;
import com.norteto.di.module.AppModule;
import com.norteto.store.GlideImageLoader;
import com.squareup.leakcanary.LeakCanary;

import javax.inject.Inject;

/**
 * Process-wide entry point. onCreate builds the dependency graph, then starts the chat, push and
 * sharing SDKs, so each starts once per process.
 */
public class EveryTimeApplication extends MultiDexApplication {

    private AppComponent appComponent;

    @Inject
    HxManager hxManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // This must run first: appComponent stays null until here, and the injection below goes
        // through it.
        initAppComponent();
        // leakcanary
        LeakCanary.install(this);
        // galleryfinal
        initGalleryFinal();

        // Logger
        e.a(getClass().getSimpleName());

        appComponent.injectEveryTimeApplication(this);
        // hxManager is only set by the injection on the previous line, so this call cannot move
        // above it.
        hxManager.init2();
        // jpush
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        ShareSDK.initSDK(this);
    }

    private void initGalleryFinal() {
        //设置主题
        f theme = new f.a_2().b(ContextCompat.getColor(getApplicationContext(), R.color
                .colorPrimary)).a(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
                .c(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
                .g(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
                .h(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
                .d(Color.GRAY).e(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent))
                .i(R.drawable.pink_back).l(R.drawable.ic_rorate).k(R.drawable.ic_crop)
                .j(R.drawable.camera)
                .a();
        cn.finalteam.galleryfinal.b_2 functionConfig = new cn.finalteam.galleryfinal.b_2.a_2()
                .d(true)
                .b(true)
                .a(true)
                .f(true)
                .c(true)
                .a();
        GlideImageLoader imageLoader = new GlideImageLoader();
        cn.finalteam.galleryfinal.a_2 config = new cn.finalteam.galleryfinal.a_2.a_3(getApplicationContext(),
                imageLoader, theme)
                .a(functionConfig)
                .a();
        c_2.a(config);
    }

    /**
     * dagger适配器
     */
    private void initAppComponent() {
        // Each call builds a new component. onCreate calls it once, so the whole process shares
        // one graph.
        appComponent = AppComponentImpl.builder()
                .appModule(new AppModule(this))
                .build();
    }

    /**
     * Returns null if called before onCreate has built the component.
     */
    public AppComponent getAppComponent() {
        return appComponent;
    }
}
