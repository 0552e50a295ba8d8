/*
 * Stand-in for PermissionsDispatcher's annotation (permissions.dispatcher.RuntimePermissions),
 * kept with the other annotations of this package (see NeedsPermission). It marks a class whose
 * permission checks live in a *Permissions helper.
 */
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
