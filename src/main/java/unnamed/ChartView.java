/*
 * Paints a bar chart in a fixed order of layers: titles, background, both axis sections, the bar
 * plot, any extra layers, and the legend when shown. init builds the parts, a StandardBarPlot with
 * uniform cleared and an ItemListLayout, at a size of 640 by 480.
 */
package unnamed;

import java.awt.Graphics;
import java.util.Locale;

/**
 * A chart view with titles, a background, left and right axis
 * sections and a bar plot.
 */
public class ChartView extends PlotBase {
	BarChartPlot content;
	boolean alternateMode = false;

	public ChartView() {
	}

	public ChartView(String s) {
		super(s);
	}

	/**
	 * Repaints only when a graphics context is already held; otherwise nothing happens.
	 */
	public void reset() {
		if (graphics == null) {
			return;
		}
		this.paint(graphics);
	}

	/** Draws all areas in this chart window. */
	public void paint(Graphics g) {
		if (g == null) {
			return;
		}
		super.reset();
		titles.paint(g);
		background.paint(g);
		// Each axis is handled on every pass: it is painted when shown and refreshed when hidden.
		if (this.showXAxis) {
			xAxis.paint(g);
		} else {
			xAxis.refresh();
		}
		if (this.showYAxis) {
			yAxis.paint(g);
		} else {
			yAxis.refresh();
		}

		// Alternate mode draws the same plot with paintHighlighted instead of paint.
		if (alternateMode) {
			content.paintHighlighted(g);
		} else {
			content.paint(g);
		}

		super.paintLayers(g);
		if (this.showLegend) {
			legend.paint(g);
		}
	}

	public BarChartPlot getContent() {
		return content;
	}

	public boolean isAlternateMode() {
		return alternateMode;
	}

	protected void setupAxes() {
		setXRange(new DateAxis2());
		xAxis.setStartFromZero(true);
		xAxis.setSide(Axis3.LEFT);
		setYRange(new Axis3());
		yAxis.setStartFromZero(true);
		yAxis.setSide(Axis3.BOTTOM);
	}

	protected void init() {
		createModel();
		setAxis(new Background());
		setController(new ChartTitles());
		allocateSeries();
		setupAxes();
		// uniform is cleared on the new plot before it is handed to setAxes.
		content = new StandardBarPlot();
		content.uniform = false;
		setAxes(content);
		setLayout(new ItemListLayout());
		setSize(640, 480);
	}

	public void setContent(BarChartPlot content) {
		this.content = content;
		setAxes(content);
	}

	/**
	 * Every call installs a fresh LabelGrid layout, including a call that sets the flag to false.
	 */
	public void setAlternateMode(boolean alternateMode) {
		this.alternateMode = alternateMode;
		setLayout(new LabelGrid());
	}

	public ChartView(String s, Locale locale) {
		super(s, locale);
	}

	public ChartView(Locale locale) {
		super(locale);
	}
}
