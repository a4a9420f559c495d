package sequence;

import function.NoArgFunction;

/**
 * Supplies the seed of a generated sequence.
 */
public final class SeedSupplier implements NoArgFunction {

    public final Object seed;

    public SeedSupplier(Object seed) {
        this.seed = seed;
    }

    @Override
    public Object invoke() {
        return seed;
    }

}
