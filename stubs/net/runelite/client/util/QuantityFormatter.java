// Stand-in for the host client's quantity formatting, written from the project's callers.
package net.runelite.client.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class QuantityFormatter
{
	private static final String[] SUFFIXES = {"", "K", "M", "B"};

	private static final NumberFormat NUMBER_FORMATTER = NumberFormat.getInstance(Locale.ENGLISH);

	private static final DecimalFormat DECIMAL_FORMATTER = new DecimalFormat("#,###.#", DecimalFormatSymbols.getInstance(Locale.ENGLISH));

	/** Groups thousands: 1234567 gives "1,234,567". */
	public static synchronized String formatNumber(long number)
	{
		return NUMBER_FORMATTER.format(number);
	}

	public static synchronized String formatNumber(double number)
	{
		return NUMBER_FORMATTER.format(number);
	}

	/**
	 * Stack-size style, a whole number of the largest suffix whose value fits: 999 gives "999",
	 * 1500 gives "1K", 1500000 gives "1M"; below 100,000 the number is shown whole with commas.
	 */
	public static synchronized String quantityToStackSize(long quantity)
	{
		if (quantity < 0)
		{
			// Long.MIN_VALUE has no positive counterpart.
			return "-" + (quantity == Long.MIN_VALUE ? "9.2E18" : quantityToStackSize(-quantity));
		}
		if (quantity < 100_000)
		{
			return NUMBER_FORMATTER.format(quantity);
		}
		int power = (int) Math.min(SUFFIXES.length - 1, Math.log10(quantity) / 3);
		double value = quantity / Math.pow(1000, power);
		String formatted = value < 10 && power > 1
			? DECIMAL_FORMATTER.format(Math.floor(value * 10) / 10)
			: NUMBER_FORMATTER.format((long) Math.floor(value));
		return formatted + SUFFIXES[power];
	}

	/**
	 * The game's decimal stack style: below 10,000 the number itself; then K or M with one
	 * decimal where it is not zero (12,345 gives "12.3K", 1,200,000 gives "1.2M").
	 */
	public static String quantityToRSDecimalStack(int quantity)
	{
		String sign = quantity < 0 ? "-" : "";
		long q = Math.abs((long) quantity);
		if (q < 10_000)
		{
			return sign + q;
		}
		int power = q >= 1_000_000_000 ? 3 : q >= 1_000_000 ? 2 : 1;
		long divisor = (long) Math.pow(1000, power);
		long whole = q / divisor;
		long tenth = (q % divisor) * 10 / divisor;
		return sign + whole + (tenth == 0 ? "" : "." + tenth) + SUFFIXES[power];
	}
}
