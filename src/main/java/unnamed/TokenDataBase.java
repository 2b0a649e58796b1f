package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The base of the data loaders: opens a source through the host, reads it line by
 * line, hands out the values of each row in turn and adds the series to the chart.
 */
public abstract class TokenDataBase {

	protected ChartApi chart;
	protected AppHost app;
	/** The open source, or null. */
	protected BufferedReader input;
	/** One tokenizer per row read. */
	protected Vector rows;

	protected TokenDataBase(ChartApi chart, AppHost app) {
		this.chart = chart;
		this.app = app;
	}

	/** Opens the named source (a URL, or a name the host resolves); null if it cannot. */
	protected BufferedReader openInput(String url) {
		InputStream in = app.openResource(url);
		// A null stream from the host comes back as null, so callers must check before reading.
		return in == null ? null : new BufferedReader(new InputStreamReader(in));
	}

	/** The next line, or null at the end or on a read error. */
	protected String readLine(BufferedReader in) {
		try {
			return in.readLine();
		} catch (IOException e) {
			// A read error looks like the end of input, so it just ends the rows.
			return null;
		}
	}

	/** Closes the source; false if that failed. */
	protected boolean finishInput(BufferedReader in) {
		try {
			in.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** The first value of the row (its x); missing if the row is empty. */
	protected double firstValue(int row) {
		try {
			return nextValue(row);
		} catch (NoSuchElementException e) {
			// Only a row with no tokens at all gives the missing marker here; later nextValue
			// calls on that row still throw.
			return Double.NEGATIVE_INFINITY;
		}
	}

	/**
	 * The next value of the row; a cell that is not a number is a missing value
	 * (Double.NEGATIVE_INFINITY). Throws NoSuchElementException past the row's end.
	 */
	protected double nextValue(int row) {
		// Each call consumes one token of that row's tokenizer, so values come out in order and
		// cannot be read twice.
		String cell = ((StringTokenizer) rows.elementAt(row)).nextToken().trim();
		try {
			return Double.parseDouble(cell);
		} catch (NumberFormatException e) {
			// A cell reading -Infinity parses to the same value and so also counts as missing.
			return Double.NEGATIVE_INFINITY;
		}
	}

	/**
	 * Adds the series number index to the chart: the values y at x, and for a
	 * three-column series (state 2) also the lows and the highs.
	 */
	protected void addSeries(int index, double[] x, double[] y, double[] lows, double[] highs) {
		// index is zero-based and the name counts from one: index 0 gives "Series 1".
		String name = "Series " + (index + 1);
		// chart must be a ChartComponentView, and index must lie within its seriesStates.
		if (((ChartComponentView) chart).seriesStates[index] == 2)
			chart.addCandle(name, x, y, lows, highs);
		else
			chart.addScatter(name, x, y);
	}
}
