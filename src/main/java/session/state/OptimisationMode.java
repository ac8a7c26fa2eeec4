/*
 * Three modes: standard, optimised, and persisted optimised, carrying no data.
 */
package session.state;

public enum OptimisationMode {
    STANDARD,
    OPTIMISED,
    PERSISTED_OPTIMISED
}
