/*
 * Supplies SizeMode values by index and through five fixed accessors.
 */
package unnamed;

public interface ValueSource {
	SizeMode valueAt(int index);

	SizeMode primary();

	SizeMode secondary();

	SizeMode tertiary();

	SizeMode quaternary();

	SizeMode fallback();
}
