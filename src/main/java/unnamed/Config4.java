/*
 * Plain node holding an index, count, value and a next link, plus volatile state and payload whose
 * writes are visible across threads.
 */
package unnamed;

public class Config4 {
    Config4 next;
    public static final int FLAG_TWO = 2;

    public volatile int state = 0;

    public int count;

    int index;

    public volatile Object payload;

    public static final int FLAG_ONE = 1;

    Object value;

    Config4() {}
}
