/*
 * Mutable holder of an item id, name, quantity and value; the empty constructor leaves every field
 * at its Java default.
 */
package com.example.essentialsplus.data;

public class TopItem
{
    public int id;
    public String name;
    public long qty;
    public long value;

    public TopItem() {}
    public TopItem(int id, String name, long qty, long value)
    {
        this.id = id;
        this.name = name;
        this.qty = qty;
        this.value = value;
    }
}
