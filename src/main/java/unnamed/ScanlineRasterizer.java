/*
 * Fills triangles row by row for a span-based rasterizer. drawShadedTriangle rounds the vertices
 * to whole pixels and uses plane equations to get per-pixel and per-row steps for a shade value
 * and for one texture value. It also works out the x slope of each edge. It then takes the vertex
 * with the smallest y as the top, clamps the lower vertices to the bottom boundary from
 * ArrayMover.Input, and moves any edge that starts above row 0 down to row 0. Finally it walks the
 * upper and lower halves, split at the middle vertex, and hands each row's left x, right x, row
 * offset, shade and texture value to drawTexturedSpanCopy.
 */
package unnamed;

/*  ScanlineRasterizer.java - software scanline rasterizer
 *
 *  Walks triangle edges row by row and hands each row to a span drawer,
 *  with clipping against the bottom and right edges and a depth test.
 */
public class ScanlineRasterizer extends SpanRasterizer
{
    /**
     * Reports ready unconditionally, since the class keeps no state that must be set up first.
     */
    @Override
    boolean isReady()
    {
        return true;
    }

    /** Splits the triangle at its middle vertex and fills the rows of both halves. */
    @Override
    void drawShadedTriangle(float ax, float ay, float az, float bx, float by, float bz, float aU,
            float aV, float bU, int aShade, int bShade,
            int cShade)
    {
        // rounded screen coordinates: b* are x, a* are y
        float x0 = (int) (bx + 0.5F);
        float x1 = (int) (by + 0.5F);
        float x2 = (int) (bz + 0.5F);
        float y0 = (int) (ax + 0.5F);
        float y1 = (int) (ay + 0.5F);
        float y2 = (int) (az + 0.5F);
        // Edge vectors from vertex 0 to vertices 1 and 2, in whole pixels after the rounding
        // above.
        float dx01 = x1 - x0;
        float dy01 = y1 - y0;
        float dx02 = x2 - x0;
        float dy02 = y2 - y0;
        // Twice the signed area, as the cross product of the two edge vectors; it is the shared
        // denominator of the shade gradient formulas below.
        float area = dx01 * dy02 - dx02 * dy01;
        // Zero area means the three rounded points lie on one line or coincide, so nothing is
        // drawn and the divisions by area below never see zero.
        if(area == 0.0F)
            return;

        float shade0 = aShade;
        float shade1 = bShade;
        float shade2 = cShade;
        float dShade01 = shade1 - shade0;
        float dShade02 = shade2 - shade0;
        // Solves the plane through the three shades for its x and y rates. Example: vertices
        // (0,0), (10,0), (0,10) with shades 0, 100, 0 give area 100, shadeStepX = (100*10 -
        // 0*0)/100 = 10 per pixel and shadeStepY = (0*10 - 100*0)/100 = 0 per row.
        float shadeStepX = (dShade01 * dy02 - dShade02 * dy01) / area;
        float shadeStepY = (dShade02 * dx01 - dShade01 * dx02) / area;

        // the texture gradients use the unrounded coordinates
        float exactDx01 = by - bx;
        float exactDy01 = ay - ax;
        float exactDx02 = bz - bx;
        float exactDy02 = az - ax;
        // Same cross product as area but taken from the unrounded positions; rounding can make one
        // area zero while the other is not, so each is checked before it is divided by.
        float exactArea = exactDx01 * exactDy02 - exactDx02 * exactDy01;
        if(exactArea == 0.0F)
            return;
        float dTex01 = aV - aU;
        float dTex02 = bU - aU;
        // Texture rates use the same plane formula as the shade rates, with aU, aV and bU as the
        // values at vertices 0, 1 and 2.
        float texStepX = (dTex01 * exactDy02 - dTex02 * exactDy01) / exactArea;
        float texStepY = (dTex02 * exactDx01 - dTex01 * exactDx02) / exactArea;

        // Each slope is the per-row x step of an edge (dx/dy); a horizontal edge gets 0 instead of
        // a division by zero.
        float slope12;
        if(y2 != y1)
            slope12 = (x2 - x1) / (y2 - y1);
        else
            slope12 = 0.0F;
        float slope01;
        if(y1 != y0)
            slope01 = dx01 / dy01;
        else
            slope01 = 0.0F;
        float slope02;
        if(y2 != y0)
            slope02 = dx02 / dy02;
        else
            slope02 = 0.0F;

        // Maps a row index to that row's start offset, so it needs an entry for every row from 0
        // up to just above the bottom boundary.
        int[] spans = ArrayMover.rowTable;
        // Rows at or below this value are not drawn: a top vertex at or past it ends the call, and
        // lower vertices are clamped to it, which only shortens the row counts.
        int clipBottomBoundary = ArrayMover.Input;

        // Case 1: vertex 0 is topmost, including ties with another vertex; the later branches take
        // vertex 1 and then vertex 2 as the top.
        if(y0 <= y1 && y0 <= y2)
        {
            if(y0 >= clipBottomBoundary)
                return;
            if(y1 > clipBottomBoundary)
                y1 = clipBottomBoundary;
            if(y2 > clipBottomBoundary)
                y2 = clipBottomBoundary;

            // Shade at column 1 of the top row, equal to shade0 + shadeStepX * (1 - x0). Because
            // it stays tied to that fixed column, each row only adds shadeStepY, however far the
            // edges move.
            float shade = shade0 - shadeStepX * x0 + shadeStepX;
            // Starting texture value comes from interpolateAttribute, given the top vertex's exact
            // position, its texture value and both texture rates.
            float texU = interpolateAttribute(bx, ax, aU, texStepX, texStepY);

            // Vertex 1 is the middle vertex: edgeX walks the long edge 0-2 all the way down, x0
            // walks edge 0-1 in the upper half and x1 walks edge 1-2 in the lower half.
            if(y1 < y2)
            {
                float edgeX = x0;
                // When the top is above the screen, both edges and the shade jump -y0 rows down to
                // row 0. Example: y0 = -4 and slope02 = 0.5 move edgeX right by 2.
                if(y0 < 0.0F)
                {
                    edgeX -= slope02 * y0;
                    x0 -= slope01 * y0;
                    shade -= shadeStepY * y0;
                    y0 = 0.0F;
                }
                // If the middle vertex is also above row 0, x1 moves along edge 1-2 to where that
                // edge crosses row 0.
                if(y1 < 0.0F)
                {
                    x1 -= slope12 * y1;
                    y1 = 0.0F;
                }
                // Picks which edge is on the left. With a sloped upper half, the long edge is on
                // the left when its slope is smaller. With a flat top (y0 == y1), both lower edges
                // meet at vertex 2, so the edge with the larger slope starts on the left.
                if(y0 != y1 && slope02 < slope01 || y0 == y1 && slope02 > slope12)
                {
                    float startRow = (int) (y0 + 0.5F);
                    float midRow = (int) (y1 + 0.5F);
                    // Row counts come from rounded rows; the vertices are already whole, so
                    // rounding only matters after clamping. Example: y0 = 2, y1 = 5, y2 = 9 give 3
                    // upper rows and 4 lower rows.
                    float lowerRows = (int) (y2 + 0.5F) - midRow;
                    float upperRows = midRow - startRow;
                    int sp = spans[(int) startRow];
                    // Decrementing first and then testing >= 0 runs the body exactly upperRows
                    // times, and not at all when the count is zero or negative.
                    while((upperRows -= 1.0F) >= 0.0F)
                    {
                        // The long edge gives the left x and the short edge the right x; both are
                        // cut to whole pixels for the span.
                        drawTexturedSpanCopy(pixels, sp, 0, 0, (int) edgeX, (int) x0, shade, shadeStepX, texU, texStepX);
                        edgeX += slope02;
                        x0 += slope01;
                        shade += shadeStepY;
                        // sp moves to the next row's start by adding stride.
                        sp += stride;
                        texU += texStepY;
                    }
                    // The lower half carries on from the same sp, edgeX, shade and texture value;
                    // only the short edge changes, to x1 on edge 1-2.
                    while((lowerRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpanCopy(pixels, sp, 0, 0, (int) edgeX, (int) x1, shade, shadeStepX, texU, texStepX);
                        edgeX += slope02;
                        x1 += slope12;
                        shade += shadeStepY;
                        sp += stride;
                        texU += texStepY;
                    }
                    return;
                }
                // Mirror of the block above, with the long edge on the right.
                float startRow = (int) (y0 + 0.5F);
                float midRow = (int) (y1 + 0.5F);
                float lowerRows = (int) (y2 + 0.5F) - midRow;
                float upperRows = midRow - startRow;
                int sp = spans[(int) startRow];
                while((upperRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedSpanCopy(pixels, sp, 0, 0, (int) x0, (int) edgeX, shade, shadeStepX, texU, texStepX);
                    edgeX += slope02;
                    x0 += slope01;
                    shade += shadeStepY;
                    sp += stride;
                    texU += texStepY;
                }
                while((lowerRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedSpanCopy(pixels, sp, 0, 0, (int) x1, (int) edgeX, shade, shadeStepX, texU, texStepX);
                    edgeX += slope02;
                    x1 += slope12;
                    shade += shadeStepY;
                    sp += stride;
                    texU += texStepY;
                }
                return;
            }
            // Vertex 2 is the middle vertex (y2 <= y1). The long edge is now 0-1, carried by x0;
            // edgeX follows edge 0-2 in the upper half, and x2 takes over along edge 2-1 in the
            // lower half.
            float edgeX = x0;
            if(y0 < 0.0F)
            {
                edgeX -= slope02 * y0;
                x0 -= slope01 * y0;
                shade -= shadeStepY * y0;
                y0 = 0.0F;
            }
            // If the middle vertex is above row 0, x2 moves along edge 2-1 to row 0.
            if(y2 < 0.0F)
            {
                x2 -= slope12 * y2;
                y2 = 0.0F;
            }
            // Same left/right rule for this layout. On a flat top (y0 == y2) the edges meet at
            // vertex 1, so edge 2-1 is on the left when its slope is larger than that of edge 0-1.
            if(y0 != y2 && slope02 < slope01 || y0 == y2 && slope12 > slope01)
            {
                float startRow = (int) (y0 + 0.5F);
                float midRow = (int) (y2 + 0.5F);
                float lowerRows = (int) (y1 + 0.5F) - midRow;
                float upperRows = midRow - startRow;
                int sp = spans[(int) startRow];
                while((upperRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedSpanCopy(pixels, sp, 0, 0, (int) edgeX, (int) x0, shade, shadeStepX, texU, texStepX);
                    edgeX += slope02;
                    x0 += slope01;
                    shade += shadeStepY;
                    sp += stride;
                    texU += texStepY;
                }
                while((lowerRows -= 1.0F) >= 0.0F)
                {
                    // Lower half: edge 2-1 is on the left and the long edge 0-1 on the right.
                    drawTexturedSpanCopy(pixels, sp, 0, 0, (int) x2, (int) x0, shade, shadeStepX, texU, texStepX);
                    x2 += slope12;
                    x0 += slope01;
                    shade += shadeStepY;
                    sp += stride;
                    texU += texStepY;
                }
                return;
            }
            float startRow = (int) (y0 + 0.5F);
            float midRow = (int) (y2 + 0.5F);
            float lowerRows = (int) (y1 + 0.5F) - midRow;
            float upperRows = midRow - startRow;
            int sp = spans[(int) startRow];
            while((upperRows -= 1.0F) >= 0.0F)
            {
                drawTexturedSpanCopy(pixels, sp, 0, 0, (int) x0, (int) edgeX, shade, shadeStepX, texU, texStepX);
                edgeX += slope02;
                x0 += slope01;
                shade += shadeStepY;
                sp += stride;
                texU += texStepY;
            }
            while((lowerRows -= 1.0F) >= 0.0F)
            {
                // Mirror layout: the long edge 0-1 is on the left of edge 2-1.
                drawTexturedSpanCopy(pixels, sp, 0, 0, (int) x0, (int) x2, shade, shadeStepX, texU, texStepX);
                x2 += slope12;
                x0 += slope01;
                shade += shadeStepY;
                sp += stride;
                texU += texStepY;
            }
            return;
        }

        // Case 2: vertex 1 is topmost, with vertex 0 strictly lower. The same clamp, clip and
        // split steps run with the vertex roles rotated.
        if(y1 <= y2)
        {
            if(y1 >= clipBottomBoundary)
                return;
            if(y2 > clipBottomBoundary)
                y2 = clipBottomBoundary;
            if(y0 > clipBottomBoundary)
                y0 = clipBottomBoundary;

            // Shade and texture start from vertex 1, tied to column 1 as in case 1.
            float shade = shade1 - shadeStepX * x1 + shadeStepX;
            float texU = interpolateAttribute(by, ay, aV, texStepX, texStepY);

            // Vertex 2 is the middle: edgeX follows the long edge 1-0, x1 follows edge 1-2 above
            // the middle and x2 follows edge 2-0 below it.
            if(y2 < y0)
            {
                float edgeX = x1;
                if(y1 < 0.0F)
                {
                    edgeX -= slope01 * y1;
                    x1 -= slope12 * y1;
                    shade -= shadeStepY * y1;
                    y1 = 0.0F;
                }
                if(y2 < 0.0F)
                {
                    x2 -= slope02 * y2;
                    y2 = 0.0F;
                }
                // Left edge choice; on a flat top (y1 == y2) the edges meet at vertex 0, so edge
                // 1-0 is on the left when its slope is larger than slope02.
                if(y1 != y2 && slope01 < slope12 || y1 == y2 && slope01 > slope02)
                {
                    float startRow = (int) (y1 + 0.5F);
                    float midRow = (int) (y2 + 0.5F);
                    float lowerRows = (int) (y0 + 0.5F) - midRow;
                    float upperRows = midRow - startRow;
                    int sp = spans[(int) startRow];
                    while((upperRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpanCopy(pixels, sp, 0, 0, (int) edgeX, (int) x1, shade, shadeStepX, texU, texStepX);
                        edgeX += slope01;
                        x1 += slope12;
                        shade += shadeStepY;
                        sp += stride;
                        texU += texStepY;
                    }
                    while((lowerRows -= 1.0F) >= 0.0F)
                    {
                        drawTexturedSpanCopy(pixels, sp, 0, 0, (int) edgeX, (int) x2, shade, shadeStepX, texU, texStepX);
                        edgeX += slope01;
                        x2 += slope02;
                        shade += shadeStepY;
                        sp += stride;
                        texU += texStepY;
                    }
                    return;
                }
                // Mirror of the block above, with the long edge 1-0 on the right.
                float startRow = (int) (y1 + 0.5F);
                float midRow = (int) (y2 + 0.5F);
                float lowerRows = (int) (y0 + 0.5F) - midRow;
                float upperRows = midRow - startRow;
                int sp = spans[(int) startRow];
                while((upperRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedSpanCopy(pixels, sp, 0, 0, (int) x1, (int) edgeX, shade, shadeStepX, texU, texStepX);
                    edgeX += slope01;
                    x1 += slope12;
                    shade += shadeStepY;
                    sp += stride;
                    texU += texStepY;
                }
                while((lowerRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedSpanCopy(pixels, sp, 0, 0, (int) x2, (int) edgeX, shade, shadeStepX, texU, texStepX);
                    edgeX += slope01;
                    x2 += slope02;
                    shade += shadeStepY;
                    sp += stride;
                    texU += texStepY;
                }
                return;
            }
            // Vertex 0 is the middle (y0 <= y2): edgeX follows edge 1-0 in the upper half only, x1
            // follows the long edge 1-2, and x0 follows edge 0-2 in the lower half.
            float edgeX = x1;
            if(y1 < 0.0F)
            {
                edgeX -= slope01 * y1;
                x1 -= slope12 * y1;
                shade -= shadeStepY * y1;
                y1 = 0.0F;
            }
            // If the middle vertex is above row 0, x0 moves along edge 0-2 to row 0.
            if(y0 < 0.0F)
            {
                x0 -= slope02 * y0;
                y0 = 0.0F;
            }
            float startRow = (int) (y1 + 0.5F);
            float midRow = (int) (y0 + 0.5F);
            float lowerRows = (int) (y2 + 0.5F) - midRow;
            float upperRows = midRow - startRow;
            int sp = spans[(int) startRow];
            // The side is decided only by comparing slope01 with slope12; there is no separate
            // flat-top test here.
            if(slope01 < slope12)
            {
                while((upperRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedSpanCopy(pixels, sp, 0, 0, (int) edgeX, (int) x1, shade, shadeStepX, texU, texStepX);
                    edgeX += slope01;
                    x1 += slope12;
                    shade += shadeStepY;
                    sp += stride;
                    texU += texStepY;
                }
                while((lowerRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedSpanCopy(pixels, sp, 0, 0, (int) x0, (int) x1, shade, shadeStepX, texU, texStepX);
                    x0 += slope02;
                    x1 += slope12;
                    shade += shadeStepY;
                    sp += stride;
                    texU += texStepY;
                }
                return;
            }
            while((upperRows -= 1.0F) >= 0.0F)
            {
                drawTexturedSpanCopy(pixels, sp, 0, 0, (int) x1, (int) edgeX, shade, shadeStepX, texU, texStepX);
                edgeX += slope01;
                x1 += slope12;
                shade += shadeStepY;
                sp += stride;
                texU += texStepY;
            }
            while((lowerRows -= 1.0F) >= 0.0F)
            {
                drawTexturedSpanCopy(pixels, sp, 0, 0, (int) x1, (int) x0, shade, shadeStepX, texU, texStepX);
                x0 += slope02;
                x1 += slope12;
                shade += shadeStepY;
                sp += stride;
                texU += texStepY;
            }
            return;
        }

        // Case 3: vertex 2 is strictly above vertex 1 and vertex 0, as the earlier tests rule out
        // the other tops; rows below the boundary are dropped as before.
        if(y2 >= clipBottomBoundary)
            return;
        if(y0 > clipBottomBoundary)
            y0 = clipBottomBoundary;
        if(y1 > clipBottomBoundary)
            y1 = clipBottomBoundary;

        // Shade and texture start from vertex 2, tied to column 1 as in the other cases.
        float shade = shade2 - shadeStepX * x2 + shadeStepX;
        float texU = interpolateAttribute(bz, az, bU, texStepX, texStepY);

        // Vertex 0 is the middle: edgeX walks the long edge 2-1, x2 walks edge 2-0 above the
        // middle and x0 walks edge 0-1 below it.
        if(y0 < y1)
        {
            float edgeX = x2;
            if(y2 < 0.0F)
            {
                edgeX -= slope12 * y2;
                x2 -= slope02 * y2;
                shade -= shadeStepY * y2;
                y2 = 0.0F;
            }
            if(y0 < 0.0F)
            {
                x0 -= slope01 * y0;
                y0 = 0.0F;
            }
            float startRow = (int) (y2 + 0.5F);
            float midRow = (int) (y0 + 0.5F);
            float lowerRows = (int) (y1 + 0.5F) - midRow;
            float upperRows = midRow - startRow;
            int sp = spans[(int) startRow];
            // The long edge 2-1 is on the left when slope12 is smaller; only the slopes are
            // compared.
            if(slope12 < slope02)
            {
                while((upperRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedSpanCopy(pixels, sp, 0, 0, (int) edgeX, (int) x2, shade, shadeStepX, texU, texStepX);
                    edgeX += slope12;
                    x2 += slope02;
                    shade += shadeStepY;
                    sp += stride;
                    texU += texStepY;
                }
                while((lowerRows -= 1.0F) >= 0.0F)
                {
                    drawTexturedSpanCopy(pixels, sp, 0, 0, (int) edgeX, (int) x0, shade, shadeStepX, texU, texStepX);
                    edgeX += slope12;
                    x0 += slope01;
                    shade += shadeStepY;
                    sp += stride;
                    texU += texStepY;
                }
                return;
            }
            while((upperRows -= 1.0F) >= 0.0F)
            {
                drawTexturedSpanCopy(pixels, sp, 0, 0, (int) x2, (int) edgeX, shade, shadeStepX, texU, texStepX);
                edgeX += slope12;
                x2 += slope02;
                shade += shadeStepY;
                sp += stride;
                texU += texStepY;
            }
            while((lowerRows -= 1.0F) >= 0.0F)
            {
                drawTexturedSpanCopy(pixels, sp, 0, 0, (int) x0, (int) edgeX, shade, shadeStepX, texU, texStepX);
                edgeX += slope12;
                x0 += slope01;
                shade += shadeStepY;
                sp += stride;
                texU += texStepY;
            }
            return;
        }
        // Vertex 1 is the middle (y1 <= y0): edgeX walks edge 2-1 in the upper half, x2 walks the
        // long edge 2-0, and x1 walks edge 1-0 in the lower half.
        float edgeX = x2;
        if(y2 < 0.0F)
        {
            edgeX -= slope12 * y2;
            x2 -= slope02 * y2;
            shade -= shadeStepY * y2;
            y2 = 0.0F;
        }
        // If the middle vertex is above row 0, x1 moves along edge 1-0 to row 0.
        if(y1 < 0.0F)
        {
            x1 -= slope01 * y1;
            y1 = 0.0F;
        }
        float startRow = (int) (y2 + 0.5F);
        float midRow = (int) (y1 + 0.5F);
        float lowerRows = (int) (y0 + 0.5F) - midRow;
        float upperRows = midRow - startRow;
        int sp = spans[(int) startRow];
        // For this layout the left side is chosen from slope12 against slope02.
        if(slope12 < slope02)
        {
            while((upperRows -= 1.0F) >= 0.0F)
            {
                drawTexturedSpanCopy(pixels, sp, 0, 0, (int) edgeX, (int) x2, shade, shadeStepX, texU, texStepX);
                edgeX += slope12;
                x2 += slope02;
                shade += shadeStepY;
                sp += stride;
                texU += texStepY;
            }
            while((lowerRows -= 1.0F) >= 0.0F)
            {
                drawTexturedSpanCopy(pixels, sp, 0, 0, (int) x1, (int) x2, shade, shadeStepX, texU, texStepX);
                x1 += slope01;
                x2 += slope02;
                shade += shadeStepY;
                sp += stride;
                texU += texStepY;
            }
            return;
        }
        while((upperRows -= 1.0F) >= 0.0F)
        {
            drawTexturedSpanCopy(pixels, sp, 0, 0, (int) x2, (int) edgeX, shade, shadeStepX, texU, texStepX);
            edgeX += slope12;
            x2 += slope02;
            shade += shadeStepY;
            sp += stride;
            texU += texStepY;
        }
        // Last lower half: the short edge 1-0 sits on the right of the long edge 2-0. The method
        // ends after this loop without an explicit return.
        while((lowerRows -= 1.0F) >= 0.0F)
        {
            drawTexturedSpanCopy(pixels, sp, 0, 0, (int) x2, (int) x1, shade, shadeStepX, texU, texStepX);
            x1 += slope01;
            x2 += slope02;
            shade += shadeStepY;
            sp += stride;
            texU += texStepY;
        }
    }
}
