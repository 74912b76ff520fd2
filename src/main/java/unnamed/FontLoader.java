/*
 * Resolves FontName keys to Font2 objects from two archives and memoises the results. Each
 * instance owns a cache map that outlives calls, so once a font resolves it is not passed to
 * FontResolver again by that instance. releaseList is a separate static helper that walks a node
 * list and sets each node's volume.
 */
package unnamed;

import java.util.HashMap;

public class FontLoader {
   Archive fallbackSource;
   HashMap cache;
   Archive primarySource;

   /**
    * Returns a new map holding only fonts that resolved; a null result is neither stored in the
    * result nor cached, so that font is tried again on the next call. A font repeated in the array
    * is served from the cache the second time.
    */
   public HashMap loadFonts(FontName[] fonts) {
      HashMap result = new HashMap();
      FontName[] items = fonts;

      for(int i = 0; i < items.length; ++i) {
         FontName font = items[i];
         if(this.cache.containsKey(font)) {
            result.put(font, this.cache.get(font));
         } else {
            Font2 loaded = FontResolver.resolve(this.primarySource, this.fallbackSource, font.fontName, "", -1132557802);
            if(loaded != null) {
               this.cache.put(font, loaded);
               result.put(font, loaded);
            }
         }
      }

      return result;
   }

   public static void releaseList(Entry list) {
      if(list == null) {
         list.unlink();
      } else {
         for(AmbientSoundEffectNode node = (AmbientSoundEffectNode)list.list.first(); node != null; node = (AmbientSoundEffectNode)list.list.next()) {
            node.setVolume(1307052775);
         }

      }
   }

   public FontLoader(Archive primarySource, Archive fallbackSource) {
      this.primarySource = primarySource;
      this.fallbackSource = fallbackSource;
      this.cache = new HashMap();
   }

   /**
    * Same lookup as loadFonts, except that check equal to 1108447860 makes it throw inside the
    * loop.
    */
   public HashMap loadFontsChecked(FontName[] fonts, int check) {
      try {
         HashMap result = new HashMap();
         FontName[] items = fonts;

         for(int i = 0; i < items.length; ++i) {
            if(check == 1108447860) {
               throw new IllegalStateException();
            }

            FontName font = items[i];
            if(this.cache.containsKey(font)) {
               result.put(font, this.cache.get(font));
            } else {
               Font2 loaded = FontResolver.resolve(this.primarySource, this.fallbackSource, font.fontName, "", -1132557802);
               if(loaded != null) {
                  if(check == 1108447860) {
                     throw new IllegalStateException();
                  }

                  this.cache.put(font, loaded);
                  result.put(font, loaded);
               }
            }
         }

         return result;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "xt.an(" + ')');
      }
   }
}
