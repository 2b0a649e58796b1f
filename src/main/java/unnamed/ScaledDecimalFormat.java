/*
 * Shortens large numbers by dividing by the biggest of a billion, a million, a thousand or a
 * hundred that the value reaches in magnitude. The matching letter B, M, K or H is appended after
 * the normally formatted result. For example, 2500000 becomes 2.5 formatted by the pattern plus M,
 * and -150 becomes -1.5 plus H. Values strictly between -100 and 100 are formatted unchanged. Only
 * the double overload is scaled; values formatted through DecimalFormat's long overload are not.
 */
package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;

public class ScaledDecimalFormat extends DecimalFormat
{
	static final double BILLION = 1000000000;
	static final double MILLION = 1000000;
	static final double THOUSAND = 1000;
	static final double HUNDRED = 100;

	public ScaledDecimalFormat()
	{
		super();
	}

	public ScaledDecimalFormat(String pattern)
	{
		super(pattern);
	}

	public ScaledDecimalFormat(String pattern, DecimalFormatSymbols symbols)
	{
		super(pattern, symbols);
	}

	public StringBuffer format(double number, StringBuffer result,
		FieldPosition fieldPosition)
	{
		StringBuffer buf;

		// Checked from largest to smallest so the first match picks the largest divisor; exactly
		// 1000 gives 1 plus K.
		if (number >= BILLION)
		{
			buf = super.format(number / BILLION, result, fieldPosition);
			buf.append("B");

			return buf;
		}

		if (number >= MILLION)
		{
			buf = super.format(number / MILLION, result, fieldPosition);
			buf.append("M");

			return buf;
		}

		if (number >= THOUSAND)
		{
			buf = super.format(number / THOUSAND, result, fieldPosition);
			buf.append("K");

			return buf;
		}

		if (number >= HUNDRED)
		{
			buf = super.format(number / HUNDRED, result, fieldPosition);
			buf.append("H");

			return buf;
		}

		// Negatives are tested separately with <=, so the sign stays on the scaled number, such as
		// -2000 giving -2 plus K.
		if (number <= -BILLION)
		{
			buf = super.format(number / BILLION, result, fieldPosition);
			buf.append("B");

			return buf;
		}

		if (number <= -MILLION)
		{
			buf = super.format(number / MILLION, result, fieldPosition);
			buf.append("M");

			return buf;
		}

		if (number <= -THOUSAND)
		{
			buf = super.format(number / THOUSAND, result, fieldPosition);
			buf.append("K");

			return buf;
		}

		if (number <= -HUNDRED)
		{
			buf = super.format(number / HUNDRED, result, fieldPosition);
			buf.append("H");

			return buf;
		}

		// Also reached by NaN, since it fails every comparison above.
		return super.format(number, result, fieldPosition);
	}
}
