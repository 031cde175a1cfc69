/*
 * Clears static state that lives on from one Robolectric test to the next through reflection,
 * restarts RxJava's schedulers and resets the chat server. Only then does the real application
 * start-up run, so each test's app begins from the same state.
 */
package com.norteto;

import com.hyphenate.chat.ChatServer;

import java.lang.reflect.Field;

import rx.schedulers.Schedulers;

/**
 * Robolectric's test stand-in for the application (found by its name): each test makes a new application in the
 * same class loader, while LeakCanary installs once per process, so its record of the last install is cleared first,
 * and the chat client, ButterKnife's click debounce and the local broadcasts start as in a new process.
 */
public class TestEveryTimeApplication extends EveryTimeApplication {

    @Override
    public void onCreate() {
        try {
            Field installed = Class.forName("com.squareup.leakcanary.internal.LeakCanaryInternals")
                    .getDeclaredField("installedRefWatcher");
            installed.setAccessible(true);
            // A static field takes null as its receiver, so this clears the one value shared by
            // the whole class loader.
            installed.set(null, null);
            Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
            Field broadcasts = Class.forName("android.support.v4.content.LocalBroadcastManager")
                    .getDeclaredField("mInstance");
            broadcasts.setAccessible(true);
            broadcasts.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field stops the run at once instead of leaving stale state
            // behind for later tests.
            throw new AssertionError(e);
        }
        // Work that an earlier test's app left running on RxJava's threads must not reach this one.
        Schedulers.shutdown();
        Schedulers.start();
        ChatServer.reset();
        // Every reset comes before this call, so the real start-up is the first code to see the
        // cleared state.
        super.onCreate();
    }
}
