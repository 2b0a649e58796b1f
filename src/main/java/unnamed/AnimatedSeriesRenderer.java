/*
 * Draws a gauge that also holds a peak for point 0 of series 0. Each paint raises threshold to the
 * largest endValue seen so far. It then swaps that peak value, the marker element and mode 3 onto
 * the series and draws the marker. Finally it restores the saved value, element and mode before
 * the normal gauge paint.
 */
package unnamed;

import java.awt.Graphics;

public class AnimatedSeriesRenderer extends GaugePlot
{
	PlotElement marker;
	double threshold = 0.0d;
	boolean enabled = true;
	private double savedValue;
	private PlotElement savedMarker;
	private int savedMode;

	public AnimatedSeriesRenderer(DataSeries[] seriesData, ArcScale axis,
		Background a_bounds)
	{
		super(seriesData, axis, a_bounds);
		marker = new PlotElement(a_bounds.context);
	}

	/**
	 * Restarts the held peak from the gauge minimum, so the next paint holds whatever the current
	 * value is.
	 */
	public void resetThreshold()
	{
		threshold = gauge.min;
	}

	/**
	 * Synchronized because the series is changed in place between saving and restoring; when
	 * disabled, only the normal gauge is drawn.
	 */
	public synchronized void paint(Graphics g)
	{
		if (g == null)
		{
			return;
		}
		if (!enabled)
		{
			super.paint(g);
			return;
		}

		savedValue = this.series[0].getPoint(0).endValue;
		savedMarker = this.series[0].style;
		savedMode = mode;

		// The peak only ever rises here; it drops only through resetThreshold or setThreshold.
		if (this.series[0].getPoint(0).endValue > threshold)
		{
			threshold = this.series[0].getPoint(0).endValue;
		}

		this.series[0].getPoint(0).setEndValue(threshold);
		this.series[0].setAxis(marker);
		mode = 3;
		super.gauge.refresh();

		drawMarker(0, g);

		this.series[0].getPoint(0).setEndValue(savedValue);
		this.series[0].setAxis(savedMarker);
		mode = savedMode;
		super.paint(g);
	}

	public PlotElement getMarker()
	{
		return marker;
	}

	public double getThreshold()
	{
		return threshold;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setMarker(PlotElement a)
	{
		marker = a;
	}

	public void setThreshold(double limit)
	{
		threshold = limit;
	}

	public void setEnabled(boolean on)
	{
		this.enabled = on;
	}
}
