/*
 * A SpanRasterizer subclass with an empty body; all behaviour is inherited.
 */
package unnamed;

public class AlphaSpanWriter extends SpanRasterizer {}
