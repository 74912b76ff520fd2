/*
 * Implements ValueSource with a fixed answer: every accessor, including valueAt for any index,
 * returns SizeMode.huge. It also exposes createPolicy, a static pass-through to MathUtil3.build.
 */
package unnamed;

final class DefaultCountProvider implements ValueSource {
   static final int FLAG_32 = 32;
   static final int BUFFER_SIZE = 4096;
   static final int FLAG_TWO = 2;
   static final int FLAG_ONE = 1;

   @Override
   public SizeMode secondary() {
      return SizeMode.huge;
   }

   @Override
   public SizeMode valueAt(int index) {
      try {
         return SizeMode.huge;
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "xx.an(" + ')');
      }
   }

   @Override
   public SizeMode fallback() {
      return SizeMode.huge;
   }

   @Override
   public SizeMode primary() {
      return SizeMode.huge;
   }

   /**
    * Forwards id to MathUtil3.build; the second parameter is not read, and runtime failures are
    * rewrapped with a method tag.
    */
   public static ScriptEventBuilderImpl createPolicy(int id, int ignored) {
      try {
         return MathUtil3.build(id, (byte)1);
      } catch (RuntimeException e) {
         throw ExceptionWrapper.wrapError(e, "xx.az(" + ')');
      }
   }

   @Override
   public SizeMode quaternary() {
      return SizeMode.huge;
   }

   @Override
   public SizeMode tertiary() {
      return SizeMode.huge;
   }
}
