/*
 * Request body that turns a map of string keys and values into form-url-encoded text. Each key and
 * value is percent-encoded as UTF-8 with URLEncoder, and pairs are joined as key=value with '&'. A
 * non-empty result gets a leading '?', and an empty map gives an empty string. The RequestPayload
 * byte methods all go through encodeParams and take the UTF-8 bytes of that text, and every
 * content-type method returns null.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class FormUrlEncodedBody implements RequestPayload {

	static Archive archive;
	
	/**
	 * The reference is kept as given, so later changes to the map show up in later encodes. Keys
	 * and values must be Strings or the casts throw ClassCastException, and parameter order
	 * follows the map's own iteration order.
	 */
	final Map params;
	
	public FormUrlEncodedBody(final Map params) {
		this.params = params;
	}
	
	/**
	 * Any RuntimeException is wrapped with a tag through ExceptionWrapper, and every other
	 * Throwable goes through rethrow, so the checked UnsupportedEncodingException from URLEncoder
	 * can escape without a throws clause. A guard of 211161436 throws IllegalStateException on the
	 * first entry or on an empty map.
	 */
	public String encodeMap(int guard) {
		try
		{
			try
			{
				StringBuilder builder = new StringBuilder();

				// The '&' is appended in the loop's update step after each pair, so {a=1, b=2}
				// builds 'a=1&b=2&' before the trailing character is dropped.
				for (Iterator iterator = this.params.entrySet().iterator(); iterator.hasNext(); builder.append("&"))
				{
					if (guard == 211161436)
					{
						throw new IllegalStateException();
					}

					Map.Entry entry = (Map.Entry)iterator.next();
					String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
					String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
					builder.append(key).append("=").append(value);
				}

				// Length is zero only when the map had no entries, since each entry adds at least
				// '=' and '&'.
				if (builder.length() == 0)
				{
					if (guard == 211161436)
					{
						throw new IllegalStateException();
					}

					return "";
				}
				else
				{
					// Drops the final '&' and prepends '?', so the example above becomes
					// '?a=1&b=2'.
					builder.deleteCharAt(builder.length() - 1);
					builder.insert(0, "?");
					return builder.toString();
				}
			}
			catch (RuntimeException e)
			{
				throw ExceptionWrapper.wrapError(e, "wi.ak(" + ')');
			}
		}
		catch (Throwable thrown)
		{
			throw rethrow(thrown);
		}
	}
	
	/**
	 * Same encoding as encodeMap but with no guard check or exception wrapping;
	 * UnsupportedEncodingException is declared instead.
	 */
	public String buildQueryString() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = this.params.entrySet().iterator();

        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
            String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
            builder.append(key).append("=").append(value).append("&");
        }

        if (builder.length() == 0)
        {
            return "";
        }
        else
        {
            builder.deleteCharAt(builder.length() - 1);
            builder.insert(0, "?");
            return builder.toString();
        }
	}
	
	/**
	 * Identical to buildQueryString.
	 */
	public String buildQueryText() throws UnsupportedEncodingException {
		StringBuilder builder = new StringBuilder();
        Iterator iterator = this.params.entrySet().iterator();

        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
            String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
            builder.append(key).append("=").append(value).append("&");
        }

        if (builder.length() == 0)
        {
            return "";
        }
        else
        {
            builder.deleteCharAt(builder.length() - 1);
            builder.insert(0, "?");
            return builder.toString();
        }
	}
	
	/**
	 * Identical to buildQueryString.
	 */
	public String buildQuery() throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = this.params.entrySet().iterator();

        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)iterator.next();
            String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
            String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
            builder.append(key).append("=").append(value).append("&");
        }

        if (builder.length() == 0)
        {
            return "";
        }
        else
        {
            builder.deleteCharAt(builder.length() - 1);
            builder.insert(0, "?");
            return builder.toString();
        }
	}
	
	/**
	 * Shared entry point for the byte methods. For a non-null body it repeats the encodeMap loop
	 * inline, with the same guard value check and the same wrapping tag.
	 */
	public static String encodeParams(FormUrlEncodedBody body, int guard) throws UnsupportedEncodingException {
        if (body == null)
        {
            return body.encodeMap(guard);
        }
        else
        {
            try
            {
                StringBuilder builder = new StringBuilder();
                Iterator iterator = body.params.entrySet().iterator();

                while (iterator.hasNext())
                {
                    if (guard == 211161436)
                    {
                    	throw new IllegalStateException();
                    }
                    Map.Entry entry = (Map.Entry)iterator.next();
                    String key = URLEncoder.encode((String)entry.getKey(), "UTF-8");
                    String value = URLEncoder.encode((String)entry.getValue(), "UTF-8");
                    builder.append(key).append("=").append(value).append("&");
                }

                if (builder.length() == 0)
                {
                	if (guard == 211161436)
                    {
                    	throw new IllegalStateException();
                    }
                    return "";
                }
                else
                {
                    builder.deleteCharAt(builder.length() - 1);
                    builder.insert(0, "?");
                    return builder.toString();
                }
            }
            catch (RuntimeException e)
            {
                throw ExceptionWrapper.wrapError(e, "wi.ak(" + ')');
            }
        }
    }

	
	@Override
	public SpriteLoader2 getContentTypeQ() {
		return null;
	}

	@Override
	public SpriteLoader2 getContentTypeJ() {
		return null;
	}

	@Override
	public SpriteLoader2 getContentTypeF() {
		return null;
	}

	@Override
	public SpriteLoader2 getContentType(int guard) {
		try
        {
            return null;
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrapError(e, "wi.an(" + ')');
        }
	}
	
	@Override
	public byte[] toBytesL() throws UnsupportedEncodingException {
		// Encodes the map and takes its UTF-8 bytes; an empty map yields a zero-length array.
		return encodeParams(this, 1105549199).getBytes("UTF-8");
	}

	@Override
	public byte[] toBytesC() throws UnsupportedEncodingException {
		return encodeParams(this, -1578893008).getBytes("UTF-8");
	}

	@Override
	public byte[] toBytesM() throws UnsupportedEncodingException {
		return encodeParams(this, -1254107479).getBytes("UTF-8");
	}

	/**
	 * The guard argument is ignored, and a fixed value is passed on to encodeParams.
	 */
	@Override
	public byte[] toBytes(short guard) throws UnsupportedEncodingException {
		try
        {
            return encodeParams(this, -2055112887).getBytes("UTF-8");
        }
        catch (RuntimeException e)
        {
            throw ExceptionWrapper.wrapError(e, "wi.az(" + ')');
        }
	}
	
    /**
     * The cast to the type parameter T is unchecked, so the compiler lets any Throwable escape.
     * The declared RuntimeException return lets callers write 'throw rethrow(...)', although the
     * method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T)thrown;
    }

	// Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
	public static Archive client;
}
