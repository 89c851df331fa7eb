// Replacement for PermissionsDispatcher's PermissionRequest (permissions.dispatcher), written for
// this project from its callers: only the members it uses.
package permissions.dispatcher;

/** Handed to a rationale: proceed asks the system again, cancel gives up. */
public interface PermissionRequest {
    void proceed();

    void cancel();
}
