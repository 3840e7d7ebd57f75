/*
 * Gives serializable function objects a toString that renders the first generic interface their
 * concrete class implements, with the package prefix trimmed.
 */
package app.reflect;

import java.io.Serializable;
import runtime.Intrinsics;

public abstract class LambdaBase implements Serializable {
    @Override
    public final String toString() {
        // Renders the implemented function interface, without the "kotlin.jvm.functions." prefix
        String rendered = getClass().getGenericInterfaces()[0].toString();
        if (rendered.startsWith("kotlin.jvm.functions.")) {
            // 21 is the length of "kotlin.jvm.functions.", so
            // "kotlin.jvm.functions.Function1<...>" becomes "Function1<...>".
            rendered = rendered.substring(21);
        }

        Intrinsics.checkNotNullExpressionValue(rendered, "renderLambdaToString(this)");
        return rendered;
    }

    public LambdaBase(int arity) {
    }
}
