/*
 * Loads ObjectArrayReader instances by id through a cache and provides a hash of a Rect's width
 * and x.
 */
package unnamed;

public class ModelLoader3
{

	public static final int NEGATIVE_THREE = -3;
	public static final int NEGATIVE_TWO = -2;
	public static final int ONE = 1;
	public static final int SIZE_EIGHT_B = 8;
	public static final int SIXTY_FIVE = 65;
	static final int SIZE_ELEVEN = 11;
	static final int SIZE_THIRTY_FOUR = 34;
	public static final int PRIORITY_EIGHT = 8;
	static final int SIZE_EIGHT = 8;
	static final int HASH_SEED = 1_076_101_519;

	public static int computeHash(Rect rect)
	{
		return rect.width * 1740646629 + rect.x * -1025192959;
	}

	public static ObjectArrayReader loadModel(int id, int dummy)
	{
		try
		{
			// A cache hit returns the stored reader. On a miss, the raw bytes for id are fetched
			// from ObjectArrayReader.archive, parsed through a Buffer2, stored under id and
			// returned, so later calls for the same id reuse the reader.
			ObjectArrayReader reader = (ObjectArrayReader) ObjectArrayReader.cache.get(id);
			if (reader != null)
			{
				return reader;
			}
			else
			{
				byte[] data = ObjectArrayReader.archive.fetch(14, id, (byte) 126);
				reader = new ObjectArrayReader(new Buffer2(data));
				ObjectArrayReader.cache.store(reader, id);
				return reader;
			}
		}
		catch (RuntimeException e)
		{
			throw ExceptionWrapper.wrapError(e, new StringBuilder().append("kp.an(").append(')').toString());
		}
	}

	ModelLoader3() throws Throwable
	{
		throw new Error();
	}
}
