/*
 * Builds ProfileViewModel objects from six providers: a Context and five use cases that read the
 * profile, upload an image, change the display name, sign out and download a bundle by file name.
 * The constructor and create only store the providers, so nothing is fetched until get. get pulls
 * one value from each provider and hands them to newInstance. newInstance can also be called
 * directly with ready values, bypassing the providers.
 */
package co.veltador.appalloygo.presentation.profile;

import android.content.Context;

import co.veltador.appalloygo.domain.usecase.DownloadBundleFromFileName;
import co.veltador.appalloygo.domain.usecase.GetUserProfile;
import co.veltador.appalloygo.domain.usecase.SignOut;
import co.veltador.appalloygo.domain.usecase.UpdateUserDisplayName;
import co.veltador.appalloygo.domain.usecase.UploadProfileImage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  /**
   * Each provider is queried once per get call, so two ViewModels may hold different use case
   * objects unless a provider is scoped.
   */
  private final Provider<Context> contextProvider;

  private final Provider<GetUserProfile> getUserProfileProvider;

  private final Provider<UploadProfileImage> uploadProfileImageProvider;

  private final Provider<UpdateUserDisplayName> updateUserDisplayNameProvider;

  private final Provider<SignOut> signOutProvider;

  private final Provider<DownloadBundleFromFileName> downloadBundleFromFileNameProvider;

  public ProfileViewModel_Factory(Provider<Context> contextProvider,
      Provider<GetUserProfile> getUserProfileProvider,
      Provider<UploadProfileImage> uploadProfileImageProvider,
      Provider<UpdateUserDisplayName> updateUserDisplayNameProvider,
      Provider<SignOut> signOutProvider,
      Provider<DownloadBundleFromFileName> downloadBundleFromFileNameProvider) {
    this.contextProvider = contextProvider;
    this.getUserProfileProvider = getUserProfileProvider;
    this.uploadProfileImageProvider = uploadProfileImageProvider;
    this.updateUserDisplayNameProvider = updateUserDisplayNameProvider;
    this.signOutProvider = signOutProvider;
    this.downloadBundleFromFileNameProvider = downloadBundleFromFileNameProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Java evaluates the arguments left to right, so contextProvider is read first; if any
    // provider throws, no ViewModel is built.
    return newInstance(contextProvider.get(), getUserProfileProvider.get(), uploadProfileImageProvider.get(), updateUserDisplayNameProvider.get(), signOutProvider.get(), downloadBundleFromFileNameProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the dependency-free factories that share one holder
   * instance.
   */
  public static ProfileViewModel_Factory create(Provider<Context> contextProvider,
      Provider<GetUserProfile> getUserProfileProvider,
      Provider<UploadProfileImage> uploadProfileImageProvider,
      Provider<UpdateUserDisplayName> updateUserDisplayNameProvider,
      Provider<SignOut> signOutProvider,
      Provider<DownloadBundleFromFileName> downloadBundleFromFileNameProvider) {
    return new ProfileViewModel_Factory(contextProvider, getUserProfileProvider, uploadProfileImageProvider, updateUserDisplayNameProvider, signOutProvider, downloadBundleFromFileNameProvider);
  }

  public static ProfileViewModel newInstance(Context context, GetUserProfile getUserProfile,
      UploadProfileImage uploadProfileImage, UpdateUserDisplayName updateUserDisplayName,
      SignOut signOut, DownloadBundleFromFileName downloadBundleFromFileName) {
    // No null checks here; whatever the providers returned is passed straight to the constructor.
    return new ProfileViewModel(context, getUserProfile, uploadProfileImage, updateUserDisplayName, signOut, downloadBundleFromFileName);
  }
}
