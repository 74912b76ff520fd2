/*
 * Looks up Definition entries by index, index pair, key or id; getSecondValue reads one
 * secondValues entry of a ValueTable with no bounds check.
 */
package unnamed;

public interface TypeLookup {
    Definition getByIndex(int index);

    Definition getByIndexPair(int index, int check);

    Definition getByKey(int key);

    Definition getById(int id);

    static int getSecondValue(ValueTable table, int index) {
        return table.secondValues[index];
    }
}
