package unnamed;

import java.awt.Graphics;
import java.awt.Point;

/**
 * Draws bars whose corners can be offset by a number of pixels.
 */

public class OffsetSegmentRenderer extends BarChartPlot {


  /**
   * Amount to offset between two bars.
   */

  int barOffset = 0;


  /**
   * Creates a default segment renderer.
   */

  public OffsetSegmentRenderer() {
  }


  /**
   * Creates a multi-bar plot with the specified input and configuration.
   *
   * @param s series to plot
   *
   * @param x axis to use when plotting
   *
   * @param y axis to use when plotting
   *
   * @param area plot area to draw in
   */

  public OffsetSegmentRenderer(DataSeries[] s, Axis2 x,
                               Axis2 y, Background area) {
    super(s, x, y, area);
  }


  /**
   * Plots a bar.  A highlighted bar uses the style of its point,
   * otherwise the style of the series is used.
   *
   * @param g printing context
   *
   * @param width bar width (not used)
   *
   * @param s series index
   *
   * @param i value index
   *
   * @param hilite should point be highlighted?
   */

  protected void drawBar(final Graphics g, final double width, final int s,
                         final int i, boolean hilite) {

    double x, y, baseline;
    // get series point
    DataPoint dp;
    try {
      dp = this.series[s].getPoint(i);
    } catch (Exception e) {
      // a bad index for the point
      return;
    }
    // assign renderer and fill variables
    x = ((uniform) ? i : dp.startValue);
    y = dp.endValue;
    baseline = this.baseline;
    // skip points without a value
    if (y == Double.NEGATIVE_INFINITY) {
      return;
    }
    // draw a solid bar
    if (barOffset == 0) {
      Point p0 = this.mapper.toPoint(x, baseline);
      Point p1 = this.mapper.toPoint(x, y);
      if (!hilite) {
        // render with the series style
        this.series[s].style.drawLineBetween(g, p0, p1);
      } else {
        // render with the point's own style
        dp.style.drawLineBetween(g, p0, p1);
      }
      // register the area of the bar
      if (this.visible && model.refreshEnabled) {
        if (hilite) {
          model.refresher.addRegion(dp, p0, p1);
          model.refresher.addRegion(this.series[s], p0, p1);
        } else {
          model.refresher.addRegion(this.series[s], p0, p1);
          model.refresher.addRegion(dp, p0, p1);
        }
        model.refresher.addRegion(this, p0, p1);
      }
    } else {
      Point p0 = this.mapper.toPoint(x, baseline);
      Point p1 = this.mapper.toPoint(x, y);
      // move the corners apart by the offset
      p0.translate(-this.barOffset, 0);
      p1.translate(this.barOffset, 0);
      if (!hilite) {
        // render with the series style
        this.series[s].style.fillBox(g, p0, p1);
      } else {
        // render with the point's own style
        dp.style.fillBox(g, p0, p1);
      }
      // register the area of the bar
      if (this.visible && model.refreshEnabled) {
        if (hilite) {
          model.refresher.addRegion(dp, p0, p1);
          model.refresher.addRegion(this.series[s], p0, p1);
        } else {
          model.refresher.addRegion(this.series[s], p0, p1);
          model.refresher.addRegion(dp, p0, p1);
        }
        model.refresher.addRegion(this, p0, p1);
      }
    }
  }


  /**
   * Plots a label over the top of a bar.  This method is
   * disabled.
   *
   * @param g printing context
   *
   * @param width bar width (not used)
   *
   * @param s series index
   *
   * @param i value index
   */

  protected void drawLabel(final Graphics g, final double width,
                           final int s, final int i) {
    return;
  }


  /**
   * Draws a shaded bar the same way as a plain bar.
   */

  protected void drawShadedBar(final Graphics g, final double width,
                               final int s,
                               final int i, boolean hilite) {
    drawBar(g, width, s, i, hilite);
  }


  /*  -------------  Cluster Configuration  -------------------  */


  /**
   * Returns the pixel offset between grouped bars.
   */

  public int getBarOffset() {
    return barOffset;
  }


  /**
   * Assigns a new pixel offset for segmented bars.
   */

  public void setBarOffset(int offset) {
    this.barOffset = offset;
  }


}
