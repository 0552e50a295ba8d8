/*
 * Stand-in for PermissionsDispatcher (permissions.dispatcher.PermissionRequest), kept with the
 * annotations of this package (see NeedsPermission): a pending request handed to a rationale.
 */
package permissions.dispatcher;

public interface PermissionRequest {

    /** Asks the system for the permissions. */
    void proceed();

    /** Gives up, as if they were denied. */
    void cancel();
}
