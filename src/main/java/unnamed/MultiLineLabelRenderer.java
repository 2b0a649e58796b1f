package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * Draws a series of labels in a walled area.
 */

public class MultiLineLabelRenderer extends ItemListLayout
    implements Drawable {


  /*  -----------------  Default Format  ---------------------  */


  /**
   * Creates a default label plotter.
   */

  public MultiLineLabelRenderer() {
  }


  /**
   * Assigns the series and the chart context.
   */

  public MultiLineLabelRenderer(DataSeries[] ss, ChartContext area) {
    super(ss, area);
  }


  /*  -----------------  Graphics Output  ---------------------  */


  /**
   * Draws the labels in rows.  The bottom row is filled first and a
   * new row is started above whenever a label would pass the right
   * edge.  This method does no clipping.
   *
   * @param g graphics context used to create output
   */

  protected synchronized void paintRows(final Graphics g) {

    int n = itemCount();
    g.setFont(font);
    FontMetrics fm = g.getFontMetrics();
    int halfTick = fm.getMaxAscent() / 2;

    // Calculate the pixel locations of the input data values
    // integers are use to reduce resampling problems
    int cW = columnWidth(n, fm);

    int tx = (int) (horizontalPadding * canvasWidth); // truncate
    int ty = (int) (verticalPadding * canvasHeight); // truncate
    int mx = (int) (margin * canvasWidth);
    
    // obtain the starting drawing location and move from it
    Point p0 = mapper.toPoint(originX + margin, originY + margin);
    Point p1 = new Point(p0.x + tx, p0.y + ty);
    int xstart = p0.x;
    
    // number of labels that fit in one row
    int N = (area.width - p0.x + mx) / cW;
    if (N < 1) {
      N = 1;
    }
    // start on the bottom row
    int rows = n / N;
    if (n % N == 0) {
      rows--;
    }
    int y = rows * rowHeight();
    p0.translate(0, y);
    p1.translate(0, y);

    if (!reverseOrder) {
      for (int k = 0; k < n; k++) {
        // overflow moves the label to the start of the row above
        if (p0.x - mx + cW > area.width && k != 0) {
          p0.x = xstart;
          p1.x = xstart + tx;
          p0.translate(0, -rowHeight());
          p1.translate(0, -rowHeight());
        }
        // auto-placements on the y+half_tick bottom of tank
        items[k].style.drawLine(g, p0.x, p0.y + halfTick,
                                 p0.x + tx, p0.y + halfTick);
        Point pb = new Point(p0.x + tx / 2, p0.y + halfTick);
        items[k].style.drawImage(g, pb);
        Point[] pbs = new Point[1];
        pbs[0] = pb;
        items[k].style.drawSymbols(g, pbs);
        if (markersEnabled && area.refreshEnabled)
          area.refresher.addRegion(items[k], p0, p1);
        // draw the label
        g.setColor(color);
        style.drawTextLine(g, p1.x + mx, p0.y, 
            items[k].name.replace('|', ' '));
        p0.translate(cW, 0);
        p1.translate(cW, 0);
      }
      return;
    }
    for (int k = n - 1; k >= 0; k--) {
      // overflow moves the label to the start of the row above
      if (p0.x - mx + cW > area.width && k != n - 1) {
        p0.x = xstart;
        p1.x = xstart + tx;
        p0.translate(0, -rowHeight());
        p1.translate(0, -rowHeight());
      }
      // auto-placements on the y+half_tick bottom of tank
      items[k].style.drawLine(g, p0.x, p0.y + halfTick,
                               p0.x + tx, p0.y + halfTick);
      Point pb = new Point(p0.x + tx / 2, p0.y + halfTick);
      items[k].style.drawImage(g, pb);
      Point[] pbs = new Point[1];
      pbs[0] = pb;
      items[k].style.drawSymbols(g, pbs);
      if (markersEnabled && area.refreshEnabled)
        area.refresher.addRegion(items[k], p0, p1);
      // draw the label
      g.setColor(color);
      style.drawTextLine(g, p1.x + mx, p0.y, 
          items[k].name.replace('|', ' '));
      p0.translate(cW, 0);
      p1.translate(cW, 0);
    }
  }

  /**
   * Draws the labels in columns.  A new column is started whenever a
   * label passes the bottom edge.  In reverse order each column is
   * filled from the bottom up.
   *
   * @param g graphics context used to create output
   */

  protected synchronized void paintColumns(final Graphics g) {

    g.setFont(font);
    FontMetrics fm = g.getFontMetrics();
    int halfTick = fm.getMaxAscent() / 2;

    //
    // Calculate the pixel locations of the input data values
    // integers are use to reduce resampling problems

    int n = itemCount();

    int cW = columnWidth(n, fm);
    int cH = rowHeight();

    int tx = (int) (horizontalPadding * canvasWidth); // truncate
    int ty = (int) (verticalPadding * canvasHeight); // truncate
    int mx = (int) (margin * canvasWidth);

    // obtain the starting drawing location and move from it
    Point p0 = mapper.toPoint(originX + margin, originY + margin);
    Point p1 = new Point(p0.x + tx, p0.y + ty);
    int ystart = p0.y;

    // Render a column partition
  
    if (!reverseOrder) {
      for (int k = 0; k < n; k++) {

        // auto-placements on the y+half_tick bottom of tank
        items[k].style.drawLine(g, p0.x, p0.y + halfTick,
                                 p0.x + tx, p0.y + halfTick);
        Point pb = new Point(p0.x + tx / 2, p0.y + halfTick);
        items[k].style.drawImage(g, pb);
        //
        Point[] pbs = new Point[1];
        pbs[0] = pb;
        items[k].style.drawSymbols(g, pbs);
        //
        if (markersEnabled && area.refreshEnabled)
          area.refresher.addRegion(items[k], p0, p1);
        // draw the label
        g.setColor(color);
        style.drawTextLine(g, p1.x + 2, p0.y, items[k].name.replace('|', ' '));
        p0.translate(0, cH);
        p1.translate(0, cH);
        // overflow starts a new column
        if (p1.y > area.height) {
          p0.y = ystart;
          p1.y = p0.y + ty;
          p0.translate(cW, 0);
          p1.translate(cW, 0);
        }
      }
    } else {
      int r = (int) Math.floor((area.height - ystart) / cH);
      if (r == 0) r = 1;
      if (r > n) { r = n; }
      p0.y = ystart + (r - 1) * cH;
      p1.y = p0.y + ty;
      // 
      for (int k = 0; k < n; k++) {
        // auto-placements on the y+half_tick bottom of tank
        items[k].style.drawLine(g, p0.x, p0.y + halfTick,
                                 p0.x + tx, p0.y + halfTick);
        Point pb = new Point(p0.x + tx / 2, p0.y + halfTick);
        items[k].style.drawImage(g, pb);
        //
        Point[] pbs = new Point[1];
        pbs[0] = pb;
        items[k].style.drawSymbols(g, pbs);
        //
        if (markersEnabled && area.refreshEnabled)
          area.refresher.addRegion(items[k], p0, p1);
        // draw the label
        g.setColor(color);
        style.drawTextLine(g, p1.x + 2, p0.y, items[k].name.replace('|', ' '));
        p0.translate(0, -cH);
        p1.translate(0, -cH);
        // overflow starts a new column
        if (p0.y < ystart) {
          p0.y = ystart + (r - 1) * cH;
          p1.y = p0.y + ty;
          p0.translate(cW, 0);
          p1.translate(cW, 0);
        }
      }
    }
  }

}
