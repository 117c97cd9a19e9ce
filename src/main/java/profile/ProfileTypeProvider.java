/*
 * Interface for an int type code, with nested implementations that fix it at 17, 16 or 0.
 */
package profile;

public interface ProfileTypeProvider {
    int type();

    class Type17 implements ProfileTypeProvider {
        @Override
        public int type() {
            return 17;
        }
    }

    /**
     * Abstract although it declares no abstract method, so it can only be used through a subclass.
     */
    abstract class Type16 implements ProfileTypeProvider {
        @Override
        public int type() {
            return 16;
        }
    }

    abstract class DefaultType implements ProfileTypeProvider {
        @Override
        public int type() {
            return 0;
        }
    }


}
