/*
 * Declares a runtime-retained annotation for fields whose name element is optional and defaults to
 * the literal DEFAULT when omitted.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
public @interface Index {
	
	public String name() default "DEFAULT";
	
}
