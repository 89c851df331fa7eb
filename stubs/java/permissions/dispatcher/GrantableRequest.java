// Replacement for PermissionsDispatcher's GrantableRequest (permissions.dispatcher), written for
// this project from its callers: only the members it uses.
package permissions.dispatcher;

/** A request that carries arguments; grant runs the guarded call once permission is given. */
public interface GrantableRequest extends PermissionRequest {
    void grant();
}
