/*
 * Wraps a Java Class as a KClassProvider and rejects a null class at construction through
 * Intrinsics. Equality and hash code both delegate to the wrapped class, so two references to the
 * same class are equal and hash alike. toString appends a fixed note to the class's own string.
 */
package app.reflect;

import runtime.Intrinsics;

public final class ClassReference implements KClassProvider {
    public final Class jClass;

    public ClassReference(Class jClass) {
        super();
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        this.jClass = jClass;
    }

    @Override
    public final Class getJClass() {
        return jClass;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only another ClassReference can be equal; instanceof is false for null.
        if (obj instanceof ClassReference) {
            if (Intrinsics.areEqual(jClass, ((ClassReference) obj).jClass)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public final String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
