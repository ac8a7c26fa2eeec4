/*
 * Lifecycle stages, listed from UNINITIALIZED through DONE.
 */
package camera;

public enum LifecycleState {
    UNINITIALIZED,
    PRE_INIT,
    INITIALIZING,
    DISPATCH_READY,
    READY,
    WORKING,
    DONE
}
