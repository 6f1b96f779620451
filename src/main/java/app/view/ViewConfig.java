package app.view;

/** Display settings taken from the data tables. */
public class ViewConfig {
    /** Column 2 of the mapData[100] row for the resource size; set by GameResources.loadTables. */
    public static int resolutionScale;
}
