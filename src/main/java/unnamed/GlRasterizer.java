/*
 * Fills textured, shaded, depth-interpolated triangles into a pixel buffer one row at a time. Each
 * triangle method first fetches the texture's texel array, falling back to drawShadedTriangle when
 * there is none. Otherwise it records the texture's opacity in the inherited opaqueTexture field
 * and derives per-column and per-row steps for shade, depth and three fixed-point texture sums. It
 * then picks the topmost vertex, limits rows to the range from 0 to the height limit, and walks
 * two edges, switching one of them at the middle vertex, with every row becoming one span call.
 * drawMappedTriangle reads its settings from context and treats x arguments as rows, while
 * drawTexturedTriangle reads them from toolkit and treats y arguments as rows.
 */
package unnamed;

/**
 * Triangle rasterizer. Throughout this class the x arguments act as rows: they are compared with
 * context.height and index context.rowOffsets. The y arguments act as columns within a row.
 *
 * Software rasterizer that walks triangles row by row and hands each span to
 * rasterizeTriangleSingleTexturedPixels. It also supplies depth-masked row writers.
 */
public class GlRasterizer extends SpanRasterizer {
    /**
     * Rasterizes one triangle whose x values are rows and y values are columns; s values are
     * vertex shades, u/v/w feed the texture sums and z is depth. The work splits into three
     * top-vertex cases, each with two middle-vertex cases and two left/right orientations, and
     * every leaf runs two row loops: top to middle row, then middle to bottom row. It returns
     * without drawing when the rounded or the exact vertex positions are collinear, or when the
     * top row is at or below context.height.
     */
    @Override
    void drawMappedTriangle(float x0,float x1,float x2,float y0,float y1,float y2,float z0,float z1,float z2,int s0,int s1,int s2,int u0,int u1,int u2,int v0,int v1,int v2,int w0,int w1,int w2,int textureId) {
        // The byte argument is passed through unchanged to getFrameSlots; a null result means
        // there are no texel values for this texture, and the whole textured path is skipped.
        int[] texels = context.textures.getFrameSlots(textureId,(byte)-23);
        if(texels==null){
            // no texture pixels: draw a shaded triangle instead
            int brightness = context.textures.getFrameValue(textureId,-229968984);
            drawShadedTriangle(x0, x1, x2, y0, y1, y2, z0, z1, z2, scaleShade(brightness, s0), scaleShade(brightness, s1), scaleShade(brightness, s2));
            return;
        }
        // Stored in a field rather than passed to drawTexturedSpan, so it is assigned here, before
        // the first span below, and stays set after this method returns.
        opaqueTexture = context.textures.isFrameActive(textureId, (byte)-21);
        // Rounds every vertex coordinate to a whole pixel with (int)(v + 0.5F). For non-negative
        // values this rounds half up, e.g. 3.5 gives 4; for negative values the cast truncates
        // toward zero, so -1.7 gives -1 and -0.4 gives 0.
        float y0r = (float) (int) (y0 + 0.5F);
        float y1r = (float) (int) (y1 + 0.5F);
        float y2r = (float) (int) (y2 + 0.5F);
        float x0r = (float) (int) (x0 + 0.5F);
        float x1r = (float) (int) (x1 + 0.5F);
        float x2r = (float) (int) (x2 + 0.5F);
        // Edge vectors from vertex 0 in rounded coordinates, dY in columns and dX in rows; they
        // feed the shade gradient here and slope01 and slope02 further down.
        float dY1 = y1r - y0r;
        float dX1 = x1r - x0r;
        float dY2 = y2r - y0r;
        float dX2 = x2r - x0r;
        // Twice the signed area of the rounded triangle. Zero means the rounded vertices are
        // collinear, and returning here also keeps the two shade divisions below from dividing by
        // zero.
        float determinant2 = dY1 * dX2 - dY2 * dX1;
        if(determinant2==0.0F){
            return;
        }

        float s10 = s1-s0;
        float s20 = s2-s0;
        // Shade steps in 9-bit fixed point (times 512): dsdx per column, dsdy per row, from the
        // plane through the three shades. Example: rows 0,0,10 and columns 0,10,0 with shades
        // 0,100,0 give dY1=10, dX1=0, dY2=0, dX2=10 and determinant2=100, so
        // dsdx=(100*10-0)*512/100=5120 (10 shade units per column) and dsdy=0.
        int dsdx = (int)((s10*dX2 - s20*dX1)*512/determinant2);
        int dsdy = (int)((s20*dY1 - s10*dY2)*512/determinant2);

        // Depth uses the unrounded positions, so its plane has its own determinant; it can be zero
        // even when determinant2 is not, and the second early return covers that case.
        float y1ry0 = y1 - y0;
        float x1x0 = x1 - x0;
        float y2y0 = y2 - y0;
        float x2x0 = x2 - x0;
        float determinant = y1ry0 * x2x0 - y2y0 * x1x0;
        if(determinant==0.0F){
            return;
        }
        float z10 = z1 - z0;
        float z20 = z2 - z0;
        // Depth change per column (dzdx) and per row (dzdy); the row loops add dzdy to depthStartX
        // once per row and pass dzdx on to each span.
        float dzdx = (z10 * x2x0 - z20 * x1x0) / determinant;
        float dzdy = (z20 * y1ry0 - z10 * y2y0) / determinant;

        // Each slope is the column change per row along one edge, left at 0 when both endpoints
        // round to the same row so the division never sees a zero divisor. Example: rounded rows 0
        // and 4 with columns 0 and 8 give slope01 = 8/4 = 2.
        float slope12 = 0.0F;
        if(x2r!=x1r){
            slope12 = (y2r-y1r)/(x2r-x1r);
        }
        float slope01 = 0.0F;
        if(x1r!=x0r){
            slope01 = dY1 / dX1;
        }
        float slope02 = 0.0F;
        if(x2r!=x0r){
            slope02 = dY2 / dX2;
        }
        // Divisor for all six texture steps. The divisions are done in long, so a zero value
        // throws ArithmeticException instead of yielding an infinity.
        int determinant1 = context.activeLowTable;
        // Two texture-space edge vectors: sx0x1..sx0x3 hold vertex 0 minus vertex 1 and
        // sx1x2..sx1x4 hold vertex 2 minus vertex 0, each over u, v and w. The start values and
        // steps below are cross products of these with each other or with vertex 0's (u0, v0, w0).
        int sx0x1 = u0- u1;
        int sx0x2 = v0 - v1;
        int sx0x3 = w0 - w1;
        int sx1x2 = u2-u0;
        int sx1x3 = v2-v0;
        int sx1x4 = w2-w0;
        // The three start values are multiplied and shifted by 14 bits in int arithmetic, so large
        // products keep only their low 32 bits; the steps widen to long before shifting and
        // dividing, then cast back to int.
        int startU = ((sx1x2*v0 - sx1x3*u0)<<14);
        // Per-column (dudx) and per-row (dudy) steps for the first sum, each a cross-product
        // component times 2^14 divided by determinant1; the v and w pairs follow the same pattern.
        int dudx = (int)(((long)(sx1x3*w0 - sx1x4*v0)<<14)/determinant1);
        int dudy = (int)(((long)(sx1x4*u0 - sx1x2*w0)<<14)/determinant1);
        int startV = ((sx0x1*v0 - sx0x2*u0)<<14);
        int dvdx = (int)(((long)(sx0x2*w0 - sx0x3*v0)<<14)/determinant1);
        int dvdy = (int)(((long)(sx0x3*u0 - sx0x1*w0)<<14)/determinant1);
        int startW = ((sx0x2*sx1x2 - sx0x1*sx1x3)<<14);
        int dwdx = (int)(((long)(sx0x3*sx1x3 - sx0x2*sx1x4)<<14)/determinant1);
        int dwdy = (int)(((long)(sx0x1*sx1x4 - sx0x3*sx1x2)<<14)/determinant1);
        // offsets maps a row index to the pixel index where that row starts. Only the first drawn
        // row is looked up and later rows add stride, so consecutive rows are taken to be stride
        // apart. height is the exclusive bottom row limit.
        int[] offsets = context.rowOffsets;
        int height = context.height;
        // Vertex 0 has the smallest rounded row, so walking starts there; ties in this test go to
        // vertex 0. The else-if takes vertex 1 as top when x1r<=x2r and the final else takes
        // vertex 2.
        if(x0r<=x1r && x0r<=x2r){
            // If the top row is at or past height nothing is visible. Otherwise the two lower rows
            // are clamped to height so the row counts stop at the bottom limit; columns are not
            // clamped here.
            if(x0r>=(float)height){
                return;
            }
            if(x1r>(float)height){
                x1r = height;
            }
            if(x2r>(float)height){
                x2r = height;
            }
            // Shade at the top vertex row, arranged so that shadeBase + dsdx*(c - 1) is the shade
            // at column c. Example: s0=10, y0r=3, dsdx=512 give 5120 - 1536 + 512 = 4096, and at
            // column 3 that is 4096 + 1024 = 5120 = 10<<9.
            int shadeBase = (s0<<9)-dsdx*(int)y0r+dsdx;
            // Starting depth comes from interpolateAttribute with the exact top vertex and both
            // depth steps; the loops then add dzdy once per row.
            float depthStartX = interpolateAttribute(y0,x0,z0,dzdx,dzdy);
            // Vertex 1 is the middle row and vertex 2 the bottom. Edge 0->2 spans the whole height
            // and is tracked in currentX, while the other side follows edge 0->1 in y0r down to
            // the middle row and then edge 1->2 in y1r.
            if(x1r<x2r){
                float currentX = y0r;
                // When the top row is negative, both edge columns are advanced by -x0r rows to
                // reach row 0 and the shade by as many dsdy steps. Example: x0r=-4 with
                // slope02=0.5 moves currentX by +2 and adds 4*dsdy to shadeBase.
                if(x0r<0.0F){
                    currentX-=slope02*x0r;
                    y0r-=slope01*x0r;
                    shadeBase-=dsdy*(int)x0r;
                    x0r = 0.0F;
                }
                // If the middle vertex is also above row 0, the lower short edge starts where it
                // crosses row 0, found by moving y1r back along slope12; the upper part then has
                // zero rows to draw.
                if(x1r<0.0F){
                    y1r-=slope12*x1r;
                    x1r = 0.0F;
                }
                // scanDepth is the first drawn row measured from context.clipTop; the texture sums
                // are advanced by that many per-row steps so they match the row where drawing
                // starts, with or without top clipping.
                int scanDepth = (int)x0r-context.clipTop;
                int currentU = startU+dudy*scanDepth;
                int currentV = startV+dvdy*scanDepth;
                int currentW = startW+dwdy*scanDepth;
                // Decides which side the long edge is on. With a sloped upper part the long edge
                // is left when its slope is below the upper short edge's; with a flat top
                // (x0r==x1r) both edges converge on vertex 2, so the long edge is left when its
                // slope is the larger one.
                if(x0r!=x1r && slope02<slope01 || x0r==x1r && slope02>slope12){
                    // Rows are rounded once more: row is the first row, segmentLength1 holds the
                    // middle row, _yOffset the rows from top to middle and segmentLength0 the rows
                    // from middle to bottom. Example: rows 0, 3 and 7 give 3 upper rows (0-2) and
                    // 4 lower rows (3-6); row 7 itself is not drawn.
                    float row = (int)(x0r+0.5F);
                    float segmentLength1 = (int)(x1r + 0.5F);
                    float segmentLength0 = (int)(x2r + 0.5F) - segmentLength1;
                    float _yOffset = segmentLength1-row;
                    int _yOff = offsets[(int)row];

                    // The decrement happens before the test, so the body runs exactly the starting
                    // count of times and not at all for 0 or a negative count. Example: 3 gives
                    // passing values 2, 1 and 0 and stops at -1.
                    while((_yOffset-=1.0F)>=0.0F){
                        // One span per row: the row's start offset, left and right columns
                        // truncated to int, the row's shade and depth with their column steps, and
                        // the three texture sums with their column steps. After it, every
                        // interpolant is moved one row.
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)currentX, (int)y0r, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        currentX+=slope02;
                        y0r+= slope01;
                        shadeBase+=dsdy;
                        _yOff+=stride;
                        currentU+=dudy;
                        currentV+=dvdy;
                        currentW+=dwdy;
                        depthStartX+=dzdy;
                    }

                    // The lower part continues from the same _yOff, long-edge column, shade, depth
                    // and texture sums; only the short side switches to edge 1->2, starting at y1r
                    // or at its row-0 crossing when clipped.
                    while((segmentLength0-=1.0F)>=0.0F){
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)currentX, (int)y1r, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        currentX+=slope02;
                        y1r+= slope12;
                        shadeBase+=dsdy;
                        _yOff+=stride;
                        currentU+=dudy;
                        currentV+=dvdy;
                        currentW+=dwdy;
                        depthStartX+=dzdy;
                    }
                }else{
                    float row = (int)(x0r+0.5F);
                    float segmentLength1 = (int)(x1r + 0.5F);
                    float segmentLength0 = (int)(x2r + 0.5F) - segmentLength1;
                    float _yOffset = segmentLength1 - row;
                    int _yOff = offsets[(int)row];

                    while((_yOffset-=1.0F)>=0.0F){
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)y0r, (int)currentX, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        currentX+=slope02;
                        y0r+= slope01;
                        shadeBase+=dsdy;
                        _yOff+=stride;
                        currentU+=dudy;
                        currentV+=dvdy;
                        currentW+=dwdy;
                        depthStartX+=dzdy;
                    }

                    while((segmentLength0-=1.0F)>=0.0F){
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)y1r, (int)currentX, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        currentX+=slope02;
                        y1r+= slope12;
                        shadeBase+=dsdy;
                        _yOff+=stride;
                        currentU+=dudy;
                        currentV+=dvdy;
                        currentW+=dwdy;
                        depthStartX+=dzdy;
                    }
                }
            }else{
                float currentX = y0r;
                if(x0r<0.0F){
                    currentX-=slope02*x0r;
                    y0r-=slope01*x0r;
                    shadeBase-=dsdy*(int)x0r;
                    x0r = 0.0F;
                }
                // A middle vertex above row 0 moves y2r along slope12 to its row-0 crossing, which
                // leaves the upper part with zero rows.
                if(x2r<0.0F){
                    y2r-=slope12*x2r;
                    x2r = 0.0F;
                }
                int scanDepth = (int)x0r-context.clipTop;
                int currentU = startU+dudy*scanDepth;
                int currentV = startV+dvdy*scanDepth;
                int currentW = startW+dwdy*scanDepth;
                // Edge 0->1 goes on the right when slope02<slope01 for a sloped upper part; with a
                // flat top (x0r==x2r) edges 0->1 and 2->1 converge, and edge 2->1 goes left when
                // slope12 is the larger.
                if(x0r!=x2r && slope02<slope01 || x0r==x2r && slope12>slope01){
                    float row = (int)(x0r+0.5F);
                    float segmentLength1 = (int)(x2r + 0.5F);
                    float segmentLength0 = (int)(x1r + 0.5F) - segmentLength1;
                    float _yOffset = segmentLength1 - row;
                    int _yOff = offsets[(int)row];

                    while((_yOffset-=1.0F)>=0.0F){
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)currentX, (int)y0r, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        currentX+=slope02;
                        y0r+= slope01;
                        shadeBase+=dsdy;
                        _yOff+=stride;
                        currentU+=dudy;
                        currentV+=dvdy;
                        currentW+=dwdy;
                        depthStartX+=dzdy;
                    }

                    // currentX is no longer stepped because edge 0->2 ends at the middle row; y2r
                    // takes its place as the left column.
                    while((segmentLength0-=1.0F)>=0.0F){
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)y2r, (int)y0r, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        y2r+= slope12;
                        y0r+= slope01;
                        shadeBase+=dsdy;
                        _yOff+=stride;
                        currentU+=dudy;
                        currentV+=dvdy;
                        currentW+=dwdy;
                        depthStartX+=dzdy;
                    }
                }else{
                    float row = (int)(x0r+0.5F);
                    float segmentLength1 = (int)(x2r + 0.5F);
                    float segmentLength0 = (int)(x1r + 0.5F) - segmentLength1;
                    float _yOffset = segmentLength1 - row;
                    int _yOff = offsets[(int)row];

                    while((_yOffset-=1.0F)>=0.0F){
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)y0r, (int)currentX, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        currentX+=slope02;
                        y0r+= slope01;
                        shadeBase+=dsdy;
                        _yOff+=stride;
                        currentU+=dudy;
                        currentV+=dvdy;
                        currentW+=dwdy;
                        depthStartX+=dzdy;
                    }

                    while((segmentLength0-=1.0F)>=0.0F){
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)y0r, (int)y2r, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        y2r+= slope12;
                        y0r+= slope01;
                        shadeBase+=dsdy;
                        _yOff+=stride;
                        currentU+=dudy;
                        currentV+=dvdy;
                        currentW+=dwdy;
                        depthStartX+=dzdy;
                    }
                }
            }
        }else if(x1r<=x2r){
            if(x1r>=(float)height){
                return;
            }
            if(x2r>(float)height){
                x2r = height;
            }
            if(x0r>(float)height){
                x0r = height;
            }
            int shadeBase = (s1<<9)-dsdx*(int)y1r+dsdx;
            float depthStartX = interpolateAttribute(y1,x1,z1,dzdx,dzdy);
            // Vertex 2 is the middle row and vertex 0 the bottom: currentX follows edge 1->0 for
            // the full height, y1r follows edge 1->2 to the middle row, and y2r then follows edge
            // 2->0.
            if(x2r<x0r){
                float currentX = y1r;
                if(x1r<0.0F){
                    currentX-=slope01*x1r;
                    y1r-=slope12*x1r;
                    shadeBase-=dsdy*(int)x1r;
                    x1r = 0.0F;
                }
                // A middle vertex above row 0 moves y2r along slope02 to row 0, leaving no upper
                // rows.
                if(x2r<0.0F){
                    y2r-=slope02*x2r;
                    x2r = 0.0F;
                }
                int scanDepth = (int)x1r-context.clipTop;
                int currentU = startU+dudy*scanDepth;
                int currentV = startV+dvdy*scanDepth;
                int currentW = startW+dwdy*scanDepth;
                // Edge 1->0 is left when slope01<slope12 for a sloped upper part, or, with a flat
                // top (x1r==x2r), when slope01 exceeds slope02 because both edges then converge on
                // vertex 0.
                if(x1r!=x2r && slope01<slope12 || x1r==x2r && slope01>slope02){
                    float row = (int)(x1r+0.5F);
                    float segmentLength1 = (int)(x2r + 0.5F);
                    float segmentLength0 = (int)(x0r + 0.5F) - segmentLength1;
                    float _yOffset = segmentLength1 - row;
                    int _yOff = offsets[(int)row];

                    while((_yOffset-=1.0F)>=0.0F){
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)currentX, (int)y1r, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        currentX+=slope01;
                        y1r+=slope12;
                        shadeBase+=dsdy;
                        _yOff+=stride;
                        currentU+=dudy;
                        currentV+=dvdy;
                        currentW+=dwdy;
                        depthStartX+=dzdy;
                    }

                    while((segmentLength0-=1.0F)>=0.0F){
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)currentX, (int)y2r, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        currentX+=slope01;
                        y2r+=slope02;
                        shadeBase+=dsdy;
                        _yOff+=stride;
                        currentU+=dudy;
                        currentV+=dvdy;
                        currentW+=dwdy;
                        depthStartX+=dzdy;
                    }
                }else{
                    float row = (int)(x1r+0.5F);
                    float segmentLength1 = (int)(x2r + 0.5F);
                    float segmentLength0 = (int)(x0r + 0.5F) - segmentLength1;
                    float _yOffset = segmentLength1 - row;
                    int _yOff = offsets[(int)row];

                    while((_yOffset-=1.0F)>=0.0F){
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)y1r, (int)currentX, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        currentX+=slope01;
                        y1r+= slope12;
                        shadeBase+=dsdy;
                        _yOff+=stride;
                        currentU+=dudy;
                        currentV+=dvdy;
                        currentW+=dwdy;
                        depthStartX+=dzdy;
                    }

                    while((segmentLength0-=1.0F)>=0.0F){
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)y2r, (int)currentX, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        currentX+=slope01;
                        y2r+= slope02;
                        shadeBase+=dsdy;
                        _yOff+=stride;
                        currentU+=dudy;
                        currentV+=dvdy;
                        currentW+=dwdy;
                        depthStartX+=dzdy;
                    }
                }
            }else{
                // Vertex 0 is the middle row (x0r<=x2r) and vertex 2 the bottom. currentX follows
                // edge 1->0 to the middle row, otherX follows the full-height edge 1->2, and the
                // lower part switches to y0r along edge 0->2; both trackers start at vertex 1's
                // column.
                float currentX = y1r;
                float otherX = y1r;
                if(x1r<0.0F){
                    currentX -= slope01 * x1r;
                    otherX -= slope12 * x1r;
                    shadeBase -= dsdy * (int)x1r;
                    x1r = 0.0F;
                }
                // A middle vertex above row 0 moves y0r along slope02 to its row-0 crossing.
                if(x0r<0.0F){
                    y0r -= slope02 * x0r;
                    x0r = 0.0F;
                }
                int scanDepth = (int)x1r-context.clipTop;
                int currentU = startU+dudy*scanDepth;
                int currentV = startV+dvdy*scanDepth;
                int currentW = startW+dwdy*scanDepth;
                // The row bounds are the same for both orientations, so they are computed once
                // before the side test.
                float row = (int)(x1r + 0.5F);
                float segmentLength1 = (int)(x0r + 0.5F);
                float segmentLength0 = (int)(x2r + 0.5F) - segmentLength1;
                float _yOffset = segmentLength1 - row;
                int _yOff = offsets[(int)row];
                // The slopes of the two edges leaving vertex 1 pick the side here; edge 1->0 goes
                // left when its slope is the smaller.
                if (slope01 < slope12) {
                    while ((_yOffset -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)currentX, (int)otherX, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        currentX += slope01;
                        otherX += slope12;
                        shadeBase += dsdy;
                        _yOff += stride;
                        currentU += dudy;
                        currentV += dvdy;
                        currentW += dwdy;
                        depthStartX += dzdy;
                    }

                    while ((segmentLength0 -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)y0r, (int)otherX, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        y0r += slope02;
                        otherX += slope12;
                        shadeBase += dsdy;
                        _yOff += stride;
                        currentU += dudy;
                        currentV += dvdy;
                        currentW += dwdy;
                        depthStartX += dzdy;
                    }
                } else {
                    // Edge 1->2 in otherX is the left boundary in both parts of this orientation.
                    while ((_yOffset -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)otherX, (int)currentX, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        currentX += slope01;
                        otherX += slope12;
                        shadeBase += dsdy;
                        _yOff += stride;
                        currentU += dudy;
                        currentV += dvdy;
                        currentW += dwdy;
                        depthStartX += dzdy;
                    }

                    while ((segmentLength0 -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)otherX, (int)y0r, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        y0r += slope02;
                        otherX += slope12;
                        shadeBase += dsdy;
                        _yOff += stride;
                        currentU += dudy;
                        currentV += dvdy;
                        currentW += dwdy;
                        depthStartX += dzdy;
                    }
                }
            }
        }else{
            // Vertex 2 is topmost: both earlier tests failed, so x2r is below both x0r and x1r.
            // Clamping and start values mirror the other cases with vertex 2's values.
            if(x2r>=(float)height){
                return;
            }
            if(x0r>(float)height){
                x0r = height;
            }
            if(x1r>(float)height){
                x1r = height;
            }
            int shadeBase = (s2<<9)-dsdx*(int)y2r+dsdx;
            float depthStartX = interpolateAttribute(y2,x2,z2,dzdx,dzdy);
            // Vertex 0 is the middle row and vertex 1 the bottom: currentX follows the full-height
            // edge 2->1, y2r follows edge 2->0 to the middle row, then y0r follows edge 0->1.
            if(x0r<x1r){
                float currentX = y2r;
                if(x2r<0.0F){
                    currentX-=slope12*x2r;
                    y2r-=slope02*x2r;
                    shadeBase-=dsdy*(int)x2r;
                    x2r = 0.0F;
                }
                if(x0r<0.0F){
                    y0r-=slope01*x0r;
                    x0r = 0.0F;
                }
                int scanDepth = (int)x2r - context.clipTop;
                int currentU = startU+dudy*scanDepth;
                int currentV = startV+dvdy*scanDepth;
                int currentW = startW+dwdy*scanDepth;
                float row = (int)(x2r + 0.5F);
                float segmentLength1 = (int)(x0r + 0.5F);
                float segmentLength0 = (int)(x1r + 0.5F) - segmentLength1;
                float _yOffset = segmentLength1 - row;
                int _yOff = offsets[(int)row];
                // Edge 2->1 is left when its slope is smaller than that of edge 2->0.
                if (slope12 < slope02) {
                    while ((_yOffset -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)currentX, (int)y2r, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        currentX += slope12;
                        y2r += slope02;
                        shadeBase += dsdy;
                        _yOff += stride;
                        currentU += dudy;
                        currentV += dvdy;
                        currentW += dwdy;
                        depthStartX += dzdy;
                    }

                    while ((segmentLength0 -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)currentX, (int)y0r, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        currentX += slope12;
                        y0r += slope01;
                        shadeBase += dsdy;
                        _yOff += stride;
                        currentU += dudy;
                        currentV += dvdy;
                        currentW += dwdy;
                        depthStartX += dzdy;
                    }
                } else {
                    while ((_yOffset -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)y2r, (int)currentX, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        currentX += slope12;
                        y2r += slope02;
                        shadeBase += dsdy;
                        _yOff += stride;
                        currentU += dudy;
                        currentV += dvdy;
                        currentW += dwdy;
                        depthStartX += dzdy;
                    }

                    while ((segmentLength0 -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)y0r, (int)currentX, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        currentX += slope12;
                        y0r += slope01;
                        shadeBase += dsdy;
                        _yOff += stride;
                        currentU += dudy;
                        currentV += dvdy;
                        currentW += dwdy;
                        depthStartX += dzdy;
                    }
                }
            }else{
                // Vertex 1 is the middle row (x1r<=x0r) and vertex 0 the bottom: currentX follows
                // edge 2->1 to the middle row, otherX follows the full-height edge 2->0, and y1r
                // then continues along edge 1->0.
                float currentX = y2r;
                float otherX = y2r;
                if(x2r<0.0F){
                    currentX -= slope12 * x2r;
                    otherX -= slope02 * x2r;
                    shadeBase -= dsdy * (int)x2r;
                    x2r = 0.0F;
                }
                // A middle vertex above row 0 moves y1r along slope01 to its row-0 crossing.
                if(x1r<0.0F){
                    y1r -= slope01 * x1r;
                    x1r = 0.0F;
                }
                int scanDepth = (int)x2r-context.clipTop;
                int currentU = startU+dudy*scanDepth;
                int currentV = startV+dvdy*scanDepth;
                int currentW = startW+dwdy*scanDepth;
                float row = (int)(x2r + 0.5F);
                float segmentLength1 = (int)(x1r + 0.5F);
                float segmentLength0 = (int)(x0r + 0.5F) - segmentLength1;
                float _yOffset = segmentLength1 - row;
                int _yOff = offsets[(int)row];
                // The same slope test picks the side; in the lower part y1r takes over the side
                // that edge 2->1 held.
                if (slope12 < slope02) {
                    while ((_yOffset -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)currentX, (int)otherX, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        currentX += slope12;
                        otherX += slope02;
                        shadeBase += dsdy;
                        _yOff += stride;
                        currentU += dudy;
                        currentV += dvdy;
                        currentW += dwdy;
                        depthStartX += dzdy;
                    }

                    while ((segmentLength0 -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)y1r, (int)otherX, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        y1r += slope01;
                        otherX += slope02;
                        shadeBase += dsdy;
                        _yOff += stride;
                        currentU += dudy;
                        currentV += dvdy;
                        currentW += dwdy;
                        depthStartX += dzdy;
                    }
                } else {
                    while ((_yOffset -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)otherX, (int)currentX, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        currentX += slope12;
                        otherX += slope02;
                        shadeBase += dsdy;
                        _yOff += stride;
                        currentU += dudy;
                        currentV += dvdy;
                        currentW += dwdy;
                        depthStartX += dzdy;
                    }

                    while ((segmentLength0 -= 1.0F) >= 0.0F) {
                        drawTexturedSpan(pixels, texels, 0, 0, _yOff, (int)otherX, (int)y1r, shadeBase, dsdx, depthStartX, dzdx, currentU, currentV, currentW, dudx, dvdx, dwdx);
                        y1r += slope01;
                        otherX += slope02;
                        shadeBase += dsdy;
                        _yOff += stride;
                        currentU += dudy;
                        currentV += dvdy;
                        currentW += dwdy;
                        depthStartX += dzdy;
                    }
                }
            }
        }
    }

    /**
     * Hands the rasterizer context to the superclass; this class declares no fields of its own.
     */
    GlRasterizer(RasterContext Rasterizer_Engine) {
        super(Rasterizer_Engine);
    }


    /**
     * Same row-walking scheme as drawMappedTriangle with axes named the other way: y values are
     * rows and x values are columns, settings come from toolkit, and each row goes to
     * rasterizeTriangleSingleTexturedPixels. Each leaf ends in a return, so the code after an if
     * block is the remaining case. It returns without drawing for collinear rounded or exact
     * vertices, or a top row at or below toolkit.clipHeight.
     */
    @Override
    void drawTexturedTriangle(float y0, float y1, float y2, float x0, float x1, float x2, float z0, float z1, float z2,
            int shade0, int shade1, int shade2, int texX0, int texX1, int texX2, int texY0, int texY1, int texY2,
            int texZ0, int texZ1, int texZ2, int textureId) {
        // A null texel array selects the untextured path below; the byte argument is passed
        // through unchanged.
        int[] textureBuffer = toolkit.textures.getFrameSlots(textureId, (byte) -17);
        if (textureBuffer == null) {
            // no texels available: fall back to an untextured triangle
            int fallbackColour = toolkit.textures.getFrameValue(textureId, -500719186);
            // Each vertex shade is combined with the single fallback colour through rowOffset
            // before drawShadedTriangle; opaqueTexture is not assigned on this path.
            drawShadedTriangle(y0, y1, y2, x0, x1, x2, z0, z1, z2, rowOffset(fallbackColour, shade0), rowOffset(fallbackColour, shade1), rowOffset(fallbackColour, shade2));
            return;
        }
        // Assigned before any span call, since the span method receives no opacity argument.
        opaqueTexture = toolkit.textures.isFrameActive(textureId, (byte) -110);
        // Columns (edgeX*) and rows (rowY*) rounded with (int)(v+0.5F); negatives truncate toward
        // zero, so -2.6 becomes -2. The edgeX values are reused later as moving edge columns.
        float edgeX0 = (int) (x0 + 0.5F);
        float edgeX1 = (int) (x1 + 0.5F);
        float edgeX2 = (int) (x2 + 0.5F);
        float rowY0 = (int) (y0 + 0.5F);
        float rowY1 = (int) (y1 + 0.5F);
        float rowY2 = (int) (y2 + 0.5F);
        float dx01 = edgeX1 - edgeX0;
        float dy01 = rowY1 - rowY0;
        float dx02 = edgeX2 - edgeX0;
        float dy02 = rowY2 - rowY0;
        // Signed doubled area of the rounded triangle; zero means collinear after rounding, and it
        // is the divisor for both shade steps.
        float area = dx01 * dy02 - dx02 * dy01;
        if (area == 0.0F) {
            return;
        }
        float dShade01 = shade1 - shade0;
        float dShade02 = shade2 - shade0;
        // Shade steps in 9-bit fixed point. Example: columns 0,10,0 and rows 0,0,10 give dx01=10,
        // dy01=0, dx02=0, dy02=10 and area 100; with shades 0,50,0,
        // shadeStepX=(50*10-0)*512/100=2560 (5 per column) and shadeStepY=0.
        int shadeStepX = (int) ((dShade01 * dy02 - dShade02 * dy01) * 512.0F / area);
        int shadeStepY = (int) ((dShade02 * dx01 - dShade01 * dx02) * 512.0F / area);
        // Depth gets its own area from the unrounded positions; either area can be zero on its
        // own, so both are tested.
        float exactDx01 = x1 - x0;
        float exactDy01 = y1 - y0;
        float exactDx02 = x2 - x0;
        float exactDy02 = y2 - y0;
        float exactArea = exactDx01 * exactDy02 - exactDx02 * exactDy01;
        if (exactArea == 0.0F) {
            return;
        }
        float dz01 = z1 - z0;
        float dz02 = z2 - z0;
        // depthStepX is the depth change per column and depthStepY per row; the loops add
        // depthStepY each row and pass depthStepX to the span call.
        float depthStepX = (dz01 * exactDy02 - dz02 * exactDy01) / exactArea;
        float depthStepY = (dz02 * exactDx01 - dz01 * exactDx02) / exactArea;
        // Column change per row along each edge, 0 when both endpoints round to the same row.
        // Example: rows 2 and 6 with columns 10 and 2 give slope12 = (2-10)/(6-2) = -2.
        float slope12;
        if (rowY2 != rowY1) {
            slope12 = (edgeX2 - edgeX1) / (rowY2 - rowY1);
        } else {
            slope12 = 0.0F;
        }
        float slope01;
        if (rowY1 != rowY0) {
            slope01 = dx01 / dy01;
        } else {
            slope01 = 0.0F;
        }
        float slope02;
        if (rowY2 != rowY0) {
            slope02 = dx02 / dy02;
        } else {
            slope02 = 0.0F;
        }
        // texture space edge vectors and their per-pixel / per-row gradients
        int scale = toolkit.textureScale;
        int uX = texX0 - texX1;
        int uY = texY0 - texY1;
        int uZ = texZ0 - texZ1;
        int vX = texX2 - texX0;
        int vY = texY2 - texY0;
        int vZ = texZ2 - texZ0;
        // Shift binds more loosely than subtraction in Java, so the whole difference vX*texY0 -
        // vY*texX0 is shifted by 14; the start values stay in int, while the steps widen to long
        // before shifting.
        int texU = vX * texY0 - vY * texX0 << 14;
        int texUStepX = (int) (((long) (vY * texZ0 - vZ * texY0) << 14) / scale);
        int texUStepY = (int) (((long) (vZ * texX0 - vX * texZ0) << 14) / scale);
        int texV = uX * texY0 - uY * texX0 << 14;
        int texVStepX = (int) (((long) (uY * texZ0 - uZ * texY0) << 14) / scale);
        int texVStepY = (int) (((long) (uZ * texX0 - uX * texZ0) << 14) / scale);
        int texW = uY * vX - uX * vY << 14;
        int texWStepX = (int) (((long) (uZ * vY - uY * vZ) << 14) / scale);
        int texWStepY = (int) (((long) (uX * vZ - uZ * vX) << 14) / scale);
        // rowOffsets gives each row's start index in pixels; only the first drawn row is looked up
        // and later rows add stride. clipHeight is the exclusive bottom row limit.
        int[] rowOffsets = toolkit.rowOffsets;
        int clipHeight = toolkit.clipHeight;
        // the triangle is walked from its topmost vertex and split at the middle vertex
        if (rowY0 <= rowY1 && rowY0 <= rowY2) {
            // Nothing is drawn when the top row is at or past clipHeight; otherwise the lower rows
            // are clamped so the loop counts end at the limit.
            if (rowY0 >= clipHeight) {
                return;
            }
            if (rowY1 > clipHeight) {
                rowY1 = clipHeight;
            }
            if (rowY2 > clipHeight) {
                rowY2 = clipHeight;
            }
            // Shade in 9-bit fixed point at the top row, offset so that shade + shadeStepX*(c - 1)
            // is the value at column c. Example: shade0=2, edgeX0=5, shadeStepX=256 give 1024 -
            // 1280 + 256 = 0, and column 5 gets 0 + 256*4 = 1024 = 2<<9.
            int shade = (shade0 << 9) - shadeStepX * (int) edgeX0 + shadeStepX;
            // Depth at the top vertex from depthAt with the exact coordinates; the rows then add
            // depthStepY.
            float depth = depthAt(x0, y0, z0, depthStepX, depthStepY);
            // Vertex 1 is the middle row and vertex 2 the bottom: edgeX follows the full-height
            // edge 0->2, edgeX0 follows edge 0->1, and edgeX1 then follows edge 1->2.
            if (rowY1 < rowY2) {
                float edgeX = edgeX0;
                // When the top is above row 0, both edge columns and the shade move forward by
                // -rowY0 rows. Example: rowY0=-3 and slope01=1.5 make edgeX0 grow by 4.5, and
                // shade gains 3*shadeStepY.
                if (rowY0 < 0.0F) {
                    edgeX -= slope02 * rowY0;
                    edgeX0 -= slope01 * rowY0;
                    shade -= shadeStepY * (int) rowY0;
                    rowY0 = 0.0F;
                }
                // A middle vertex above row 0 moves edge 1->2 to its row-0 crossing, which leaves
                // the upper part with zero rows.
                if (rowY1 < 0.0F) {
                    edgeX1 -= slope12 * rowY1;
                    rowY1 = 0.0F;
                }
                // Texture sums start from the first drawn row measured against toolkit.yBase, so
                // they line up with the row where drawing begins.
                int relativeRow = (int) rowY0 - toolkit.yBase;
                int u = texU + texUStepY * relativeRow;
                int v = texV + texVStepY * relativeRow;
                int w = texW + texWStepY * relativeRow;
                // With a sloped upper part, edge 0->2 is left when its slope is below slope01;
                // with a flat top (rowY0==rowY1) edges 0->2 and 1->2 converge, so edge 0->2 is
                // left when its slope is the larger. When the test fails, the code after this
                // block draws the mirrored orientation.
                if (rowY0 != rowY1 && slope02 < slope01 || rowY0 == rowY1 && slope02 > slope12) {
                    // The rows drawn run from firstRow up to, but not including, the rounded
                    // bottom row. Example: rows 1, 4 and 9 give upperCount 3 and lowerCount 5.
                    float firstRow = (int) (rowY0 + 0.5F);
                    float middleRow = (int) (rowY1 + 0.5F);
                    float lowerCount = (int) (rowY2 + 0.5F) - middleRow;
                    float upperCount = middleRow - firstRow;
                    int offset = rowOffsets[(int) firstRow];
                    // Pre-decrement loop: runs exactly upperCount times and not at all for 0 or
                    // below. Each pass draws one row, then steps both edges, shade, offset,
                    // texture sums and depth by one row.
                    while ((upperCount -= 1.0F) >= 0.0F) {
                        rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeX, (int) edgeX0, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                        edgeX += slope02;
                        edgeX0 += slope01;
                        shade += shadeStepY;
                        offset += stride;
                        u += texUStepY;
                        v += texVStepY;
                        w += texWStepY;
                        depth += depthStepY;
                    }
                    // The lower part keeps the long edge, offset and interpolants where the upper
                    // part left them and swaps edge 0->1 for edge 1->2.
                    while ((lowerCount -= 1.0F) >= 0.0F) {
                        rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeX, (int) edgeX1, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                        edgeX += slope02;
                        edgeX1 += slope12;
                        shade += shadeStepY;
                        offset += stride;
                        u += texUStepY;
                        v += texVStepY;
                        w += texWStepY;
                        depth += depthStepY;
                    }
                    return;
                }
                // Mirrored orientation: edge 0->1 and then 1->2 on the left, edge 0->2 on the
                // right.
                float firstRow = (int) (rowY0 + 0.5F);
                float middleRow = (int) (rowY1 + 0.5F);
                float lowerCount = (int) (rowY2 + 0.5F) - middleRow;
                float upperCount = middleRow - firstRow;
                int offset = rowOffsets[(int) firstRow];
                while ((upperCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeX0, (int) edgeX, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeX += slope02;
                    edgeX0 += slope01;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                while ((lowerCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeX1, (int) edgeX, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeX += slope02;
                    edgeX1 += slope12;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                return;
            }
            // Reached when rowY2 <= rowY1: vertex 2 is the middle row and vertex 1 the bottom.
            // edgeX follows edge 0->2 to the middle row, edgeX0 follows the full-height edge 0->1,
            // and the lower part uses edgeX2 along edge 2->1.
            float edgeX = edgeX0;
            if (rowY0 < 0.0F) {
                edgeX -= slope02 * rowY0;
                edgeX0 -= slope01 * rowY0;
                shade -= shadeStepY * (int) rowY0;
                rowY0 = 0.0F;
            }
            // A middle vertex above row 0 moves edgeX2 along slope12 to row 0, leaving no upper
            // rows.
            if (rowY2 < 0.0F) {
                edgeX2 -= slope12 * rowY2;
                rowY2 = 0.0F;
            }
            int relativeRow = (int) rowY0 - toolkit.yBase;
            int u = texU + texUStepY * relativeRow;
            int v = texV + texVStepY * relativeRow;
            int w = texW + texWStepY * relativeRow;
            // Edge 0->1 is on the right when slope02<slope01; with a flat top (rowY0==rowY2), edge
            // 2->1 goes left when slope12 exceeds slope01.
            if (rowY0 != rowY2 && slope02 < slope01 || rowY0 == rowY2 && slope12 > slope01) {
                float firstRow = (int) (rowY0 + 0.5F);
                float middleRow = (int) (rowY2 + 0.5F);
                float lowerCount = (int) (rowY1 + 0.5F) - middleRow;
                float upperCount = middleRow - firstRow;
                int offset = rowOffsets[(int) firstRow];
                while ((upperCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeX, (int) edgeX0, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeX += slope02;
                    edgeX0 += slope01;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                // edgeX is no longer stepped because edge 0->2 ends at the middle row; edgeX2
                // takes its place on the left.
                while ((lowerCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeX2, (int) edgeX0, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeX2 += slope12;
                    edgeX0 += slope01;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                return;
            }
            // Mirrored orientation: edge 0->1 on the left, edges 0->2 and then 2->1 on the right.
            float firstRow = (int) (rowY0 + 0.5F);
            float middleRow = (int) (rowY2 + 0.5F);
            float lowerCount = (int) (rowY1 + 0.5F) - middleRow;
            float upperCount = middleRow - firstRow;
            int offset = rowOffsets[(int) firstRow];
            while ((upperCount -= 1.0F) >= 0.0F) {
                rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeX0, (int) edgeX, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                edgeX += slope02;
                edgeX0 += slope01;
                shade += shadeStepY;
                offset += stride;
                u += texUStepY;
                v += texVStepY;
                w += texWStepY;
                depth += depthStepY;
            }
            while ((lowerCount -= 1.0F) >= 0.0F) {
                rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeX0, (int) edgeX2, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                edgeX2 += slope12;
                edgeX0 += slope01;
                shade += shadeStepY;
                offset += stride;
                u += texUStepY;
                v += texVStepY;
                w += texWStepY;
                depth += depthStepY;
            }
            return;
        }
        // Vertex 1 is topmost: the first test failed, so rowY0 is greater than rowY1, and rowY1 <=
        // rowY2. Clamping and start values mirror the vertex-0 case with vertex 1's values.
        if (rowY1 <= rowY2) {
            if (rowY1 >= clipHeight) {
                return;
            }
            if (rowY2 > clipHeight) {
                rowY2 = clipHeight;
            }
            if (rowY0 > clipHeight) {
                rowY0 = clipHeight;
            }
            int shade = (shade1 << 9) - shadeStepX * (int) edgeX1 + shadeStepX;
            float depth = depthAt(x1, y1, z1, depthStepX, depthStepY);
            // Vertex 2 is the middle row and vertex 0 the bottom: edgeX follows the full-height
            // edge 1->0, edgeX1 follows edge 1->2, and edgeX2 then follows edge 2->0.
            if (rowY2 < rowY0) {
                float edgeX = edgeX1;
                if (rowY1 < 0.0F) {
                    edgeX -= slope01 * rowY1;
                    edgeX1 -= slope12 * rowY1;
                    shade -= shadeStepY * (int) rowY1;
                    rowY1 = 0.0F;
                }
                if (rowY2 < 0.0F) {
                    edgeX2 -= slope02 * rowY2;
                    rowY2 = 0.0F;
                }
                int relativeRow = (int) rowY1 - toolkit.yBase;
                int u = texU + texUStepY * relativeRow;
                int v = texV + texVStepY * relativeRow;
                int w = texW + texWStepY * relativeRow;
                // Edge 1->0 is left when slope01<slope12, or, with a flat top (rowY1==rowY2), when
                // slope01 exceeds slope02 because both edges then converge on vertex 0.
                if (rowY1 != rowY2 && slope01 < slope12 || rowY1 == rowY2 && slope01 > slope02) {
                    float firstRow = (int) (rowY1 + 0.5F);
                    float middleRow = (int) (rowY2 + 0.5F);
                    float lowerCount = (int) (rowY0 + 0.5F) - middleRow;
                    float upperCount = middleRow - firstRow;
                    int offset = rowOffsets[(int) firstRow];
                    while ((upperCount -= 1.0F) >= 0.0F) {
                        rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeX, (int) edgeX1, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                        edgeX += slope01;
                        edgeX1 += slope12;
                        shade += shadeStepY;
                        offset += stride;
                        u += texUStepY;
                        v += texVStepY;
                        w += texWStepY;
                        depth += depthStepY;
                    }
                    while ((lowerCount -= 1.0F) >= 0.0F) {
                        rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeX, (int) edgeX2, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                        edgeX += slope01;
                        edgeX2 += slope02;
                        shade += shadeStepY;
                        offset += stride;
                        u += texUStepY;
                        v += texVStepY;
                        w += texWStepY;
                        depth += depthStepY;
                    }
                    return;
                }
                // Mirrored orientation: edges 1->2 and then 2->0 on the left, edge 1->0 on the
                // right.
                float firstRow = (int) (rowY1 + 0.5F);
                float middleRow = (int) (rowY2 + 0.5F);
                float lowerCount = (int) (rowY0 + 0.5F) - middleRow;
                float upperCount = middleRow - firstRow;
                int offset = rowOffsets[(int) firstRow];
                while ((upperCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeX1, (int) edgeX, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeX += slope01;
                    edgeX1 += slope12;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                while ((lowerCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeX2, (int) edgeX, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeX += slope01;
                    edgeX2 += slope02;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                return;
            }
            // Vertex 0 is the middle row (rowY0 <= rowY2) and vertex 2 the bottom. edgeXB follows
            // edge 1->0 to the middle row, edgeXA follows the full-height edge 1->2, and edgeX0
            // then continues along edge 0->2; both trackers start at vertex 1's column.
            float edgeXA = edgeX1;
            float edgeXB = edgeX1;
            if (rowY1 < 0.0F) {
                edgeXB -= slope01 * rowY1;
                edgeXA -= slope12 * rowY1;
                shade -= shadeStepY * (int) rowY1;
                rowY1 = 0.0F;
            }
            // A middle vertex above row 0 moves edgeX0 along slope02 to its row-0 crossing.
            if (rowY0 < 0.0F) {
                edgeX0 -= slope02 * rowY0;
                rowY0 = 0.0F;
            }
            int relativeRow = (int) rowY1 - toolkit.yBase;
            int u = texU + texUStepY * relativeRow;
            int v = texV + texVStepY * relativeRow;
            int w = texW + texWStepY * relativeRow;
            // Row bounds are shared by both orientations, so they are computed before the side
            // test.
            float firstRow = (int) (rowY1 + 0.5F);
            float middleRow = (int) (rowY0 + 0.5F);
            float lowerCount = (int) (rowY2 + 0.5F) - middleRow;
            float upperCount = middleRow - firstRow;
            int offset = rowOffsets[(int) firstRow];
            // Edge 1->0 is left when its slope is below that of edge 1->2; otherwise the loops
            // after this block draw edge 1->2 on the left.
            if (slope01 < slope12) {
                while ((upperCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeXB, (int) edgeXA, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeXB += slope01;
                    edgeXA += slope12;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                while ((lowerCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeX0, (int) edgeXA, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeX0 += slope02;
                    edgeXA += slope12;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                return;
            }
            while ((upperCount -= 1.0F) >= 0.0F) {
                rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeXA, (int) edgeXB, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                edgeXB += slope01;
                edgeXA += slope12;
                shade += shadeStepY;
                offset += stride;
                u += texUStepY;
                v += texVStepY;
                w += texWStepY;
                depth += depthStepY;
            }
            while ((lowerCount -= 1.0F) >= 0.0F) {
                rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeXA, (int) edgeX0, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                edgeX0 += slope02;
                edgeXA += slope12;
                shade += shadeStepY;
                offset += stride;
                u += texUStepY;
                v += texVStepY;
                w += texWStepY;
                depth += depthStepY;
            }
            return;
        }
        // Only vertex 2 can be topmost here: both tests above failed, so rowY1 > rowY2 and rowY0 >
        // rowY2.
        if (rowY2 >= clipHeight) {
            return;
        }
        if (rowY0 > clipHeight) {
            rowY0 = clipHeight;
        }
        if (rowY1 > clipHeight) {
            rowY1 = clipHeight;
        }
        // Shade start for vertex 2 in the same 9-bit layout, so shade + shadeStepX*(c - 1) is the
        // value at column c.
        int shade = (shade2 << 9) - shadeStepX * (int) edgeX2 + shadeStepX;
        float depth = depthAt(x2, y2, z2, depthStepX, depthStepY);
        // Vertex 0 is the middle row and vertex 1 the bottom: edgeX follows the full-height edge
        // 2->1, edgeX2 follows edge 2->0 to the middle row, and edgeX0 then follows edge 0->1.
        if (rowY0 < rowY1) {
            float edgeX = edgeX2;
            if (rowY2 < 0.0F) {
                edgeX -= slope12 * rowY2;
                edgeX2 -= slope02 * rowY2;
                shade -= shadeStepY * (int) rowY2;
                rowY2 = 0.0F;
            }
            if (rowY0 < 0.0F) {
                edgeX0 -= slope01 * rowY0;
                rowY0 = 0.0F;
            }
            int relativeRow = (int) rowY2 - toolkit.yBase;
            int u = texU + texUStepY * relativeRow;
            int v = texV + texVStepY * relativeRow;
            int w = texW + texWStepY * relativeRow;
            float firstRow = (int) (rowY2 + 0.5F);
            float middleRow = (int) (rowY0 + 0.5F);
            float lowerCount = (int) (rowY1 + 0.5F) - middleRow;
            float upperCount = middleRow - firstRow;
            int offset = rowOffsets[(int) firstRow];
            // Edge 2->1 is left when its slope is below that of edge 2->0; otherwise the loops
            // after this block put it on the right.
            if (slope12 < slope02) {
                while ((upperCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeX, (int) edgeX2, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeX += slope12;
                    edgeX2 += slope02;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                while ((lowerCount -= 1.0F) >= 0.0F) {
                    rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeX, (int) edgeX0, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                    edgeX += slope12;
                    edgeX0 += slope01;
                    shade += shadeStepY;
                    offset += stride;
                    u += texUStepY;
                    v += texVStepY;
                    w += texWStepY;
                    depth += depthStepY;
                }
                return;
            }
            while ((upperCount -= 1.0F) >= 0.0F) {
                rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeX2, (int) edgeX, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                edgeX += slope12;
                edgeX2 += slope02;
                shade += shadeStepY;
                offset += stride;
                u += texUStepY;
                v += texVStepY;
                w += texWStepY;
                depth += depthStepY;
            }
            while ((lowerCount -= 1.0F) >= 0.0F) {
                rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeX0, (int) edgeX, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                edgeX += slope12;
                edgeX0 += slope01;
                shade += shadeStepY;
                offset += stride;
                u += texUStepY;
                v += texVStepY;
                w += texWStepY;
                depth += depthStepY;
            }
            return;
        }
        // Vertex 1 is the middle row (rowY1 <= rowY0) and vertex 0 the bottom: edgeXB follows edge
        // 2->1 to the middle row, edgeXA follows the full-height edge 2->0, and edgeX1 continues
        // along edge 1->0.
        float edgeXA = edgeX2;
        float edgeXB = edgeX2;
        if (rowY2 < 0.0F) {
            edgeXB -= slope12 * rowY2;
            edgeXA -= slope02 * rowY2;
            shade -= shadeStepY * (int) rowY2;
            rowY2 = 0.0F;
        }
        // A middle vertex above row 0 moves edgeX1 along slope01 to its row-0 crossing.
        if (rowY1 < 0.0F) {
            edgeX1 -= slope01 * rowY1;
            rowY1 = 0.0F;
        }
        int relativeRow = (int) rowY2 - toolkit.yBase;
        int u = texU + texUStepY * relativeRow;
        int v = texV + texVStepY * relativeRow;
        int w = texW + texWStepY * relativeRow;
        float firstRow = (int) (rowY2 + 0.5F);
        float middleRow = (int) (rowY1 + 0.5F);
        float lowerCount = (int) (rowY0 + 0.5F) - middleRow;
        float upperCount = middleRow - firstRow;
        int offset = rowOffsets[(int) firstRow];
        // The same slope test as in the other vertex-2 case picks the side; in the lower part
        // edgeX1 takes over the side that edge 2->1 held.
        if (slope12 < slope02) {
            while ((upperCount -= 1.0F) >= 0.0F) {
                rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeXB, (int) edgeXA, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                edgeXB += slope12;
                edgeXA += slope02;
                shade += shadeStepY;
                offset += stride;
                u += texUStepY;
                v += texVStepY;
                w += texWStepY;
                depth += depthStepY;
            }
            while ((lowerCount -= 1.0F) >= 0.0F) {
                rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeX1, (int) edgeXA, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
                edgeX1 += slope01;
                edgeXA += slope02;
                shade += shadeStepY;
                offset += stride;
                u += texUStepY;
                v += texVStepY;
                w += texWStepY;
                depth += depthStepY;
            }
            return;
        }
        while ((upperCount -= 1.0F) >= 0.0F) {
            rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeXA, (int) edgeXB, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
            edgeXB += slope12;
            edgeXA += slope02;
            shade += shadeStepY;
            offset += stride;
            u += texUStepY;
            v += texVStepY;
            w += texWStepY;
            depth += depthStepY;
        }
        while ((lowerCount -= 1.0F) >= 0.0F) {
            rasterizeTriangleSingleTexturedPixels(pixels, textureBuffer, 0, 0, offset, (int) edgeXA, (int) edgeX1, shade, shadeStepX, depth, depthStepX, u, v, w, texUStepX, texVStepX, texWStepX);
            edgeX1 += slope01;
            edgeXA += slope02;
            shade += shadeStepY;
            offset += stride;
            u += texUStepY;
            v += texVStepY;
            w += texWStepY;
            depth += depthStepY;
        }
    }

   /**
    * Returns true unconditionally; no state of this rasterizer is checked.
    */
   @Override
   boolean isReady()
   {
      return true;
   }
}
