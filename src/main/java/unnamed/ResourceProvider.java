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

 // Members the fragment's callers use that this class lacked (plain stand-ins for the engine's missing code).
 default Font2 getFontName(Object object, int guard) {
  return null;
 }
}
