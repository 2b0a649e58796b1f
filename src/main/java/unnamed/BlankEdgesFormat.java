package unnamed;

/**
 * Suppresses label values at the first and last points along the axis.
 */

public class BlankEdgesFormat extends Axis3 {


  boolean blankFirst = false;

  boolean blankLast = false;


  /**
   * Creates a default format rule.
   */

  public BlankEdgesFormat() {
  }


  /**
   * Creates a format around series values.
   */

  public BlankEdgesFormat(DataSeries[] sets, boolean isXAxis, Background plot) {
    super(sets, isXAxis, plot);
  }


  /**
   * Formats the label according to pattern.
   */

  protected String formatLabel(double val, int i) {

    // blank any edge label values
    if ((blankFirst && (i == 0))
      || (blankLast && (i == divisions))) {
      return " ";
    }
    return super.formatLabel(val, i);
  }


}
