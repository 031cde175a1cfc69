/*
 * Creates ChoicePresenter instances for dependency injection from an ApiService provider and a
 * UserSettings provider. Each get call asks both providers for a value, builds a new presenter
 * through its constructor, and passes that presenter to the members injector before returning it.
 */
package com.norteto.ui.choice;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import com.norteto.api.ApiService;
import com.norteto.store.UserSettings;

public final class ChoicePresenter_Factory implements Factory<ChoicePresenter> {
    private final MembersInjector<ChoicePresenter> membersInjector;
    private final Provider<ApiService> apiProvider;
    private final Provider<UserSettings> userStoreProvider;

    public ChoicePresenter_Factory(MembersInjector<ChoicePresenter> membersInjector, Provider<ApiService> apiProvider, Provider<UserSettings> userStoreProvider) {
        // These checks are Java assert statements, so they run only when assertions are enabled;
        // otherwise a null argument is stored and fails later, in get.
        assert membersInjector != null;
        this.membersInjector =  membersInjector;
        assert apiProvider != null;
        this.apiProvider = apiProvider;
        assert userStoreProvider != null;
        this.userStoreProvider = userStoreProvider;
    }

    @Override
    public ChoicePresenter get() {
        // The constructor runs first and member injection second, so injected members are not yet
        // set while the constructor runs.
        return MembersInjectors.injectMembers(membersInjector,new ChoicePresenter(apiProvider.get(), userStoreProvider.get()));
    }

    /**
     * Static entry point that only wraps the constructor with the same three arguments.
     */
    public static Factory<ChoicePresenter> create(MembersInjector<ChoicePresenter> membersInjector, Provider<ApiService> apiProvider, Provider<UserSettings> userStoreProvider){
        return new ChoicePresenter_Factory(membersInjector,apiProvider,userStoreProvider);
    }
}
