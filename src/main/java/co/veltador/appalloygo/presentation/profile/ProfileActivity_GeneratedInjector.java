/*
 * Lets a Dagger component fill the fields of a ProfileActivity.
 */
package co.veltador.appalloygo.presentation.profile;

public interface ProfileActivity_GeneratedInjector {
  void injectProfileActivity(ProfileActivity profileActivity);
}
