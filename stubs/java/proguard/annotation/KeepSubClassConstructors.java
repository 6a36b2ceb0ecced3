// A stand-in for ProGuard's KeepSubClassConstructors annotation, which the served
// net.sf.proguard:proguard-annotations jar does not hold: a marker for the shrinker only.
package proguard.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.CLASS)
@Documented
public @interface KeepSubClassConstructors {
}
