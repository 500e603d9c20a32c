/*
 * Runtime-kept, documented annotation for fields and methods that carries a required name and
 * alternate names, which are empty unless given.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
@Documented
public @interface Named
{
	String value();
	String[] alternate() default {};
}
