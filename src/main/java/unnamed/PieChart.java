/*
 * Draws a pie chart for one data series on an AWT Graphics, either flat or with a raised 3D depth
 * effect, and lays out a text label for each slice. paint picks the series, clears the label
 * boxes, then calls drawSlices (flat) or drawSlicesWithConnectors (depth). Both turn each point's
 * endValue share of the total into a whole-degree start and sweep, move exploded slices outward by
 * minValue, draw each slice through the point's style and queue its label box through drawLabel.
 * In depth mode the side faces are first gathered into sorted vectors and filled darker, then the
 * tops are drawn over them. paintLabels then spreads out overlapping outside labels and draws the
 * text; totalValue is only valid during a draw pass, because each pass sums it at the start and
 * clears it at the end.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.StringTokenizer;
import java.util.Vector;

public class PieChart extends SeriesRenderer implements Serializable {

    /**
     * drawLabel is called only when at least one of these three flags is true; each flag adds one
     * kind of line to the label stack.
     */
    boolean showLabel = false;
    boolean showValue = false;
    boolean showPercent = true;
    /**
     * 0 puts the label halfway to the rim, 1 puts it at the rim, and 2 puts it outside with a
     * leader line; only 2 gets overlap adjustment and a drawn line.
     */
    int labelPosition = 2;
    int minLabelGap = 0;
    int labelYOffset = 0;
    /**
     * Chart-fraction coordinates that are mapped to pixels through background.transform.toPoint;
     * the setters replace values outside 0..1 with 0.5.
     */
    double centerX = 0.5;
    double centerY = 0.5;
    /**
     * Angle in degrees where the first slice begins; setStartAngle keeps it within 0..360.
     */
    int startAngle = 0;
    /**
     * toPoint(radiusX, radiusY) gives the ellipse's full pixel width and height, so the code
     * halves it wherever it needs an actual radius.
     */
    double radiusX = 0.6;
    double radiusY = 0.6;
    Font font;
    Color color;
    DataSeries pieSeries;
    /**
     * Sum of every point's endValue, built at the start of a draw pass and reset to 0 at its end;
     * drawLabel divides by it to get percentages.
     */
    double totalValue;
    PlotElement labelPainter;
    /**
     * Pixel size of the ellipse for the current depth pass; offsetPoint reads it, so it must be
     * set by drawSlicesWithConnectors first.
     */
    private Point chartSize;
    protected NumberFormat percentFormat;
    /**
     * Flat list of (DataPoint, float[] xs, float[] ys) triples; group k lines up with sinValues
     * entry k.
     */
    Vector sliceShapes;
    Vector sinValues;
    /**
     * Flat list of five-element groups that addConnector writes and drawConnectors reads back in
     * the same layout.
     */
    Vector connectorLines;
    /**
     * PieSlice boxes queued by drawLabel during a pass; paint clears it first because drawLabel
     * only appends.
     */
    Vector labelBoxes;
    /**
     * Set once by the static initializer and printed when a percent format for model.locale cannot
     * be loaded.
     */
    private static String errorMessage2;


    /**
     * Leaves pieSeries, background and model unset; paint falls back to series[0] for the series,
     * but model and background must be supplied elsewhere before painting.
     */
    public PieChart() {
        totalValue = 0.0D;
        sliceShapes = new Vector();
        sinValues = new Vector();
        connectorLines = new Vector();
        labelBoxes = new Vector();
        font = PlotElement.font;
        color = Color.black;
        labelPainter = new PlotElement(Color.black, null);
    }

    public PieChart(DataSeries series, Background chart, ChartContext context) {
        totalValue = 0.0D;
        sliceShapes = new Vector();
        sinValues = new Vector();
        connectorLines = new Vector();
        labelBoxes = new Vector();
        font = PlotElement.font;
        color = Color.black;
        labelPainter = new PlotElement(Color.black, null);
        pieSeries = series;
        background = chart;
        model = context;
        // Gives the label painter the same context, so leader lines and text share the chart's
        // drawing settings.
        labelPainter.area = context;
    }

    // Entries are stored in groups of five (point, center, size, start, sweep), ordered by descending offset.
    private void addConnector(DataPoint dataPoint, Point center, Point size, int start, int sweep) {
        int index;
        // Steps by five so that only each group's DataPoint is compared. The new group goes before
        // the first entry whose minValue is not larger, which keeps larger explode offsets first.
        // For example, with offsets [0.2, 0.0] a new 0.1 lands at index 5.
        for(index = 0; index < connectorLines.size() && dataPoint.minValue < ((DataPoint)connectorLines.elementAt(index)).minValue; index += 5);
        connectorLines.insertElementAt(dataPoint, index++);
        connectorLines.insertElementAt(center, index++);
        connectorLines.insertElementAt(size, index++);
        connectorLines.insertElementAt(new Integer(start), index++);
        connectorLines.insertElementAt(new Integer(sweep), index);
    }

    /**
     * Builds the flat radial side walls of a raised slice: for each edge, a quad runs from the
     * centre up by the depth and out to the rim point. Only edges whose wall faces the viewer are
     * queued through insertSliceShape.
     */
    private void addSliceShapes(DataPoint dataPoint, Point center, Point size, int start, int sweep) {
        double radians = (start / 180D) * Math.PI;
        // Rim point at the start angle, rounded to a whole pixel; size is halved because it holds
        // the full ellipse width and height.
        float startX = center.x + ((float) Math.round(Math.cos(radians) * (size.x / 2D)));
        float startY = center.y + ((float) Math.round(Math.sin(radians) * (size.y / 2D)));
        float topX = center.x;
        // The top face is lifted by depthY, less one pixel, so the wall overlaps the top edge and
        // leaves no gap.
        float topY = ((float) center.y - model.depthY) + 1.0F;
        for (; start > 360; start -= 360);
        // A start edge on the right half (beyond 270 or below 90 degrees, where cosine is
        // positive) shows its wall.
        if (start > 270 || start < 90)
            insertSliceShape(start, dataPoint, center, topX, topY, startX, startY - model.depthY + 1.0F, startX, startY);
        int end;
        // Brings the end angle back into range before the visibility test. For example, start 300
        // with sweep 100 gives 400, which becomes 40.
        for(end = start + sweep; end > 360; end -= 360);
        radians = (end / 180D) * Math.PI;
        float endX = center.x + (int) Math.round(Math.cos(radians) * (size.x / 2));
        float endY = center.y + (int) Math.round(Math.sin(radians) * (size.y / 2));
        // An end edge on the left half (strictly between 90 and 270 degrees) shows its wall.
        if (end > 90 && end < 270)
            insertSliceShape(end, dataPoint, center, topX, topY, endX, endY - model.depthY + 1.0F, endX, endY);
    }

    /**
     * Runs three passes over the slices so that walls are drawn beneath tops. Pass one computes
     * angles and offset centres and fills the radial walls. Pass two queues and fills the curved
     * rim walls in explode-offset order. Pass three draws the tops, registers hit arcs and queues
     * labels. The per-slice values are kept in parallel local vectors so that every pass uses the
     * same geometry.
     */
    protected void drawSlicesWithConnectors(Graphics g, double x, double y) {
        chartSize = background.transform.toPoint(radiusX, radiusY);
        for(int l = 0; l < pieSeries.points.size(); l++)
            totalValue += pieSeries.getPoint(l).endValue;

        // insertSliceShape only inserts, so the shape and sort-key vectors must start empty for
        // each pass.
        sliceShapes.removeAllElements();
        sinValues.removeAllElements();
        int angle = this.startAngle;
        double carry = 0;
        boolean last = false;
        Vector startAngles = new Vector();
        Vector sweepAngles = new Vector();
        Vector sliceXs = new Vector();
        Vector sliceYs = new Vector();
        for(int i = 0; i < pieSeries.points.size(); i++) {
            DataPoint dataPoint = pieSeries.getPoint(i);
            int sweep;
            // The last slice takes whatever is left so the sweeps add up to exactly 360. For
            // example, values 1,1,1 give 120, 120 and then 360-240 = 120.
            if(i == pieSeries.points.size() - 1) {
                sweep = 360 - angle + this.startAngle;
                last = true;
            } else {
                // carry collects rounding error. For seven equal values the exact sweep is 51.43,
                // which rounds to 51; after the third slice carry reaches 1.29, so that slice gets
                // 52 and carry drops to 0.29.
                double exact = (360D * dataPoint.endValue) / totalValue;
                sweep = (int) Math.round(exact);
                carry += exact - sweep;
            }
            if(Math.abs(carry) > 1.0D) {
                sweep += (int) carry;
                carry -= (int) carry;
            }
            // Angle of the slice's bisector in radians; sweep/2 is integer division. For example,
            // angle 90 with sweep 51 gives 115 degrees.
            double middle = (sweep / 2 + angle) / 180D * Math.PI;
            double sliceX;
            double sliceY;
            // A minValue of NEGATIVE_INFINITY means the slice is not exploded. Otherwise the slice
            // centre moves along the bisector by minValue, in the same chart-fraction units as
            // centerX.
            if(dataPoint.minValue != Double.NEGATIVE_INFINITY) {
                sliceX = centerX + dataPoint.minValue * Math.cos(middle);
                sliceY = centerY + dataPoint.minValue * Math.sin(middle);
            } else {
                sliceX = centerX;
                sliceY = centerY;
            }
            if(((!last) ? pieSeries.getPoint(i + 1).minValue : pieSeries.getPoint(0).minValue) != Double.NEGATIVE_INFINITY);
            startAngles.addElement(new Integer(angle));
            sweepAngles.addElement(new Integer(sweep));
            sliceXs.addElement(new Double(sliceX));
            sliceYs.addElement(new Double(sliceY));
            // Wall geometry is in pixels, so the offset centre is converted before shapes are
            // queued.
            addSliceShapes(dataPoint, background.transform.toPoint(sliceX, sliceY), chartSize, angle, sweep);
            angle += sweep;
        }

        // Radial walls are filled before the rim walls and tops, so the later drawing covers them.
        drawSliceFills(g);
        connectorLines.removeAllElements();
        for(int j = 0; j < pieSeries.points.size(); j++) {
            int start = ((Integer)startAngles.elementAt(j)).intValue();
            int sweep = ((Integer)sweepAngles.elementAt(j)).intValue();
            double sliceX = ((Double)sliceXs.elementAt(j)).doubleValue();
            double sliceY = ((Double)sliceYs.elementAt(j)).doubleValue();
            // Queues the curved rim wall for each slice, sorted by explode offset inside
            // addConnector.
            addConnector(pieSeries.getPoint(j), background.transform.toPoint(sliceX, sliceY), chartSize, start, sweep);
        }

        drawConnectors(g);
        for(int k = 0; k < pieSeries.points.size(); k++) {
            DataPoint dataPoint = pieSeries.getPoint(k);
            int start = ((Integer)startAngles.elementAt(k)).intValue();
            int sweep = ((Integer)sweepAngles.elementAt(k)).intValue();
            double sliceX = ((Double)sliceXs.elementAt(k)).doubleValue();
            double sliceY = ((Double)sliceYs.elementAt(k)).doubleValue();
            // Tops are drawn last over all walls, using the same centre, size and angles as the
            // walls.
            dataPoint.style.drawPie(g, background.transform.toPoint(sliceX, sliceY), chartSize, start, sweep);
            // Registers the arc for both the point and the series, so a hit can resolve to either.
            if(visible && model.refreshEnabled)
            {
                model.refresher.addArc(dataPoint, background.transform.toPoint(sliceX, sliceY), background.transform.toPoint(radiusX, radiusY), start, sweep);
                model.refresher.addArc(pieSeries, background.transform.toPoint(sliceX, sliceY), background.transform.toPoint(radiusX, radiusY), start, sweep);
            }
            double middle = (sweep / 2 + start) / 180D * Math.PI;
            if(showLabel || showValue || showPercent)
                drawLabel(g, sliceX, sliceY, middle, dataPoint);
        }

        // Cleared so that the next pass sums from zero; labels have already been formatted with
        // this pass's total.
        totalValue = 0.0D;
    }

    /**
     * Flat version: a single pass that uses the same angle, carry and explode arithmetic, then
     * draws and labels each slice in order.
     */
    protected void drawSlices(Graphics g, double x, double y) {
        int angle = startAngle;
        for(int l = 0; l < pieSeries.points.size(); l++)
            totalValue += pieSeries.getPoint(l).endValue;

        double carry = 0;
        for(int k = 0; k < pieSeries.points.size(); k++) {
            DataPoint dataPoint = pieSeries.getPoint(k);
            int sweep;
            if(k == pieSeries.points.size() - 1) {
                sweep = 360 - angle + startAngle;
            } else {
                double exact = (360D * dataPoint.endValue) / totalValue;
                sweep = (int) Math.round(exact);
                carry += exact - sweep;
            }
            if(Math.abs(carry) > 1.0D) {
                sweep += (int) carry;
                carry -= (int) carry;
            }
            double middle = (sweep / 2 + angle) / 180D * Math.PI;
            double sliceX;
            double sliceY;
            if(dataPoint.minValue != Double.NEGATIVE_INFINITY) {
                sliceX = centerX + dataPoint.minValue * Math.cos(middle);
                sliceY = centerY + dataPoint.minValue * Math.sin(middle);
            } else {
                sliceX = centerX;
                sliceY = centerY;
            }
            // The size comes from toPoint(radiusX, radiusY), which is the ellipse's full pixel
            // width and height.
            dataPoint.style.drawPie(g, background.transform.toPoint(sliceX, sliceY), background.transform.toPoint(radiusX, radiusY), angle, sweep);
            if(visible && model.refreshEnabled)
            { 
                model.refresher.addArc(dataPoint, background.transform.toPoint(sliceX, sliceY), background.transform.toPoint(radiusX, radiusY), angle, sweep);
                model.refresher.addArc(pieSeries, background.transform.toPoint(sliceX, sliceY), background.transform.toPoint(radiusX, radiusY), angle, sweep);
            }
            if(showLabel || showValue || showPercent)
                drawLabel(g, sliceX, sliceY, middle, dataPoint);
            // Each slice starts where the previous one ended, going around from startAngle.
            angle += sweep;
        }

        totalValue = 0.0D;
    }

    /**
     * Places one slice's label. It finds an anchor along the bisector in chart fractions, converts
     * it to pixels, stacks the enabled lines into a PieSlice and records the stack's bounding box.
     * The stacking direction and alignment depend on the quadrant of the angle. The box is only
     * queued here and is drawn later by paintLabels; a labelPosition outside 0..2 adds nothing.
     */
    private void drawLabel(Graphics graphics, double sliceX, double sliceY, double angle, DataPoint dataPoint) {
	String valueText = null;
	double fullCircle = 6.2831853071795862D;
	StringTokenizer labelTokens = null;
	// Box width in pixels, which never drops below 20 even when the label text is narrower.
	int labelWidth = 20;
	double anchorX;
	double anchorY;
	int labelY;
	int labelX;
	PieSlice pieSlice = new PieSlice();
	// The bisector can pass 2π once startAngle and the earlier sweeps are added, so it is wrapped
	// back before the quadrant tests.
	for(; angle > fullCircle; angle -= fullCircle);
	if(showValue)
	    valueText = formatValue(dataPoint.endValue);
	graphics.setFont(font);
	graphics.setColor(color);
	FontMetrics fontmetrics = graphics.getFontMetrics();
	if(showLabel && dataPoint.label != null) {
	    // Widens the box to fit the widest token; the tokenizer is then built again below because
	    // this one has been used up.
	    for(StringTokenizer stringtokenizer = new StringTokenizer(dataPoint.label, ""); stringtokenizer.hasMoreTokens();) {
		int width = fontmetrics.stringWidth(stringtokenizer.nextToken());
		if(width > labelWidth)
		    labelWidth = width;
	    }

	    labelTokens = new StringTokenizer(dataPoint.label, "");
	}
	if(labelPosition == 1) {
	    // radiusX/2 is the rim radius, so this anchor sits on the rim.
	    anchorX = sliceX + (radiusX / 2D) * Math.cos(angle);
	    anchorY = sliceY + (radiusY / 2D) * Math.sin(angle);
	    Point point = background.transform.toPoint(anchorX, anchorY);
	    labelX = point.x;
	    labelY = point.y;
	} else
	if(labelPosition == 0) {
	    // radiusX/4 is half the rim radius, so this label sits inside the slice.
	    anchorX = sliceX + (radiusX / 4D) * Math.cos(angle);
	    anchorY = sliceY + (radiusY / 4D) * Math.sin(angle);
	    Point point = background.transform.toPoint(anchorX, anchorY);
	    labelX = point.x;
	    labelY = point.y;
	} else
	if(labelPosition == 2) {
	    // The leader line starts at two-thirds of the rim radius.
	    anchorX = sliceX + (radiusX / 3D) * Math.cos(angle);
	    anchorY = sliceY + (radiusY / 3D) * Math.sin(angle);
	    double offset = 0.2D;
	    if(dataPoint.maxValue != Double.NEGATIVE_INFINITY)
		offset = dataPoint.maxValue;
	    // The line ends past the rim. With the default offset of 0.2 the divisor is 1.8, so for
	    // radiusX 0.6 the end is 0.333 from the centre compared with a rim at 0.3. A larger
	    // maxValue shrinks the divisor and lengthens the line.
	    double lineEndX = sliceX + (radiusX / (2D - offset)) * Math.cos(angle);
	    double lineEndY = sliceY + (radiusY / (2D - offset)) * Math.sin(angle);
	    Point lineStart = background.transform.toPoint(anchorX, anchorY);
	    Point lineEnd = background.transform.toPoint(lineEndX, lineEndY);
	    // The text anchor sits just beyond the line end because its divisor is 0.01 smaller.
	    double textX = sliceX + (radiusX / ((2D - offset) - 0.01D)) * Math.cos(angle);
	    double textY = sliceY + (radiusY / ((2D - offset) - 0.01D)) * Math.sin(angle);
	    Point textPoint = background.transform.toPoint(textX, textY);
	    labelX = textPoint.x;
	    labelY = textPoint.y;
	    pieSlice.setAngle(angle);
	    pieSlice.start = lineStart;
	    pieSlice.end = lineEnd;
	} else {
	    return;
	}
	// In the lower half, sine is negative, so the label moves by up to depthY to follow the raised
	// top face; labels inside the slice (position 0) are not moved.
	if(model.depthEnabled && angle > Math.PI && labelPosition > 0)
	    labelY += (int)(Math.sin(angle) * model.depthY);
	// For 270 to 360 degrees the lines stack upward from the anchor, so the box ends at the
	// anchor. The lines are stored label first, then value, then percent, and they are drawn from
	// the box top in that order.
	if(angle >= 4.7123889803846897D && angle <= 6.2831853071795862D) {
	    int bottom = labelY;
	    if(showLabel && labelTokens != null) {
		while(labelTokens.hasMoreTokens())  {
		    pieSlice.addLabel(labelTokens.nextToken());
		    labelY -= fontmetrics.getAscent();
		}
	    }
	    if(showValue) {
		pieSlice.addLabel(valueText);
		labelY -= fontmetrics.getAscent();
	    }
	    if(showPercent) {
		pieSlice.addLabel(formatPercent(dataPoint.endValue / totalValue));
		labelY -= fontmetrics.getAscent();
	    }
	    // The box height is the number of lines times the font ascent, the same step that
	    // paintLabels uses between lines.
	    pieSlice.bounds = new Rectangle(labelX, labelY, labelWidth, bottom - labelY);
            labelBoxes.addElement(pieSlice);
	} else
	if(angle >= 0.0D && angle < 1.5707963267948966D) {
	    int top = labelY;
	    if(showPercent) {
		pieSlice.addLabel(formatPercent(dataPoint.endValue / totalValue));
		labelY += fontmetrics.getAscent();
	    }
	    if(showValue) {
		pieSlice.addLabel(valueText);
		labelY += fontmetrics.getAscent();
	    }
	    if(showLabel && labelTokens != null) {
		Vector vector = new Vector();
		for(; labelTokens.hasMoreTokens(); vector.addElement(labelTokens.nextToken()));
		for(int line = vector.size(); line > 0; line--) {
		    pieSlice.addLabel((String)vector.elementAt(line - 1));
		    labelY += fontmetrics.getAscent();
		}

	    }
	    pieSlice.bounds = new Rectangle(labelX, top, labelWidth, labelY - top);
            labelBoxes.addElement(pieSlice);
	} else
	if(angle >= 1.5707963267948966D && angle < Math.PI) {
	    int left;
	    if(showLabel && dataPoint.label != null)
		left = labelX - labelWidth;
	    else
	    if(showValue)
		left = labelX - fontmetrics.stringWidth(valueText);
	    else
		left = labelX - fontmetrics.stringWidth(formatPercent(dataPoint.endValue / totalValue));
	    int top = labelY;
	    if(showPercent) {
		pieSlice.addLabel(formatPercent(dataPoint.endValue / totalValue));
		labelY += fontmetrics.getAscent();
	    }
	    if(showValue) {
		pieSlice.addLabel(valueText);
		labelY += fontmetrics.getAscent();
	    }
	    if(showLabel && labelTokens != null) {
		Vector vector = new Vector();
		for(; labelTokens.hasMoreTokens(); vector.addElement(labelTokens.nextToken()));
		for(int line = vector.size(); line > 0; line--) {
		    pieSlice.addLabel((String)vector.elementAt(line - 1));
		    labelY += fontmetrics.getAscent();
		}

	    }
	    pieSlice.bounds = new Rectangle(left, top, labelWidth, labelY - top);
            labelBoxes.addElement(pieSlice);
	} else
	if(angle >= Math.PI && angle < 4.7123889803846897D) {
	    int left;
	    if(showLabel && dataPoint.label != null)
		left = labelX - labelWidth;
	    else
	    if(showValue)
		left = labelX - fontmetrics.stringWidth(valueText);
	    else
		left = labelX - fontmetrics.stringWidth(formatPercent(dataPoint.endValue / totalValue));
	    int bottom = labelY;
	    if(showLabel && labelTokens != null)
		for(; labelTokens.hasMoreTokens();) {
		    pieSlice.addLabel(labelTokens.nextToken());
		    labelY -= fontmetrics.getAscent();
		}

	    if(showValue) {
		pieSlice.addLabel(valueText);
		labelY -= fontmetrics.getAscent();
	    }
	    if(showPercent) {
		pieSlice.addLabel(formatPercent(dataPoint.endValue / totalValue));
		labelY -= fontmetrics.getAscent();
	    }
	    pieSlice.bounds = new Rectangle(left, labelY, labelWidth, bottom - labelY);
            labelBoxes.addElement(pieSlice);
	}
    }

    /**
     * Synchronized with setSliceValue, so explode offsets cannot change partway through a paint.
     */
    public synchronized void paint(Graphics g ) {
        if(g == null)
            return;
        if(pieSeries == null)
            pieSeries = series[0]; 
        if(pieSeries == null)
            return;
        // drawLabel appends, so the boxes from the previous paint must be removed first.
        labelBoxes.removeAllElements();
        if(!model.depthEnabled)
            drawSlices(g, centerX, centerY);
        else
            drawSlicesWithConnectors(g, centerX, centerY);
        // Labels are drawn after all slices so they sit on top of them.
        paintLabels(g);
    }

    /**
     * Moves overlapping boxes first. It then draws each box's leader line (outside labels only)
     * and its text lines from the box top downward, one ascent apart.
     */
    private void paintLabels(Graphics g) {
        adjustLabels();
        g.setFont(font);
        // This is the same ascent step drawLabel used to size each box, so the text fills exactly
        // its recorded bounds.
        int ascent = g.getFontMetrics().getAscent();
        Enumeration<PieSlice> enumeration = labelBoxes.elements();
        do
        {
            if(!enumeration.hasMoreElements())
                break;
            PieSlice pieSlice = enumeration.nextElement();
            if(labelPosition == 2)
                labelPainter.drawLineBetween(g, pieSlice.start, pieSlice.end);
            g.setColor(color);
            int x = pieSlice.bounds.x;
            int y = pieSlice.bounds.y;
            for(int l = 0; l < pieSlice.labels.size(); l++)
            {
                labelPainter.drawTextLine(g, x, y, (String)pieSlice.labels.elementAt(l));
                y += ascent;
            }

        } while(true);
    }

    /**
     * Separation runs only within two groups. First- and third-quadrant labels are taken in the
     * order they were queued. Second- and fourth-quadrant labels are taken in reverse order.
     */
    private void adjustLabels()
    {
        if(labelPosition != 2)
            return;
        Vector vector = new Vector();
        for(int i = 0; i < labelBoxes.size(); i++)
        {
            PieSlice pieSlice = (PieSlice)labelBoxes.elementAt(i);
            if(pieSlice.inFirstQuadrant || pieSlice.inThirdQuadrant)
            {
                vector.addElement(pieSlice);
            }
        }

        separateOverlappingLabels(vector);
        vector.removeAllElements();
        int last = labelBoxes.size() - 1;
        for(int k = 0; k < labelBoxes.size(); k++)
        {
            PieSlice pieSlice = (PieSlice)labelBoxes.elementAt(last - k);
            if(pieSlice.inSecondQuadrant || pieSlice.inFourthQuadrant)
            {
                vector.addElement(pieSlice);
            }
        }

        separateOverlappingLabels(vector);
    }

    /**
     * Checks every ordered pair of boxes. When two boxes intersect, one of them is moved
     * vertically to sit 5 pixels beyond the other, and its leader line end moves by the same
     * distance so it still meets the text. The quadrant of the first box and which angle is larger
     * decide which box moves and in which direction. Moves happen in place, so later pairs see the
     * new positions.
     */
    private void separateOverlappingLabels(Vector vector)
    {
        for(int i = 0; i < vector.size(); i++)
        {
            PieSlice slice = (PieSlice)vector.elementAt(i);
            for(int j = 0; j < vector.size(); j++)
            {
                PieSlice other = (PieSlice)vector.elementAt(j);
                if(slice == other || !slice.bounds.intersects(other.bounds))
                    continue;
                if(slice.inFirstQuadrant)
                {
                    if(slice.angle > other.angle)
                    {
                        // Moves this box below the other. For example, with other.y 100 and height
                        // 30, newY is 135; a box at 120 moves down 15 and its line end moves down
                        // 15 too.
                        int newY = other.bounds.y + slice.bounds.height + 5;
                        slice.end.y -= slice.bounds.y - newY;
                        slice.bounds.y = newY;
                    } else
                    {
                        int newY = slice.bounds.y + other.bounds.height + 5;
                        other.end.y -= other.bounds.y - newY;
                        other.bounds.y = newY;
                    }
                    continue;
                }
                if(slice.inFourthQuadrant)
                {
                    if(slice.angle > other.angle)
                    {
                        // Moves the other box to sit above this one.
                        int newY = slice.bounds.y - (other.bounds.height + 5);
                        other.end.y -= other.bounds.y - newY;
                        other.bounds.y = newY;
                    } else
                    {
                        int newY = other.bounds.y - (slice.bounds.height + 5);
                        slice.end.y -= slice.bounds.y - newY;
                        slice.bounds.y = newY;
                    }
                    continue;
                }
                if(slice.inSecondQuadrant)
                {
                    if(slice.angle > other.angle)
                    {
                        // Moves the other box to just below this one; the line end moves by the
                        // distance moved.
                        int newY = slice.bounds.y + (slice.bounds.height + 5);
                        other.end.y += Math.abs(other.bounds.y - newY);
                        other.bounds.y = newY;
                    } else
                    {
                        int newY = other.bounds.y + (other.bounds.height + 5);
                        slice.end.y += Math.abs(slice.bounds.y - newY);
                        slice.bounds.y = newY;
                    }
                    continue;
                }
                if(slice.inThirdQuadrant)
                {
                    if(slice.angle > other.angle)
                    {
                        // Moves this box to sit above the other.
                        int newY = other.bounds.y - (slice.bounds.height + 5);
                        slice.end.y -= Math.abs(slice.bounds.y - newY);
                        slice.bounds.y = newY;
                    } else
                    {
                        int newY = slice.bounds.y - (other.bounds.height + 5);
                        other.end.y -= Math.abs(other.bounds.y - newY);
                        other.bounds.y = newY;
                    }
                }
            }

        }

    }

    // Fills the side wall of the part of the arc that lies between 180 and 360 degrees.
    private void fillArcSegment(Graphics g, DataPoint dataPoint, Point center, Point size, int start, int sweep)
    {
        // Brings start into range so the comparisons with 180 and 360 below hold.
        for(; start > 360; start -= 360);
        // Handles an arc that starts past 180 and wraps around to end past 180 again. The first
        // visible piece is filled by a recursive call, and the wrapped tail is filled from 180.
        // For example, start 270 with sweep 300 fills 270 to 360, then 180 to 210.
        if(sweep > 180 && (start + sweep) % 360 > 180 && start > 180)
        {
            fillArcSegment(g, dataPoint, center, size, start, 360 - start);
            sweep = (start + sweep) % 360 - 180;
            start = 180;
        }
        // Drops the part before 180 degrees, which faces away from the viewer. For example, start
        // 100 with sweep 50 leaves nothing to fill, and start 100 with sweep 120 becomes 180 to
        // 220.
        if(start < 180)
        {
            sweep -= 180 - start;
            if(sweep < 1)
                return;
            start = 180;
        }
        // Clips an arc that runs past 360 at 360. For example, start 300 with sweep 100 becomes
        // sweep 60.
        if(start + sweep > 360)
            if(start < 180)
            {
                int end;
                for(end = start + sweep; end > 360; end -= 360);
                sweep = end - 180;
                start = 180;
            } else
            {
                sweep = 360 - start;
            }
        // One degree in radians, so each whole degree of the arc becomes one outline point.
        double step = 0.017453292519943295D;
        double angle = (start / 180D) * Math.PI;
        double sweepRadians = (sweep / 180D) * Math.PI;
        // Arcs narrower than two whole degrees are skipped.
        int steps = (int)(sweepRadians / step);
        if(steps < 2)
            return;
        // Outline of the curved wall band. The top edge runs forward in indexes 0..steps, the end
        // drops down by depthY at steps+1, and the bottom edge runs back from the end. For
        // example, with steps 3 the top points fill 0..3, the bottom end is 4, and the bottom
        // points fill 7, 6 and 5.
        float xs[] = new float[(steps + 1) * 2];
        float ys[] = new float[xs.length];
        double endX = center.x + Math.cos(angle + sweepRadians) * (size.x / 2D);
        double endY = (center.y + Math.sin(angle + sweepRadians) * (size.y / 2D)) - model.depthY;
        xs[steps] = (float)endX;
        ys[steps] = (float)endY;
        xs[steps + 1] = (float)endX;
        ys[steps + 1] = (float)(endY + model.depthY);
        for(int i = 0; i < steps; i++)
        {
            double x = center.x + Math.cos(angle) * (size.x / 2D);
            double y = (center.y + Math.sin(angle) * (size.y / 2D)) - model.depthY;
            xs[i] = (float)x;
            ys[i] = (float)y;
            xs[xs.length - 1 - i] = (float)x;
            ys[ys.length - 1 - i] = (float)(y + model.depthY);
            angle += step;
        }

        // The wall uses a darker shade of the slice colour. The style's colour is restored
        // afterwards, because the same style later draws the top face.
        Color originalColor = dataPoint.style.fillColor;
        dataPoint.style.fillColor = originalColor.darker();
        // Without advanced rendering the float outline is truncated to integer points and drawn as
        // a polygon.
        if(!model.advancedRendering) {
            Point pointArray[] = new Point[xs.length];
            for(int i = 0; i < xs.length; i++)
                pointArray[i] = new Point((int)xs[i], (int)ys[i]);

            dataPoint.style.fillPolygon(g, pointArray);
        } else
	{
            dataPoint.style.getRenderer().fillArea(g, xs, ys);
        }
        dataPoint.style.fillColor = originalColor;
    }

    /**
     * Reads five elements per iteration in the same order addConnector stores them, then fills
     * that slice's rim wall.
     */
    private void drawConnectors(Graphics g)
    {
        for(Enumeration enumeration = connectorLines.elements(); enumeration.hasMoreElements();
            fillArcSegment(g, (DataPoint)enumeration.nextElement(), (Point)enumeration.nextElement(), (Point)enumeration.nextElement(), ((Integer)enumeration.nextElement()).intValue(), ((Integer)enumeration.nextElement()).intValue()));
    }

    /**
     * Reads the (point, xs, ys) triples in sinValues order and fills each radial wall quad in a
     * darker shade, restoring the style colour afterwards.
     */
    private void drawSliceFills(Graphics g)
    {
        Enumeration enumeration = sliceShapes.elements();
        while(enumeration.hasMoreElements()) 
        {
            DataPoint dataPoint = (DataPoint)enumeration.nextElement();
            float xs[] = (float[])enumeration.nextElement();
            float ys[] = (float[])enumeration.nextElement();
            Color originalColor = dataPoint.style.fillColor;
            dataPoint.style.fillColor = originalColor.darker();

            if(!model.advancedRendering) {
                Point pointArray[] = new Point[4];
                for(int i = 0; i < pointArray.length; i++)
                {
		    // Corners are rounded to the nearest pixel for the integer polygon path.
		    pointArray[i] = new Point(Math.round(xs[i]), Math.round(ys[i]));
                }

                dataPoint.style.fillPolygon(g, pointArray);
            } else
            {
                dataPoint.style.getRenderer().fillArea(g, xs, ys);
            }
            dataPoint.style.fillColor = originalColor;
        }
    }

    /**
     * Returns the rim point at the given angle in degrees around a pixel centre, using half of
     * chartSize as the radii.
     */
    private Point offsetPoint(Point point, int angle)
    {
        double radians = (angle / 180D) * Math.PI;
        int x = (int)Math.round((chartSize.x / 2) * Math.cos(radians)) + point.x;
        int y = (int)Math.round((chartSize.y / 2) * Math.sin(radians)) + point.y;
        return new Point(x, y);
    }

    public double getRadiusY()
    {
        return radiusY;
    }

    public Color getColor()
    {
        return color;
    }

    public Font getFont()
    {
        return font;
    }

    public int getLabelPosition()
    {
        return labelPosition;
    }

    public Color getLabelColor()
    {
        // This is the leader-line colour; label text uses color instead.
        return labelPainter.lineColor;
    }


    /**
     * Creates the percent format on first use with the model's locale.
     */
    public Format getFormat2()
    {
        if(percentFormat == null)
            initPercentFormat();
        return percentFormat;
    }

    public boolean isShowPercent()
    {
        return showPercent;
    }

    public int getStartAngle()
    {
        return startAngle;
    }

    public boolean isShowLabel()
    {
        return showLabel;
    }

    public boolean isShowValue()
    {
        return showValue;
    }

    public double getRadiusX()
    {
        return radiusX;
    }

    public double getCenterX()
    {
        return centerX;
    }

    public double getCenterY()
    {
        return centerY;
    }

    // Shapes are stored in groups of three (point, xs, ys), ordered by descending sine of their angle.
    private void insertSliceShape(int angle, DataPoint dataPoint, Point point, float x1, float y1, float x2, float y2, float x3, float y3)
    {
        // Brings the angle into range before taking its sine for ordering.
        for(; angle > 360; angle -= 360);
        int index = 0;
        double sin = Math.sin((angle / 180D) * Math.PI);
        // Finds the first group whose sine is not larger, so shapes are kept in descending sine
        // order. For example, with sines [0.9, 0.2] a new 0.5 goes at index 1, which is position 3
        // in sliceShapes.
        for(; index < sinValues.size() && sin < ((Double)sinValues.elementAt(index)).doubleValue(); index++);
        sinValues.insertElementAt(new Double(sin), index);
        // Each sort key covers three sliceShapes entries, so multiplying by 3 keeps the two
        // vectors aligned.
        int position = index * 3;
        sliceShapes.insertElementAt(dataPoint, position++);
        float xs[] = new float[4];
        float ys[] = new float[4];
        // The first corner is the slice centre; the three given points complete the quad.
        xs[0] = point.x;
        ys[0] = point.y;
        xs[1] = x1;
        ys[1] = y1;
        xs[2] = x2;
        ys[2] = y2;
        xs[3] = x3;
        ys[3] = y3;
        sliceShapes.insertElementAt(xs, position++);
        sliceShapes.insertElementAt(ys, position);
    }

    /**
     * value is a fraction. For example, 0.25 is shown by the percent formatter as 25 percent.
     */
    protected String formatPercent(double value)
    {
        if(percentFormat == null)
            loadPercentFormat();
        return percentFormat.format(value);
    }

    /**
     * Sets a slice's explode offset (minValue) that the draw passes read. A missing series or an
     * out-of-range index is caught and ignored, which leaves the chart unchanged.
     */
    public synchronized void setSliceValue(int index, double offset) {
        try
        {
            if(pieSeries == null)
                pieSeries = series[0];
            pieSeries.getPoint(index).minValue = offset;
        }
        catch(NullPointerException e) { }
        catch(ArrayIndexOutOfBoundsException e) { }
    }

    /**
     * A null format resets the inherited numberFormat to the default instance. A NumberFormat also
     * creates a default-locale percent format, but only if none exists yet.
     */
    public void setFormat(Format format)
    {
        super.setFormat(format);
        if(format == null)
            numberFormat = NumberFormat.getInstance();
        else
        if(format instanceof NumberFormat && percentFormat == null)
        {
            percentFormat = NumberFormat.getPercentInstance();
        }
    }

    /**
     * Values of 1 or more are ignored and the previous radius is kept.
     */
    public void setRadiusY(double d)
    {
        if(d < 1.0D) {
            radiusY = d;
	}
    }

    public void setColor(Color newColor)
    {
        color = newColor;
    }

    public void setFont(Font newFont)
    {
        font = newFont;
    }

    /**
     * Any value outside 0..2 falls back to 1. For example, 5 becomes 1.
     */
    public void setLabelPosition(int position)
    {
        if(position >= 0 && position <= 2)
            labelPosition = position;
        else
            labelPosition = 1;
    }

    public void setLabelColor(Color labelColor)
    {
        labelPainter.setLineColor(labelColor);
    }


    /**
     * Only a null argument does anything: it replaces the percent format with the default-locale
     * one.
     */
    public void resetFormat(Format format)
    {
        if(format == null)
            percentFormat = NumberFormat.getPercentInstance();
    }

    public void setShowPercent(boolean show)
    {
        showPercent = show;
    }

    /**
     * The loops bring the angle into 0..360 inclusive. For example, -90 becomes 270 and 720
     * becomes 360.
     */
    public void setStartAngle(int angle)
    {
        if(startAngle >= 0 || startAngle <= 360)
        {
            startAngle = angle;
        }
	while(startAngle < 0)
        {
            startAngle += 360;
        }
	while(startAngle > 360)
        {   
	    startAngle -= 360;
        }
    }

    public void setShowLabel(boolean show)
    {
        showLabel = show;
    }

    public void setShowValue(boolean show)
    {
        showValue = show;
    }

    public void setRadiusX(double d)
    {
        if(d < 1.0D)
            radiusX = d;
    }

    /**
     * An out-of-range value such as 1.5 becomes 0.5 rather than being clamped to 1.
     */
    public void setCenterX(double d)
    {
        if(d < 0.0D || d > 1.0D)
            centerX = 0.5D;
        else
            centerX = d;
    }

    public void setCenterY(double d)
    {
        if(d < 0.0D || d > 1.0D)
            centerY = 0.5D;
        else
            centerY = d;
    }

    /**
     * Uses model.locale. If that locale's resources are missing, it prints errorMessage2 and falls
     * back to the default-locale percent format.
     */
    protected void initPercentFormat()
    {
        try
        {
            percentFormat = NumberFormat.getPercentInstance(model.locale);
        }catch(MissingResourceException e)
        {
            System.out.println(errorMessage2);
            percentFormat = NumberFormat.getPercentInstance();
        }
    }

    protected void loadPercentFormat()
    {
        try
        {
            percentFormat = NumberFormat.getPercentInstance(model.locale);
        }catch(MissingResourceException e)
        {
            System.out.println(errorMessage2);
            percentFormat = NumberFormat.getPercentInstance();
        }
    }


    // XOR-decodes the message text stored in errorMessage2.
    static 
    {
        char chars[] = "".toCharArray();
        int length = chars.length;
        int index = 0;
        int limit = length;
        char buffer[] = chars;
        int state;
        // State 0 transforms one character and state 1 checks whether the end has been reached; a
        // one-character buffer starts in state 0.
        if(length == 1)
            state = 0;
        else
            state = 1;
        while(true)
        {
            if(state == 0)
            {
                char target[] = buffer;
                int position = index;
                while(true)
                {
                    char c = target[position];
                    int key;
                    // The key cycles through five values, chosen by index modulo 5.
                    switch(index % 5)
                    {
                    case 0:
                        key = 28;
                        break;

                    case 1:
                        key = 81;
                        break;

                    case 2:
                        key = 127;
                        break;

                    case 3:
                        key = 116;
                        break;

                    default:
                        key = 126;
                        break;
                    }
                    target[position] = (char)(c ^ key);
                    index++;
                    // When limit is nonzero, only one character is processed before control
                    // returns to the end check.
                    if(limit != 0)
                        break;
                    target = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            // Once every character has been processed, the buffer becomes the interned
            // errorMessage2.
            if(limit <= index)
            {
                errorMessage2 = (new String(buffer)).intern();
                break;
            }
            state = 0;
        }
    }
};
