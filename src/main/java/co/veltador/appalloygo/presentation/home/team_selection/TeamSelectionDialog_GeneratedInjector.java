/*
 * Lets a Dagger component fill the fields of a TeamSelectionDialog.
 */
package co.veltador.appalloygo.presentation.home.team_selection;

public interface TeamSelectionDialog_GeneratedInjector {
  void injectTeamSelectionDialog(TeamSelectionDialog teamSelectionDialog);
}
