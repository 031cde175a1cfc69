package com.norteto.ui.talk;

import com.norteto.store.PictureSaver;
import com.norteto.store.ShareHelper;

import javax.inject.Provider;

/**
 * Fills the presenter, picture saver and share helper fields of a TalkDetailFragment from their
 * providers.
 */
public final class TalkDetailFragmentInjector
    implements dagger.MembersInjector<TalkDetailFragment> {
  private final Provider<TalkDetailPresenter> presenterProvider;
  private final Provider<PictureSaver> sharedDataProvider;
  private final Provider<ShareHelper> storeProvider;

  public TalkDetailFragmentInjector(
      Provider<TalkDetailPresenter> presenterProvider,
      Provider<PictureSaver> sharedDataProvider,
      Provider<ShareHelper> storeProvider) {
    // Asserts are checked only when assertions are enabled; otherwise a null provider fails later,
    // in injectMembers(...).
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert sharedDataProvider != null;
    this.sharedDataProvider = sharedDataProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  public static dagger.MembersInjector<TalkDetailFragment> create(
      Provider<TalkDetailPresenter> presenterProvider,
      Provider<PictureSaver> sharedDataProvider,
      Provider<ShareHelper> storeProvider) {
    return new TalkDetailFragmentInjector(presenterProvider, sharedDataProvider, storeProvider);
  }

  @Override
  public void injectMembers(TalkDetailFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call takes a fresh get() from all three providers.
    instance.presenter = presenterProvider.get();
    instance.imageLoader = sharedDataProvider.get();
    instance.shareHelper = storeProvider.get();
  }
}
