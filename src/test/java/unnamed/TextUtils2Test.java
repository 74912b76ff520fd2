/*
 * Runs the TextUtils2 parse, validate, join and unescape helpers on boundary inputs such as the
 * int and long limits, stray signs, nulls and zero counts.
 */
package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The parse, validate and join helpers.
 */
public class TextUtils2Test
{
	@Test
	public void parseHelpers()
	{
		// -2147483648 is accepted even though its magnitude, 2147483648, is rejected below.
		assertEquals(-2147483648, TextUtils2.parseDecimalInt("-2147483648"));
		assertEquals(7, TextUtils2.parseDecimalInt("+7"));
		assertEquals(255, TextUtils2.parseIntWithRadix("ff", 16));
		assertEquals(Long.MIN_VALUE, TextUtils2.parseDecimalLong("-9223372036854775808"));
		// An empty string, a lone sign, a trailing letter and one past the int maximum must each
		// throw; fail(bad) names the input that parsed.
		for (String bad : new String[]{"", "-", "12a", "2147483648"})
		{
			try
			{
				TextUtils2.parseDecimalInt(bad);
				fail(bad);
			}
			catch (NumberFormatException expected)
			{
			}
		}
	}

	@Test
	public void validateHelpers()
	{
		assertTrue(TextUtils2.isValidIntSigned("-2147483648"));
		assertFalse(TextUtils2.isValidIntSigned("2147483648"));
		assertFalse(TextUtils2.isValidIntSigned("ff"));
		for (String signs : new String[]{"+-", "--", "-+"})
		{
			assertFalse(signs, TextUtils2.isValidIntSigned(signs));
		}
		assertTrue(TextUtils2.isValidLongBase36("9223372036854775807"));
		assertFalse(TextUtils2.isValidLongBase36("9223372036854775808"));
		assertTrue(TextUtils2.isAsciiAlnum('Z'));
		assertFalse(TextUtils2.isAsciiAlnum('_'));
	}

	@Test
	public void joinAndUnescape()
	{
		Object[] parts = {"a", null, "bc", "d"};
		assertEquals("anullbcd", TextUtils2.joinRange(parts, 0, 4));
		// The last argument is a count: start 1 with count 2 joins parts[1] and parts[2], and a
		// null element becomes the text null.
		assertEquals("nullbc", TextUtils2.joinRange(parts, 1, 2));
		assertEquals("", TextUtils2.joinRange(parts, 1, 0));
		assertEquals("a<b>c@d\ne", TextUtils2.unescapeTags("a<lt>b<gt>c<at>d<br>e"));
		// A '<' that starts no known tag is kept as it is.
		assertEquals("1 < 2<b", TextUtils2.unescapeTags("1 < 2<lt>b"));
		assertEquals("+5", TextUtils2.formatSignedInt(5, true));
	}
}
