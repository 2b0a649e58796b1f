/*
 * Draws bars whose data values run along the mapper's first coordinate and whose item positions
 * run along its second, with the two axes swapped when the mapper is built. drawBar, drawShadedBar
 * and drawLabel all compute a bar the same way: a slot of thickness barWidth * slotWidth around
 * the item index, or around the point's startValue when not uniform, extended from stackOffset by
 * the point's endValue. Painted rectangles are registered with the model's refresher when the
 * renderer is visible and refreshing is enabled. drawShadedBar temporarily darkens the style for
 * the depth faces and then restores it.
 */
package unnamed;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/**
 * <p>
 * Extends <code>BarRenderer3</code>. Allows actual data values to be
 * labeled on each bar.
 * </p>
 */
public class BarChartRenderer extends BarRenderer3 {

   
    public BarChartRenderer() {
        super();
    }

    public BarChartRenderer(DataSeries[] series, Axis2 a, Axis2 b,
            Background area) {
        super(series, a, b, area);
    }

    /**
     * Shifts outlined bars one pixel to the left before drawing them.
     */
    protected void drawBars(Graphics g, boolean perPoint) {
        // g is replaced by a translated copy only when the style is outlined. Any exception while
        // looking up the style, such as when there is no series or point, leaves the original g in
        // use. The comparison with given after drawing disposes only the copy, so the caller's
        // Graphics keeps its state.
        Graphics given = g;
        try {
            PlotElement s;
            if (perPoint) {
                s = series[0].getPoint(0).getStyle();
            } else {
                s = series[0].getAxis();
            }
            if (s.outlined) {
                g = g.create();

                g.translate(-1, 0);
            }
        } catch (Exception e) {
        }
        super.drawBars(g, perPoint);
        if (g != given)
            g.dispose();

    }

    protected void updateBounds() {
        axisMinX = xAxis.getMin();
        axisMaxX = xAxis.getMax();
        axisMinY = yAxis.getMin();
        axisMaxY = yAxis.getMax();
        // The Y-axis range is passed where the first coordinate's bounds go, and the X-axis range
        // where the second's go.
        mapper = new CoordinateMapper(axisMinY, axisMinX, axisMaxY, axisMaxX, background.transform
                .toPoint(background.xMin, background.yMin), background.transform.toPoint(background.xMax,
                background.yMax));
        // The log flags are crossed in the same way, so each follows the axis whose range it maps.
        mapper.logY = xAxis.isLogarithmic();
        mapper.logX = yAxis.isLogarithmic();
    }

    protected void drawBar(Graphics g, double width, int series, int item,
            boolean perPoint) {
        // For example, barWidth 0.8 and slotWidth 0.5 give halfWidth 0.2, so uniform item 3 spans
        // 2.8 to 3.2.
        double halfWidth = 0.5 * barWidth * slotWidth;
        DataPoint p = this.series[series].getPoint(item);
        double y = 0;
        if (uniform) {
            y = item - halfWidth;
        } else {
            y = p.startValue - halfWidth;
        }

        double y2 = y + barWidth * slotWidth;
        /* x value of previous stacked bar */
        double y1 = stackOffset(series, item);
        /* actual height of bar */
        double x2 = y1 + p.endValue;

        // The bar runs from the stack offset to offset + endValue, so a negative endValue extends
        // it back toward smaller values.
        Point corner = this.mapper.toPoint(y1, y);
        // Only the first series has its corner moved one pixel along x.
        if (series == 0) {
            corner.x++;
        }
        Point end = this.mapper.toPoint(x2, y2);
        // If end is not at least one pixel past corner in y, it is moved one pixel down, so a bar
        // whose thickness rounds to zero pixels still gets an extent.
        if( end.y - corner.y < 1 ){
            end.translate(0, 1 ) ;
        }
        

        if (!perPoint) {
            this.series[series].style.fillBox(g, corner, end);
        } else {
            p.style.fillBox(g, corner, end);
        }

        // The same rectangle is registered for both the series and the point.
        if (visible && model.refreshEnabled) {
            model.refresher.addRegion(this.series[series], corner, end);
            model.refresher.addRegion(p, corner, end);
        }
    }

