/*
 * Turns the outcome of one biometric prompt into a single string answer on the channel result.
 * Every callback path goes through answer, which checks and sets the completed flag in the
 * AuthState it shares with the prompt's other listeners. Whichever callback fires first answers,
 * and later callbacks are dropped.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

/**
 * Answers the "authenticate" call with the prompt's outcome: "success", "cancelled" when the user
 * or the system dismissed it, "unavailable" when the device cannot authenticate, else "error".
 */
public final class AuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final AuthState state;
    public final ChannelResult result;

    public AuthCallback(AuthState state, ChannelResult result) {
        this.state = state;
        this.result = result;
    }

    /**
     * Every outcome funnels through here, so the completed check is made in one place.
     */
    private void answer(String outcome) {
        if (!state.completed) {
            // The flag is set before answering, so a later callback from this class or from the
            // negative button finds it true and does not answer again.
            state.completed = true;
            result.success(outcome);
        }
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authResult) {
        answer("success");
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Any error code not listed below, whatever it is, falls to default and answers "error".
        switch (errorCode) {
            case BiometricPrompt.BIOMETRIC_ERROR_HW_UNAVAILABLE:
            case BiometricPrompt.BIOMETRIC_ERROR_NO_BIOMETRICS:
            case BiometricPrompt.BIOMETRIC_ERROR_HW_NOT_PRESENT:
            case BiometricPrompt.BIOMETRIC_ERROR_NO_DEVICE_CREDENTIAL:
                answer("unavailable");
                break;
            case BiometricPrompt.BIOMETRIC_ERROR_CANCELED:
            case BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED:
                answer("cancelled");
                break;
            default:
                answer("error");
        }
    }
}
