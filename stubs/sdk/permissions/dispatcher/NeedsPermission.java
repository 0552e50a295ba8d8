/*
 * Stand-in for PermissionsDispatcher's annotation (permissions.dispatcher.NeedsPermission). The served
 * permissionsdispatcher-annotation jar requires value(), which the project's code leaves out;
 * here it defaults to none. No processor reads it: the *Permissions helpers do the work by hand.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface NeedsPermission {
    String[] value() default {};
}
