/*
 * Static helpers for scene and interface code: picking a plane from the camera position and tile
 * flags, turning a fine coordinate into a chunk count, driving a scrollbar from mouse input,
 * formatting coin amounts as coloured text, and filtering names. The methods share no state with
 * one another; each reads its arguments or client-wide globals. The constructor always throws, so
 * the class is only used through its static members.
 */
package unnamed;

public class GameUtils2 {
    static final int THRESHOLD=100;
    static final int SHORT_MASK=65535;
    static final int RGB_MASK=16777215;
    static final int RIGHT_ANGLE=90;
    static final int BAR_HEIGHT=24;
    static final int SUB_TILE_SIZE=64;
    static int counter;

    // Returns the current plane when the setting is on, the camera tile is outside the scene,
    // or the tile is close below the camera and carries flag 4; otherwise 3.
    static final int getWalkability(int guard) {
        try {
            if(TileFlags2.setting.isEnabled((byte)-9)) {
                if(guard <= -520093696)throw new IllegalStateException();
                return -394426845*ClientGlobals.cacheIndex.plane;
            }
            // Shifting right by 7 turns a fine camera position into a tile index at 128 units per
            // tile; for example, 6500 >> 7 is 50.
            int tileX=985977047*FloorCurve.counter>>7;
            int tileY=1470255879*MapState.cameraY>>7;
            if(!ClientGlobals.cacheIndex.isInScene(tileX,tileY,-1764201324)) {
                if(guard <= -520093696)throw new IllegalStateException();
                return -394426845*ClientGlobals.cacheIndex.plane;
            }
            // Subtracts PlayerPosition.originZ from the value GridMath.rasterizeTile gives for the
            // camera point. The flag test runs only when the difference is under 800.
            if(GridMath.rasterizeTile(ClientGlobals.cacheIndex,985977047*FloorCurve.counter,1470255879*MapState.cameraY,ClientGlobals.cacheIndex.plane*-394426845,(byte)1)-PlayerPosition.originZ*1530172297<800) {
                if(guard <= -520093696)throw new IllegalStateException();
                // If bit 4 is set on this tile of the current plane, the current plane is kept;
                // otherwise control falls through to 3.
                if((ClientGlobals.cacheIndex.tileFlags[-394426845*ClientGlobals.cacheIndex.plane][tileX][tileY]&4)!=0) {
                    if(guard <= -520093696)throw new IllegalStateException();
                    return -394426845*ClientGlobals.cacheIndex.plane;
                }
            }
            return 3;
        } catch(RuntimeException e) {
            throw ExceptionWrapper.wrapError(e,"bm.cu("+')');
        }
    }

    /**
     * Shifts right by 7 and adds one, so 0 to 127 give 1 and 128 gives 2. Negative values round
     * toward minus infinity, so -1 gives 0.
     */
    static int chunkOf(int value,byte guard) {
        try {
            return 1+(value>>7);
        } catch(RuntimeException e) {
            throw ExceptionWrapper.wrapError(e,"bm.az("+')');
        }
    }

    static int seed=-2138949668;
    public static int getPlaneIndex(Geometry geometry) {return geometry.tag*1363466979;}
    GameUtils2() throws Throwable {throw new Error();}

