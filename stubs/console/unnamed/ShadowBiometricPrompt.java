// Robolectric shadow standing in for the device's biometric prompt: Robolectric's own keeps the last callback and executor; answer() is the user's answer.
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

import org.robolectric.annotation.Implements;

/**
 * Context, state and device are ignored here, unlike Media3, which consults them; bare encodings
 * come back, not an AudioCapabilities.
 */
@Implements(BiometricPrompt.class)
public class ShadowBiometricPrompt extends org.robolectric.shadows.ShadowBiometricPrompt {
    /** "ok" authenticates, "cancel" is the user dismissing the prompt, anything else is a lockout error. */
    public static void answer(String how) {
        if ("ok".equals(how)) {
            authenticateCurrentSessionSuccessfully();
        } else if ("cancel".equals(how)) {
            authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
        } else {
            authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts");
        }
    }
}
