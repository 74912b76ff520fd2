/*
 * Checks FormUrlEncodedBody and the UrlEncoder methods on spaces, reserved characters and
 * non-ASCII text.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * Form bodies and URL encoding of reserved characters.
 */
public class UrlEncodingTest
{
	@Test
	public void formBodyEncodesMapInOrder() throws Exception
	{
		Map<String, String> params = new LinkedHashMap<>();
		params.put("name", "x y");
		params.put("q", "a&b=c/é");
		FormUrlEncodedBody body = new FormUrlEncodedBody(params);
		// Pairs come out in map insertion order after a '?', with é as the two UTF-8 bytes %C3%A9.
		assertEquals("?name=x+y&q=a%26b%3Dc%2F%C3%A9", new String(body.toBytes((short) 0), "UTF-8"));
		assertEquals("", new FormUrlEncodedBody(Collections.emptyMap()).encodeMap(0));
	}

	@Test
	public void reservedCharactersArePercentEncoded()
	{
		// Unlike the form body, é and € each become one byte here (%E9, %80), and '~' is encoded
		// while . - * _ letters and digits are kept.
		assertEquals("a+b%26c%3Dd%2F%E9%80%7E.-*_Z9", UrlEncoder.urlEncode("a b&c=d/é€~.-*_Z9"));
	}

	@Test
	public void encoderVariantsMatchUrlEncode()
	{
		assertEquals("a+b%2FZ9", UrlEncoder.encodeVariantA("a b/Z9"));
		assertEquals("a+b%2FZ9", UrlEncoder.encodeVariantB("a b/Z9"));
	}
}
