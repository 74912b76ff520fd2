/*
 * Holds the version file name; the constructor throws, so no instance can be created.
 */
package unnamed;

public class VersionFileNames
{
	public static final String VERSION_FILE = "version.dat";

	VersionFileNames() throws Throwable
	{
		throw new Error();
	}
}
