// Stand-in for Realm's annotation (Realm Java, no served build loads on the JVM): a field that is never null.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
public @interface Required {
}
