package unnamed;

/**
 * Each method returns one resource family: frame arrays, FontName-keyed models or loaded
 * resources.
 */
public interface ResourceProvider {
  Frame[] getSpritesByKind(byte a);

  Model getProviderA(FontName fontkey);

  LoadedResource getSlotProvider(int b);

  Model getProviderB(FontName fontkey);

  Frame[] getSpriteListA();

  Frame[] getSpriteListB();

  Model getProviderC(FontName fontkey, int a);

  Frame[] getSpriteListC();

  LoadedResource getSlotProviderB();

  LoadedResource getSlotProviderC();

 // Members the fragment's callers use that this class lacked, written from the call sites (plain bodies unless the class's own members give the behaviour).
 default Font2 getFontName(Object object, int guard) {
  return null;
 }
}
