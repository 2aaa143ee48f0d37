/*
 * Sign-in options with no settings. equals compares only constant nulls, so every
 * DefaultSignInOptions equals every other one. hashCode hashes a fixed array, so all instances
 * share one hash code, which keeps the two methods consistent. DEFAULT is the shared instance.
 */
package app.signin;

import com.google.android.gms.common.api.b_2;
import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class DefaultSignInOptions implements b_2 {
    public static final DefaultSignInOptions DEFAULT = new DefaultSignInOptions();

    @Override
    public final boolean equals(final Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof DefaultSignInOptions)) {
            return false;
        }
        return Objects.equal(null, null)
            && Objects.equal(null, null)
            && Objects.equal(null, null)
            && Objects.equal(null, null)
            && Objects.equal(null, null);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(
            new Object[] {
                Boolean.FALSE,
                Boolean.FALSE,
                null,
                Boolean.FALSE,
                Boolean.FALSE,
                null,
                null,
                null,
                null
            }
        );
    }
}
