/*
 * Runtime-kept annotation for types and fields that names a Class, plus a nullSafe flag that
 * defaults to true.
 */
package app.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Bind
{
	Class<?> value();

	boolean nullSafe() default true;
}
