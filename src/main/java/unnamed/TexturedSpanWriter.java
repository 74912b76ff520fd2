/*
 * Declares TexturedSpanWriter, an empty subclass that inherits everything from SpanRasterizer.
 */
package unnamed;

public class TexturedSpanWriter extends SpanRasterizer {}
