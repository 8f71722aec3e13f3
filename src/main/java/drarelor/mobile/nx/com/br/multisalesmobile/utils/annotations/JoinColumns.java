/*
 * Declares a runtime-retained annotation for fields that groups several JoinColumn annotations in
 * its required value array, so one field can carry many.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
public @interface JoinColumns {
	
	public JoinColumn[] value();
	
}
