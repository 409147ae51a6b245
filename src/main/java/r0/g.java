/* Joins the obfuscated name r0.g to ComposeUiNode.Companion: the node constructor and its setters. */
package r0;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class g {
    private g() {
    }

    public static final Function0<?> b = ComposeUiNode.Companion.getConstructor();
    public static final Function2<?, ?, ?> c = ComposeUiNode.Companion.getSetModifier();
    public static final Function2<?, ?, ?> d = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2<?, ?, ?> e = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2<?, ?, ?> f = ComposeUiNode.Companion.getSetCompositeKeyHash();
}
