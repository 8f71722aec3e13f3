/*
 * Declares a runtime-retained annotation for fields holding one required format string, which code
 * can read by reflection at run time.
 */
package drarelor.mobile.nx.com.br.multisalesmobile.utils.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(value={ElementType.FIELD})
public @interface DateFormat {
	
	public String format();
	
}
