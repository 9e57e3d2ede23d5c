package co.veltador.appalloygo;

/**
 * Ids of the data-binding variables of the app's layouts (item_team's isTeamSelected and
 * teamName); 0 stands for all of them.
 */
public class BR {
  public static final int _all = 0;

  public static final int isTeamSelected = 1;

  public static final int teamName = 2;
}
