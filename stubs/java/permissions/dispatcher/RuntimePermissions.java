// Replacement for PermissionsDispatcher's @RuntimePermissions (permissions.dispatcher), written for
// this project from its callers. The dispatcher files it would generate are already in the tree.
package permissions.dispatcher;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface RuntimePermissions {
}
