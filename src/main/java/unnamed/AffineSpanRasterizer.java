/*
 * Declares a SpanRasterizer subtype that adds no members and inherits all behaviour.
 */
package unnamed;

public class AffineSpanRasterizer extends SpanRasterizer {
}
