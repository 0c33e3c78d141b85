/*
 * Holds one flag that the prompt's listeners check, then set, before answering.
 */
package unnamed;

/**
 * Shared by the callbacks of one biometric prompt, so that its call is answered once only.
 */
public final class AuthState {
    public boolean completed;
}
