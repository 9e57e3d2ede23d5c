/*
 * Lets a Dagger component fill the fields of a TabletTeamSelectionDialog.
 */
package co.veltador.appalloygo.presentation.home.team_selection;

public interface TabletTeamSelectionDialog_GeneratedInjector {
  void injectTabletTeamSelectionDialog(TabletTeamSelectionDialog tabletTeamSelectionDialog);
}
