/*
 * Draws each data point as a filled bar, except that a point whose end value is negative becomes a
 * fixed-width arrow shape with a zigzag top. updateBounds builds the coordinate mapper from the
 * axis ranges and the background's fractional bounds. drawBar and drawLabel then read that mapper,
 * so updateBounds must run before either of them. Both methods compute the same rectangle, so each
 * label is centred on the shape drawn for its point.
 */
package unnamed;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class ArrowLabelPlot extends BarChartPlot {

    boolean showArrows = true;
    /**
     * Pixel width used for negative-value bars in place of the mapped width.
     */
    int arrowWidth = 20;

    public ArrowLabelPlot() {
        super();
    }

    public ArrowLabelPlot(DataSeries[] data, Axis2 xAxis,
            Axis2 yAxis, Background area) {

        super(data, xAxis, yAxis, area);

    }

    protected void updateBounds() {
        /*
         * The ranges of the axes
         */
        double xMin = xAxis.getMin();
        double xMax = xAxis.getMax();
        double yMin = yAxis.getMin();
        double yMax = yAxis.getMax();

        // Background bounds are fractions of the model size; for example, width 640 with xMin 0.1
        // gives x = 64, with the cast truncating.
        Point start = new Point((int) (model.getWidth() * background.xMin),
                (int) (model.getHeight() * background.yMin)); // start
        Point end = new Point(
                (int) (model.getWidth() * background.xMax),
                (int) (model.getHeight() * background.yMax)); // end
        // The y range is passed before the x range, matching toPoint's (value, position) argument
        // order used below.
        mapper = new CoordinateMapper(yMin, xMin,
                yMax, xMax, start, end);

    }

    protected void drawBar(Graphics g, double width, int seriesIndex, int i,
            boolean customStyle) {
        double horizontalMidPoint = barWidth * 0.5;

        DataPoint chartBar = series[seriesIndex].getPoint(i);
        // The bar is centred on the series index, not on i; with barWidth 0.8 and seriesIndex 2 it
        // spans 1.6 to 2.4.
        double startSpot = seriesIndex - horizontalMidPoint;
        double stopSpot = startSpot + barWidth;
        double barMax = chartBar.getEndValue();
        double baseRef = chartBar.getMinValue();
        Point start = mapper.toPoint(baseRef, startSpot); // start
        Point end = mapper.toPoint(barMax, stopSpot); // end

        // A negative end value discards the mapped width and keeps a 20-pixel arrow.
        if (barMax < 0)
            end.x = start.x + arrowWidth;

        // A span under one pixel gets end moved down one pixel, so a zero-height bar still has
        // height 1.
        if ((end.y - start.y) < 1)
            end.translate(0, 1);
        if (barMax < 0) // draw a arrow shape
            if (customStyle)
                drawArrowShape(g, chartBar.getStyle(), start, end);
            else
                drawArrowShape(g, series[seriesIndex].getAxis(), start, end);
        else {
            if (!customStyle)
                series[seriesIndex].getAxis().fillBox(g, start, end);
            else
                chartBar.getStyle().fillBox(g, start, end);
        }

        // Regions are recorded for both the series and the point, and only when the plot is
        // visible and refreshing is on.
        if (visible && model.refreshEnabled) {
            model.refresher.addRegion(series[seriesIndex], start, end);
            model.refresher.addRegion(chartBar, start, end);
        }

    }

    private void drawArrowShape(Graphics g, PlotElement style, Point start,
            Point end) {
        // Integer division splits the height into fifths. For example, start (100,50) and end
        // (120,75) give yIncr 5, and the zigzag points are (118,70), (122,65), (118,60), (122,55),
        // and then (120,50).
        int yIncr = (end.y - start.y) / 5;
        int xIncr = 2;
        Point[] arrowShape = new Point[8];
        arrowShape[0] = start;
        arrowShape[1] = new Point(start.x, end.y);
        arrowShape[2] = end;
        arrowShape[3] = new Point(end.x - xIncr, end.y - yIncr);
        arrowShape[4] = new Point(end.x + xIncr, end.y - 2
                * yIncr);
        arrowShape[5] = new Point(end.x - xIncr, end.y - 3
                * yIncr);
        arrowShape[6] = new Point(end.x + xIncr, end.y - 4
                * yIncr);
        arrowShape[7] = new Point(end.x, start.y);
        style.fillPolygon(g, arrowShape);
    }

    protected void drawLabel(Graphics g, double width, int seriesIndex, int i) {
        double horizontalMidPoint = barWidth * 0.5;
        DataPoint chartBar = series[seriesIndex].getPoint(i);
        double startSpot = seriesIndex - horizontalMidPoint;
        double stopSpot = startSpot + barWidth;
        double barMax = chartBar.getEndValue();
        double baseRef = chartBar.getMinValue();
        Point start = mapper.toPoint(baseRef, startSpot); // start
        Point end = mapper.toPoint(barMax, stopSpot); // end

        if (barMax < 0)
            end.x = start.x + arrowWidth;

        if ((end.y - start.y) < 1)
            end.translate(0, 1);

        String txt;
        // The point's own label is used unless it is null or numeric labels are forced.
        if (chartBar.getLabel() != null && !numericLabels)
            txt = chartBar.getLabel();
        else
            txt = formatValue(chartBar.getEndValue());
        g.setFont(series[seriesIndex].getFont());
        FontMetrics fm = g.getFontMetrics();
        Point loc = new Point((start.x + end.x) / 2, (start.y + end.y) / 2);

        // The text is lifted by half the font's maximum ascent.
        loc.translate(0, 0 - (fm.getMaxAscent() / 2));

        g.setColor(series[seriesIndex].getColor());

        series[seriesIndex].getAxis().drawText(g, loc.x, loc.y,
                PlotElement.ANCHOR_END, orientation, fm, txt);

    }

}
