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
		final double[] buf0 = new double[count];
		final double[] buf1 = new double[count];
		final double[] buf2 = new double[count];
		final double[] buf3 = new double[count];
		int field;

		for (int i = 0; i < count; ++i) {
			buf0[i] = firstValue(i);
		}

		for (field=0; fillStep(count, field, buf1, buf2, buf3); ++field) {
			addSeries(field, buf0, buf1, buf2, buf3);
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
	protected boolean fillStep(int count, int position, double buf0[],
	double buf1[], double buf2[]) {
		final ChartComponentView view = (ChartComponentView) chart;
		try {
			if (view.seriesStates[position] == 0 || view.seriesStates[position] == 1) {
				for (int i = 0; i < count; ++i) {
					buf0[i] = nextValue(i);
				}
				return true;
			} else if (view.seriesStates[position] == 2) {
				for (int i = 0; i < count; ++i) {
					buf2[i] = nextValue(i);
				}
				for (int i = 0; i < count; ++i) {
					buf1[i] = nextValue(i);
				}
				for (int i = 0; i < count; ++i) {
					buf0[i] = nextValue(i);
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
		String token = readLine(input);
		while (token != null) {
			if (token.length() > 1) {
				rows.addElement(new StringTokenizer(token, ","));
			}
			token = readLine(input);
		}
	}
}
