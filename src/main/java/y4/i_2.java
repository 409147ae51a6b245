/*
 * Marker interface that adds no members to the SourceElement type it extends.
 */
package y4;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;

public interface i_2 extends SourceElement {
}
