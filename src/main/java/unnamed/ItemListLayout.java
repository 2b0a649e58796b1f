package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.io.Serializable;

/**
 * This class is used to lay out the list of datasets, with text labels. The
 * exact layout is determined by the margin, padding and flow fields.
 */
public class ItemListLayout implements Drawable, Serializable {
  /** The standard plot element styling parameters that describe our area */
  protected PlotElement style = new PlotElement(Color.white, null);

  protected ChartContext area;

  /** The default font for this list. */
  protected Font font = PlotElement.font;

  /** The default color for all text in this legend */
  protected Color color = Color.black;

  /**
   * If true, the legend entries are listed in a vertical stack, going downward
   * and then to the right. If false, they are listed horizontally in rows.
   */
  protected boolean verticalFlow = false;

  /** If false, the outline of our area is not drawn */
  protected boolean borderVisible = true;

  /**
   * The chart coordinates that represent the origin point at which the list
   * begins, in fractions of screen width and height. That is, both X and Y
   * range between 0 and 1.
   */
  protected double originX = 0, originY = 0;

  /**
   * The end of the border of the layout, in fractions of screen width and
   * height, as determined by <b>updateExtent(Graphics)</b>
   */
  protected double extentX, extentY;

  /**
   * The size of the vertical padding. This is the separation between vertically
   * adjacent legend entries, and is expressed as a fraction of the height of the
   * image.
   */
  protected double verticalPadding = .05;

  /**
   * The size of the horizontal padding. This is the separation between
   * horizontally adjacent legend entries, and is expressed as a fraction of the
   * width of the image.
   */
  protected double horizontalPadding = .07;
 
  /** The size of the margin, expressed as a fraction of the image size */
  protected double margin = .02;

  /**
   * If true, each drawn item is passed to the area's labeler when the area
   * shows labels.
   */
  protected boolean markersEnabled = true;

  /** If true, the items are laid out in reverse order */
  protected boolean reverseOrder = false;

  /**
   * Array of data series shown in the list; a null entry ends the list
   */
  protected DataSeries[] items;

  /**
   * The CoordinateMapper responsible for coordinate transformations
   * 
   * @see unnamed.CoordinateMapper
   */
  protected CoordinateMapper mapper;

  /**
   * The last known size of the canvas, in pixels. These are determined by
   * <b>onSizeChanged(int, int)</b>
   */
  int canvasWidth = 640, canvasHeight = 480;

  /**
	 * Nullary constructor
	 */
	public ItemListLayout() {
	}

	/**
	 * Dataset setup constructor.
	 *
	 * @param items
	 *            Array of data series items
	 * @param area
	 *            The chart context this list is drawn in
	 */

  public ItemListLayout(DataSeries[] items, ChartContext area) {
	style.area = this.area = area;
    this.items = items;
  }

  /** The height of a row of items, in pixels */
  protected int rowHeight() {
    return (int) (area.height * (verticalPadding + margin + margin));
  }

  /**
   * Width of a column of items, in pixels
   * 
   * @param limit
   *          The number of items to consider, starting at the beginning of the
   *          list
   * @param fontMetrics
   *          The metrics object to use in computing the required width
   */
  protected int columnWidth(int limit, FontMetrics fontMetrics) {
    int width = 0;
    for (int i = 0; i < limit; i++) {
      int newWidth = fontMetrics.stringWidth(items[i].name);
      if (newWidth > width)
        width = newWidth;
    }
    return width + (int) (area.width * (horizontalPadding + margin * 2));
  }

  /**
   * The number of data series items actually included in this list
   * 
   * @return The index of the first null item in the array
   */
  protected synchronized int itemCount() {
    int i = 0;
    while (i < items.length && items[i] != null)
      i++;
    return i;
  }

