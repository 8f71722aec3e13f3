/*
 * Declares a runtime-retained marker annotation for fields with no elements, detectable only by
 * its presence through reflection.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
public @interface Id {
	
}
