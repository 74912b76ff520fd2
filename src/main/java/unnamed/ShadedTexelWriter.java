/*
 * Adds no members; every drawing behaviour is inherited unchanged from SpanRasterizer.
 */
package unnamed;

public class ShadedTexelWriter extends SpanRasterizer {}