  /**
   * Paint a list of data items in rows, filling each row left to right
   * 
   * @param lgc
   *          The graphics context to use in painting the items and markers
   */
  protected synchronized void paintRows(Graphics lgc) {
    int length = itemCount(), longest;
    lgc.setFont(font);
    longest = columnWidth(length, lgc.getFontMetrics());
    int width = (int) (horizontalPadding * canvasWidth);

    int boxHeight = (int) (verticalPadding * canvasHeight);
    int padding = (int) (margin * canvasWidth);

    // The bounding box of a marker
    Point boxUL = mapper.toPoint(originX + margin, originY + margin);
    Point boxLR = new Point(boxUL.x + width, boxUL.y + boxHeight);
    int rowStartX = boxUL.x;
    int column = (area.width - boxUL.x + padding) / longest;
    if (column < 1)
      column = 1; // One-column is our absolute best
    int toLast = (length / column);
    if (length % column == 0)
      toLast--;
    int lastRow = this.rowHeight() * toLast;
    boxUL.translate(0, lastRow);
    boxLR.translate(0, lastRow);

    // Outer loop is later row, inner loop is earlier column
    if (!this.reverseOrder) {
      for (int idx = 0; idx < length; idx++) {
        if (boxUL.x - padding + longest > area.width && idx != 0) {

          // We have to go to a new row
          boxUL.x = rowStartX;
          boxLR.x = rowStartX + width;
          boxUL.translate(0, -rowHeight());
          boxLR.translate(0, -rowHeight());
        }
        items[idx].style.fillBox(lgc, boxUL, boxLR);
        if (this.markersEnabled && this.area.refreshEnabled)
          this.area.refresher.addRegion(items[idx], boxUL, boxLR);
        lgc.setColor(color); // set text color before rendering text
        style.drawTextLine(lgc, boxLR.x + padding, boxUL.y, items[idx].name.replace('|', ' '));
        boxUL.translate(longest, 0);
        boxLR.translate(longest, 0);
      }
    } else {
      for (int idx = length - 1; idx >= 0; idx--) {
        if (boxUL.x - padding + longest > area.width && idx != length - 1) {

          // We have to go to a new row
          boxUL.x = rowStartX;
          boxLR.x = rowStartX + width;
          boxUL.translate(0, -rowHeight());
          boxLR.translate(0, -rowHeight());
        }
        items[idx].style.fillBox(lgc, boxUL, boxLR);
        if (this.markersEnabled && this.area.refreshEnabled)
          this.area.refresher.addRegion(items[idx], boxUL, boxLR);
        lgc.setColor(color); // set text color before rendering text
        style.drawTextLine(lgc, boxLR.x + padding, boxUL.y, items[idx].name.replace('|', ' '));
        boxUL.translate(longest, 0);
        boxLR.translate(longest, 0);
      }
    }
  }

  /**
   * Paint a list of data items in columns, filling each column top to bottom
   * 
   * @param lgc
   *          The graphics context to use in painting the items and markers
   */
  protected synchronized void paintColumns(Graphics lgc) {
    lgc.setFont(font);
    FontMetrics fm = lgc.getFontMetrics();
    int length = itemCount(), longest = columnWidth(length, fm);
    int height = rowHeight();
    int width = (int) (horizontalPadding * canvasWidth);
    int boxHeight = (int) (verticalPadding * canvasHeight);
    int padding = (int) (margin * canvasWidth);

    // The bounding box of a marker
    Point boxUL = mapper.toPoint(originX + margin, originY + margin);
    Point boxLR = new Point(boxUL.x + width, boxUL.y + boxHeight);
    int altitude = boxUL.y;

    if (!this.reverseOrder) {
      for (int i = 0; i < length; i++) {
        items[i].style.fillBox(lgc, boxUL, boxLR);
        if (this.markersEnabled && this.area.refreshEnabled)
          this.area.refresher.addRegion(items[i], boxUL, boxLR);
        lgc.setColor(color); // set text color before rendering text
        style.drawTextLine(lgc, boxLR.x + padding, boxUL.y, items[i].name.replace('|', ' '));
        boxUL.translate(0, height);
        boxLR.translate(0, height);
        if (boxLR.y > area.height) {
          boxUL.y = altitude;
          boxLR.y = boxUL.y + boxHeight;
          boxUL.translate(longest, 0);
          boxLR.translate(longest, 0);
        }
      }
    } else {
      int toLast = (int) Math.floor((area.height - altitude) / height);
      if (toLast == 0)
        toLast = 1;
      if (toLast > length)
        toLast = length;
      boxUL.y = altitude + (toLast - 1) * height;
      boxLR.y = boxUL.y + boxHeight;
      for (int i = 0; i < length; i++) {
        items[i].style.fillBox(lgc, boxUL, boxLR);
        if (this.markersEnabled && this.area.refreshEnabled)
          this.area.refresher.addRegion(items[i], boxUL, boxLR);
        lgc.setColor(color); // set text color before rendering text
        style.drawTextLine(lgc, boxLR.x + padding, boxUL.y, items[i].name.replace('|', ' '));
        boxUL.translate(0, -height);
        boxLR.translate(0, -height);
        if (boxUL.y < altitude) {
          boxUL.y = altitude + (toLast - 1) * height;
          boxLR.y = boxUL.y + boxHeight;
          boxUL.translate(longest, 0);
          boxLR.translate(longest, 0);
        }
      }
    }
  }

