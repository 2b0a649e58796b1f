package unnamed;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public class BarRenderer extends BarChartPlot {

    public BarRenderer() {
        super();
    }

    public BarRenderer(DataSeries[] items, Axis2 domain, Axis2 value, Background chart) {
        super(items, domain, value, chart);
    }

    protected void drawBar(Graphics g, double size, int series, int category, boolean highlighted) {
        double halfWidth = 0.5d * barWidth * slotWidth;
        DataPoint point = this.series[series].getPoint(category);
        double startX, endX, y1;

        if (uniform) {
            startX = category - halfWidth + (series * size);
        } else {
            startX = point.startValue - halfWidth + (size * slotWidth * series);
        }

        endX = startX + (size * slotWidth);
        y1 = point.endValue;

        // Get start and end points
        Point start = mapper.toPoint(startX, point.minValue);
        Point stop = mapper.toPoint(endX, y1);

        // Ensure bars are at least one pixel wide
        if (stop.x - start.x < 1) {
            stop.translate(1, 0);
        }

        /* If highlighted, use the style of the data point,
         * otherwise the style of the series.
         */
        if (!highlighted) {
            this.series[series].style.fillBox(g, start, stop);
        } else {
            point.style.fillBox(g, start, stop);
        }

        if (this.visible && model.refreshEnabled) {
            model.refresher.addRegion(this.series[series], start, stop);
            model.refresher.addRegion(point, start, stop);
        }
    }

    protected void drawLabel(Graphics g, double size, int series, int category) {
        double halfWidth = 0.5d * barWidth * slotWidth;
        DataPoint point = this.series[series].getPoint(category);
        double x1, x2, y1;
        String label;

        if (uniform) {
            x1 = category - halfWidth + (series * size);
        } else {
            x1 = point.startValue - halfWidth + (size * slotWidth * series);
        }

        x2 = x1 + (size * slotWidth);
        y1 = point.endValue;

        // Get label to be drawn on top of bar
        if (point.label == null || numericLabels) {
            label = formatValue(point.endValue);
        } else {
            label = point.label;
        }

        // Set the label's font
        g.setFont(this.series[series].font);
        g.setColor(this.series[series].color);

        FontMetrics fm = g.getFontMetrics();

        Point help;

        // Use average x-value
        help = mapper.toPoint(x1 + (x2 - x1) / 2d, y1);

        this.series[series].style.drawText(g, help.x, help.y, PlotElement.ANCHOR_END, orientation, fm, label);
    }

    protected void drawShadedBar(Graphics g, double size, int series, int category, boolean highlighted) {
        double halfWidth = 0.5d * barWidth * slotWidth;
        DataPoint point = this.series[series].getPoint(category);
        Point[] points = new Point[4];
        double startX, endX, y1, y2;
        PlotElement fillBox;

        if (uniform) {
            startX = category - halfWidth + (series * size);
        } else {
            startX = point.startValue - halfWidth + (size * slotWidth * series);
        }

        endX = startX + (size * slotWidth);
        y1 = point.endValue;
        y2 = point.minValue;

        // Get coordinates for the 2D bar and draw it
        points[0] = mapper.toPoint(startX, y2);
        points[1] = mapper.toPoint(endX, y1);

        try {
            if (!highlighted) {
                fillBox = this.series[series].style;
            } else {
                fillBox = point.style;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // Fall back to the series style
            fillBox = this.series[series].style;
        }

        Point startPoint = new Point(points[1].x, points[1].y);
        fillBox.fillBox(g, points[0], points[1]);

        if (this.visible && model.refreshEnabled) {
            model.refresher.addRegion(this.series[series], points[0], points[1]);
            model.refresher.addRegion(point, points[0], points[1]);
        }

        // Set the fill color to be a little darker
        Color oldColor = fillBox.fillColor;
        Color darkerColor = oldColor.darker();
        fillBox.fillColor = darkerColor;

        // Darker text color also
        Color oldTextColor = fillBox.getTextColor();
        Color darkerTextColor = oldTextColor.darker();
        fillBox.setTextColor(darkerTextColor);

        // Now draw the sides
        // Side opposite start

        points[0] = mapper.toPoint(endX, y2);
        points[1] = startPoint;
        points[2] = new Point(points[1].x + model.depthX, points[1].y + model.depthY);
        points[3] = new Point(points[0].x + model.depthX, points[0].y + model.depthY);

        // Need to store old fill mode so it can be restored later
        int oldMode = fillBox.mode;

        if (oldMode == 0) {
            // Set fill mode temporarily so it won't be none
            fillBox.mode = -1;
        }

        fillBox.fillPolygon(g, points);

        // Top (or bottom)
        if (y1 > y2) {
            // Top side
            points[0] = mapper.toPoint(startX, y1);
            points[3].x = points[0].x + model.depthX;
            points[3].y = points[0].y + model.depthY;

            fillBox.fillPolygon(g, points);
        } else {
            // Bottom side
            points[0] = mapper.toPoint(startX, y2);
            points[1] = mapper.toPoint(endX, y2);
            points[2].x = points[1].x + model.depthX;
            points[2].y = points[1].y + model.depthY;
            points[3].x = points[0].x + model.depthX;
            points[3].y = points[0].y + model.depthY;

            fillBox.fillPolygon(g, points);
        }

        // Restore old fill mode
        fillBox.mode = oldMode;

        // Restore old fill color
        fillBox.fillColor = oldColor;

        // Restore old text color
        fillBox.setTextColor(oldTextColor);
    }
}