    // Handles the arrow buttons and thumb dragging, then applies the wheel delta.
    public static void handleScrollbar(SceneRenderer2 renderer,CacheLoader loader,int x,int y,int height,int contentHeight,int mouseX,int mouseY,LocationManager locations) {
        if(renderer==null) {
            renderer.checkDragStart(locations);
            return;
        }
        int margin;
        // A drag kept from the previous call widens the thumb hit zone by 32 pixels on both sides,
        // so the drag continues if the mouse drifts off the bar.
        if(locations.active)
            margin=32;
        else
            margin=0;
        // Cleared on every call and set again only by the thumb branch, so the wider zone lasts
        // only while dragging goes on.
        locations.active=false;
        if(renderer.dragTracker.getCount(395897992)==1||(!renderer.settings.isEnabled(662352101)&&renderer.dragTracker.getCount(395897992)==4)) {
            if(mouseX>=x&&(mouseX<16+x&&mouseY>=y&&mouseY<16+y))
                loader.scrollOffsetY-=-397970908;
            else if(mouseX>=x&&mouseX<16+x&&(mouseY>=y+height-16&&mouseY<height+y))
                loader.scrollOffsetY-=397970908;
            else if(mouseX>=x-margin&&(mouseX<margin+(16+x)&&(mouseY>=y+16&&mouseY<height+y-16))) {
                // thumbSize is the track length (height minus the two 16-pixel arrows) scaled by
                // the visible fraction, with a minimum of 8. For example, height 100 and content
                // 400 give 68*100/400 = 17.
                int thumbSize=(height-32)*height/contentHeight;
                if(thumbSize<8)
                    thumbSize=8;
                // Centres the thumb on the mouse and maps it across the free track. With the
                // numbers above and mouseY at y+50, this gives (50-16-8)*300/(68-17) = 152.
                loader.scrollOffsetY=(mouseY-y-16-thumbSize/2)*(contentHeight-height)/(height-32-thumbSize)*2047990921;
                locations.active=true;
            }
        }
        // Wheel input applies when the mouse is over the bar or up to viewWidth to its left, with
        // the top and bottom edges both included.
        if(ScriptContext2.tagOf(renderer.dragTracker,-285897100)!=0&&mouseX>=x-(-1781823701*loader.viewWidth)&&mouseY>=y&&mouseX<x+16&&mouseY<=y+height)
            loader.scrollOffsetY+=ScriptContext2.tagOf(renderer.dragTracker,-97842416)*1965278229;
    }

    // Groups the digits and colours the text by magnitude, shortening large amounts.
    static String formatCoins(int amount,int guard) {
        try {
            String text=Integer.toString(amount);
            // Inserts the separator before every third digit counted from the right, so 1234567
            // gains one before 234 and one before 567.
            for(int pos=text.length()-3;pos>0;pos-=3) {
                if(guard==-1845807226)throw new IllegalStateException();
                text=text.substring(0,pos)+TextArrays.digitSeparator+text.substring(pos);
            }
            // The length is tested after separators are added. With one-character separators, more
            // than 9 characters means 10,000,000 or more, and dropping the last 8 leaves the
            // millions part, for example "10".
            if(text.length()>9) {
                if(guard==-1845807226)throw new IllegalStateException();
                return" "+ColorUtils.colorTag(65408,-460111298)+text.substring(0,text.length()-8)+Strings.millionsSuffix+" "+TextArrays.fullValueOpen+text+TextArrays.fullValueClose+TextArrays.closeTag;
            }
            // With one-character separators, lengths 7 to 9 cover 100,000 to 9,999,999, and
            // dropping the last 4 characters leaves the thousands.
            if(text.length()>6) {
                if(guard==-1845807226)throw new IllegalStateException();
                return" "+ColorUtils.colorTag(16777215,-460111298)+text.substring(0,text.length()-4)+Strings.thousandsSuffix+" "+TextArrays.fullValueOpen+text+TextArrays.fullValueClose+TextArrays.closeTag;
            }
            return" "+ColorUtils.colorTag(16776960,-460111298)+text+TextArrays.closeTag;
        } catch(RuntimeException e) {
            throw ExceptionWrapper.wrapError(e,"bm.ak("+')');
        }
    }

    /**
     * A null or empty name, or one starting with '#', becomes the empty string; any other name is
     * returned unchanged.
     */
    public static String sanitizeName(String name,byte guard) {
        try {
            if(null!=name) {
                if(guard==1)throw new IllegalStateException();
                if(!name.isEmpty()) {
                    if(guard==1)throw new IllegalStateException();
                    if(name.charAt(0)!='#')
                        return name;
                }
            }
            return"";
        } catch(RuntimeException e) {
            throw ExceptionWrapper.wrapError(e,"bm.af("+')');
        }
    }
}