  /** Draw ourselves in the given graphics context */
  public void paint(Graphics g) {
    if (g == null)
      return;
    if (this.mapper == null)
      this.onSizeChanged(this.area.width, this.area.height);
    this.updateExtent(g);
    Point topLeft, bottomRight;
    if (this.borderVisible) {
      topLeft = mapper.toPoint(originX, originY);
      bottomRight = mapper.toPoint(extentX, extentY);
      if (style.isOutlined()) {
        bottomRight.translate(-1, 0);
        topLeft.translate(0, 1);
      }
      style.fillBox(g, topLeft, bottomRight);
      if (this.markersEnabled && this.area.refreshEnabled)
        this.area.refresher.addRegion(this, topLeft, bottomRight);
    }
    if (this.verticalFlow)
      this.paintColumns(g);
    else
      this.paintRows(g);
  }

  /** Accessor for PlotElement style */
  public PlotElement getStyle() {
    return style;
  }

  /** Accessor for border visibility flag */
  public boolean getBorderVisible() {
    return borderVisible;
  }

  /** Accessor for margin size */
  public double getMargin() {
    return margin;
  }

  /** Accessor for vertical padding size */
  public double getVerticalPadding() {
    return verticalPadding;
  }

  /** Accessor for horizontalPadding */
  public double getHorizontalPadding() {
    return horizontalPadding;
  }

  /** Accessor for reverse order flag */
  public boolean getReverseOrder() {
    return reverseOrder;
  }

  /** Accessor for default color */
  public Color getColor() {
    return color;
  }

  /** Accessor for default font */
  public Font getFont() {
    return font;
  }

  /**
   * Accessor for X origin of border, in fraction of image width
   */
  public double getOriginX() {
    return originX;
  }

  /**
   * Accessor for Y origin of border, in fraction of image height
   */
  public double getOriginY() {
    return originY;
  }

  /**
   * Accessor for X extent of border, in fraction of image width
   */
  public double getExtentX() {
    return extentX;
  }

  /**
   * Accessor for Y extent of border, in fraction of image height
   */
  public double getExtentY() {
    return extentY;
  }

  /** Accessor for state of the markersEnabled flag */
  public boolean getMarkersEnabled() {
    return markersEnabled;
  }

  /** Accessor for vertical flow setting */
  public boolean getVerticalFlow() {
    return verticalFlow;
  }

