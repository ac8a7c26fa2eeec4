/*
 * Hands out the Random kept in a per-instance holder, failing the not-null check before casting if
 * the holder returns null.
 */
package random;

import support.reflect.Preconditions;
import strings.StringTable;

import java.util.Random;

public final class RandomProvider extends RandomSource {

    private final RandomHolder randomHolder;

    {
        randomHolder = new RandomHolder();
    }

    @Override
    public Random getRandom() {
        Object instance = this.randomHolder.get();
        Preconditions.checkNotNullWithName(instance, StringTable.get(4619));
        return (Random) instance;
    }
}
