package unnamed;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Series data read from comma separated lines, one tokenizer per line.
 */
public class TokenizedSeries extends TokenDataBase {

	public TokenizedSeries(ChartApi chart, AppHost app) {
		super(chart, app);
	}


	/**
	 * Reads one leading value per row, then fills the value arrays
	 * field by field and adds each as a series.
	 */
	protected void computeSeries(boolean locked) {
		final int count = rows.size();
		if (count == 0) {
			return;
		}
		final double[] xs = new double[count];
		final double[] ys = new double[count];
		final double[] lows = new double[count];
		final double[] highs = new double[count];
		int field;

		for (int i = 0; i < count; ++i) {
			xs[i] = firstValue(i);
		}

		for (field=0; fillStep(count, field, ys, lows, highs); ++field) {
			addSeries(field, xs, ys, lows, highs);
		}
	}

	/** Opens the given source and loads series data from it. */
	public void load(String url) {
		input = openInput(url);
		if (input == null) {
			return;
		}
		rows = new Vector();
		this.readTokens();
		this.computeSeries(true);
		if (!finishInput(input)) {
			return;
		}
	}

	/**
	 * Fills the value arrays for the series at the given position,
	 * depending on its state; returns false when no values remain.
	 */
	protected boolean fillStep(int count, int position, double ys[],
	double lows[], double highs[]) {
		final ChartComponentView view = (ChartComponentView) chart;
		try {
			if (view.seriesStates[position] == 0 || view.seriesStates[position] == 1) {
				for (int i = 0; i < count; ++i) {
					ys[i] = nextValue(i);
				}
				return true;
			} else if (view.seriesStates[position] == 2) {
				for (int i = 0; i < count; ++i) {
					highs[i] = nextValue(i);
				}
				for (int i = 0; i < count; ++i) {
					lows[i] = nextValue(i);
				}
				for (int i = 0; i < count; ++i) {
					ys[i] = nextValue(i);
				}
				return true;
			}
			return false;
		} catch (NoSuchElementException ex) {
			return false;
		} catch (ArrayIndexOutOfBoundsException ex) {
			return false;
		}
	}

	/** Reads all lines longer than one char as comma tokenizers. */
	protected void readTokens() {
		String line = readLine(input);
		while (line != null) {
			if (line.length() > 1) {
				rows.addElement(new StringTokenizer(line, ","));
			}
			line = readLine(input);
		}
	}
}
