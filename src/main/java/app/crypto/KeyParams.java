package app.crypto;

/** Key material handed to a MAC's init (KeyBytes is the one kind). */
public interface KeyParams {
}
