/*
 * Declares a runtime-retained annotation for fields with a required name, an optional
 * referencedColumnName defaulting to an empty string, and an isEmbeddedId flag defaulting to
 * false.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
public @interface JoinColumn {
	
	public String name();
	
	public String referencedColumnName() default "";
	
	public boolean isEmbeddedId() default false;
	
}
