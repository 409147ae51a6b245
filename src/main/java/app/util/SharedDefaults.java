/*
 * Holds one shared static m_2 instance, created once with argument 2.
 */
package app.util;

import S1.m_2;

public abstract class SharedDefaults {
    public static final m_2 defaultValue = new m_2(2);
}
