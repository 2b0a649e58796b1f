package unnamed;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;

public class ScaledDecimalFormat extends DecimalFormat
{
	static final double M = 1000000000;
	static final double K1 = 1000000;
	static final double K2 = 1000;
	static final double K3 = 100;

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

		if (number >= M)
		{
			buf = super.format(number / M, result, fieldPosition);
			buf.append("B");

			return buf;
		}

		if (number >= K1)
		{
			buf = super.format(number / K1, result, fieldPosition);
			buf.append("M");

			return buf;
		}

		if (number >= K2)
		{
			buf = super.format(number / K2, result, fieldPosition);
			buf.append("K");

			return buf;
		}

		if (number >= K3)
		{
			buf = super.format(number / K3, result, fieldPosition);
			buf.append("H");

			return buf;
		}

		if (number <= -M)
		{
			buf = super.format(number / M, result, fieldPosition);
			buf.append("B");

			return buf;
		}

		if (number <= -K1)
		{
			buf = super.format(number / K1, result, fieldPosition);
			buf.append("M");

			return buf;
		}

		if (number <= -K2)
		{
			buf = super.format(number / K2, result, fieldPosition);
			buf.append("K");

			return buf;
		}

		if (number <= -K3)
		{
			buf = super.format(number / K3, result, fieldPosition);
			buf.append("H");

			return buf;
		}

		return super.format(number, result, fieldPosition);
	}
}
