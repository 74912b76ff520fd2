/*
 * Mutable holder of a name, an int category and a long value, settable through the constructor or
 * the public fields.
 */
package com.example.essentialsplus.data;

public class SourceValue
{
    public String name;
    public int category;
    public long value;

    public SourceValue() {}
    public SourceValue(String name, int category, long value)
    {
        this.name = name;
        this.category = category;
        this.value = value;
    }
}
