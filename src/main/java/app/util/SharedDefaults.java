/*
 * Holds one shared static KindLambda instance, created once with argument 2.
 */
package app.util;

public abstract class SharedDefaults {
    public static final KindLambda defaultValue = new KindLambda(2);
}