  /**
   * Determine the extent of our area, in fractions of the image size, as
   * painted. This is affected by the flow selection, the number of data series
   * items included, and the fixed margin size.
   * 
   * @param lgc
   *          The graphics context to use in determining text width
   */
  public synchronized void updateExtent(Graphics lgc) {
    lgc.setFont(font);
    FontMetrics fm = lgc.getFontMetrics();
    int length = itemCount(), rowHeight = rowHeight(), lastRow = 0, lastColumn = 0;
    int columnWidth = columnWidth(length, fm);
    if (this.verticalFlow) {
      lastRow = (int) (area.height * (1.0 - originY)) / rowHeight;
      if (lastRow > length)
        lastRow = length;
      if (lastRow == 0)
        lastRow = 1;
      lastColumn = length / lastRow;
      if (!(length % lastRow == 0))
        lastColumn++;
    } else {
      lastColumn = (int) (area.width * (1.0 - originX)) / columnWidth;
      if (lastColumn > length)
        lastColumn = length;
      if (lastColumn == 0)
        lastColumn = 1;
      lastRow = length / lastColumn;
      if (!(length % lastColumn == 0))
        lastRow++;
    }
    if (lastRow == 0)
      lastRow = 1;
    if (lastColumn == 0)
      lastColumn = 1;
    extentX = originX + margin + (double) lastColumn * columnWidth / area.width;
    extentY = originY + margin + (double) lastRow * rowHeight / area.height;
  }

  /**
   * Construct our transform to match the current area's size
   * 
   * @param width
   *          The canvas width in pixels
   * @param height
   *          The canvas height in pixels
   */
  public void onSizeChanged(int width, int height) {
    this.canvasWidth = width;
    this.canvasHeight = height;
    mapper = new CoordinateMapper(0.0, 0.0, 1.0, 1.0, 0, 0, this.canvasWidth, this.canvasHeight);
  }

  /** Accessor for PlotElement style */
  public void setStyle(PlotElement style) {
    this.style = style;
    style.area = area;
  }

  /** Accessor for border visibility flag */
  public void setBorderVisible(boolean borderVisible) {
    this.borderVisible = borderVisible;
  }

  /** Accessor for margin size */
  public void setMargin(double margin) {
    this.margin = margin;
  }

  /** Accessor for vertical padding size */
  public void setVerticalPadding(double verticalPadding) {
    this.verticalPadding = verticalPadding;
  }

  /** Accessor for horizontalPadding */
  public void setHorizontalPadding(double horizontalPadding) {
    this.horizontalPadding = horizontalPadding;
  }

  /** Accessor for reverse order flag */
  public void setReverseOrder(boolean reverseOrder) {
    this.reverseOrder = reverseOrder;
  }

  /** Accessor for default color */
  public void setColor(Color color) {
    this.color = color;
  }

  /** Accessor for default font */
  public void setFont(Font font) {
    this.font = font;
  }

  /**
   * Accessor for X origin of border, in fraction of image width
   */
  public void setOriginX(double originX) {
    this.originX = originX;
  }

  /**
   * Accessor for Y origin of border, in fraction of image height
   */
  public void setOriginY(double originY) {
    this.originY = originY;
  }

  /** Accessor for markers enabled flag */
  public void setMarkersEnabled(boolean markersEnabled) {
    this.markersEnabled = markersEnabled;
  }

  /** Accessor for vertical flow flag */
  public void setVerticalFlow(boolean verticalFlow) {
    this.verticalFlow = verticalFlow;
  }

  /** Describes the extent and origin of this list */
  public String toString() {
    StringBuffer result = new StringBuffer(this.getClass().getName());
    result.append("");
    result.append(toStringParts[3]);
    result.append(extentX);
    result.append(toStringParts[0]);
    result.append(extentY);
    result.append(toStringParts[1]);
    result.append(originX);
    result.append(toStringParts[2]);
    result.append(originY);
    result.append("");
    return result.toString();
  }

  private static String[] toStringParts;
  static {
    String[] sa = { "", "", "", "" };
    for (int i = 0; i < sa.length; i++) {
      String temp = sa[i];
      sa[i] = "";
      char[] ca = temp.toCharArray();
      for (int m = 0, len = ca.length; m < len; m++)
        ca[m] ^= getXOR(m);
      sa[i] = new String(ca).intern();
    }
    toStringParts = sa;
  }

  private static int getXOR(int idx) {
    switch (idx % 5) {
    case 0:
      return 117;
    case 1:
      return 88;
    case 2:
      return 96;
    case 3:
      return 63;
    }
    return 49;
  }

}
