/*
 * Read-only view of a height, a width and an integer value per index.
 */
package unnamed;

public interface ResponseCache {

	int getHeight();

	int getWidth();

	int getValueAt(int index);

}
