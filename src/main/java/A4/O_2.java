/*
 * A TypeConstructorMarker with its declaration, built-ins, parameters, supertypes and a
 * boolean.
 */
package A4;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;

public interface O_2 extends TypeConstructorMarker {
    ClassifierDescriptor getDeclarationDescriptor();

    List getParameters();

    KotlinBuiltIns getBuiltIns();

    Collection getSupertypes();

    boolean j();
}
