/*
 * Fills a TalkDetailFragment's presenter, picture saver and share helper fields from three
 * providers. The constructor, or create, only stores the providers. Each injectMembers call asks
 * every provider for a value, so whether the fragment gets a shared object or a fresh one depends
 * on the provider.
 */
package com.norteto.ui.talk;

import com.norteto.store.PictureSaver;
import com.norteto.store.ShareHelper;

import javax.inject.Provider;

public final class TalkDetailFragmentInjector
    implements dagger.MembersInjector<TalkDetailFragment> {
  private final Provider<TalkDetailPresenter> presenterProvider;
  private final Provider<PictureSaver> pictureSaverProvider;
  private final Provider<ShareHelper> shareHelperProvider;

  public TalkDetailFragmentInjector(
      Provider<TalkDetailPresenter> presenterProvider,
      Provider<PictureSaver> pictureSaverProvider,
      Provider<ShareHelper> shareHelperProvider) {
    // Asserts are checked only when assertions are enabled; otherwise a null provider fails later,
    // in injectMembers(...).
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert pictureSaverProvider != null;
    this.pictureSaverProvider = pictureSaverProvider;
    assert shareHelperProvider != null;
    this.shareHelperProvider = shareHelperProvider;
  }

  public static dagger.MembersInjector<TalkDetailFragment> create(
      Provider<TalkDetailPresenter> presenterProvider,
      Provider<PictureSaver> pictureSaverProvider,
      Provider<ShareHelper> shareHelperProvider) {
    return new TalkDetailFragmentInjector(presenterProvider, pictureSaverProvider, shareHelperProvider);
  }

  @Override
  public void injectMembers(TalkDetailFragment instance) {
    // A null fragment fails here with a message, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly, so they must be visible to this package; they are set in
    // presenter, saver, helper order.
    instance.presenter = presenterProvider.get();
    instance.pictureSaver = pictureSaverProvider.get();
    instance.shareHelper = shareHelperProvider.get();
  }
}