    /**
     * draw the label for a bar
     */
    protected void drawLabel(Graphics g, double width, int series, int item) {
        // Uses the same slot geometry as drawBar, so the label sits on the bar it belongs to.
        double y1 = (uniform ? item : this.series[series].getPoint(item).startValue) - 0.5 * barWidth * slotWidth;
        double y2 = y1 + barWidth * slotWidth;

        double x1 = stackOffset(series, item);
        double x2;
        try {
            x2 = x1 + this.series[series].getPoint(item).endValue;
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            x2 = x1;
        }
        String label = "";
        // The point's own text is used unless numericLabels is set. Otherwise the formatted
        // endValue is shown, and a value of exactly 0 draws no label.
        if (this.series[series].getPoint(item).label != null && !numericLabels) {
            label = this.series[series].getPoint(item).label;
        } else {
            /*
             * don't draw a label if the value is 0
             */
            if (this.series[series].getPoint(item).endValue == 0) {
                return;
            }

            label = formatValue(this.series[series].getPoint(item).endValue);
        }

        g.setFont(this.series[series].font);
        g.setColor(this.series[series].color);

        // The label is anchored at the centre of the bar and raised by half the maximum ascent to
        // centre the text vertically.
        Point corner = this.mapper.toPoint(x1 + ((x2 - x1) / 2), y1
                + ((y2 - y1) / 2));
        FontMetrics fm = g.getFontMetrics();
        this.series[series].style.drawText(g, corner.x, corner.y
                - (fm.getMaxAscent() / 2), PlotElement.ANCHOR_END,
                orientation, fm, label);
    }

    /**
     * draw a single bar together with its shadow faces.
     */
    protected void drawShadedBar(Graphics g, double width, int series, int item,
            boolean perPoint) {
        double halfWidth = 0.5 * barWidth * slotWidth;
        DataPoint p = this.series[series].getPoint(item);

        double y = 0;
        if (uniform) {
            y = item - halfWidth;
        } else {
            y = p.startValue - halfWidth;
        }
        double y2 = y + barWidth * slotWidth;

        /* these are the x values of the two corners of the rectangle */
        double x1 = stackOffset(series, item);
        double x2;
        // If the point lookup fails, nothing is drawn for this item.
        try {
            x2 = x1 + this.series[series].getPoint(item).endValue;
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            return;
        }
        PlotElement s;
        if (!perPoint) {
            s = this.series[series].style;
        } else {
            s = this.series[series].getPoint(item).style;
        }

        Point[] p2 = new Point[4];

        // The corners are ordered so that p2[0] holds the smaller value, so fillBox gets the same
        // corner order for negative bars.
        if (x2 > x1) {
            p2[0] = this.mapper.toPoint(x1, y);
            p2[1] = this.mapper.toPoint(x2, y2);

        } else {
            p2[0] = this.mapper.toPoint(x2, y);
            p2[1] = this.mapper.toPoint(x1, y2);
        }

        s.fillBox(g, p2[0], p2[1]);

        if (visible && model.refreshEnabled) {
            model.refresher.addRegion(this.series[series],
                    p2[0], p2[1]);
            model.refresher.addRegion(this.series[series]
                    .getPoint(item), p2[0], p2[1]);
        }

        /* draw the shadow face in darker colors */
        Color old = s.fillColor;
        Color oldTextColor;
        // The style can be the series style shared by every bar, so its fill and text colours are
        // darkened only for the depth faces and restored at the end. Without the restore, each
        // later bar would be darkened again.
        s.fillColor = old.darker();
        oldTextColor = s.getTextColor();
        s.setTextColor(oldTextColor.darker());

        int leftTop = p2[0].y;
        p2[0].y = p2[1].y; // set leftTop to rightBottom
        // The top face is a parallelogram along the edge at p2[1].y, offset by model.depthX and
        // model.depthY.
        p2[2] = new Point(p2[1].x + model.depthX, p2[1].y
                + model.depthY);
        p2[3] = new Point(p2[0].x + model.depthX, p2[0].y
                + model.depthY);

        s.fillPolygon(g, p2);

        /* draw the side shadow face */
        if (isLabelAbove(series, item)) {
            int tmp = s.mode;
            if (tmp == 0) {
                s.mode = -1;
                s.fillColor = oldTextColor;
            }

            p2[0].x = p2[1].x;
            p2[0].y = leftTop;
            p2[2].x = p2[1].x + model.depthX;
            p2[2].y = p2[1].y + model.depthY;

            p2[3].x = p2[0].x + model.depthX;
            p2[3].y = p2[0].y + model.depthY;

            s.fillPolygon(g, p2);
            s.mode = tmp;
        }

        /* set props back to normal */
        s.fillColor = old;
        s.setTextColor(oldTextColor);
    }

}
