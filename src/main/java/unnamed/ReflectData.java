package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stands in for the engine's missing part: the class the fragment reaches as ReflectData, with only
 * the members the fragment uses; bodies are plain (no engine behaviour behind them).
 */
public class ReflectData {
	public int count;
	public int status;
	/**
	 * kinds, errors, fields, constValues, methods and argBlobs are public and start out null.
	 */
	public int[] kinds;
	public int[] errors;
	public Field[] fields;
	public int[] constValues;
	public Method[] methods;
	public byte[][][] argBlobs;
}
