/*
 * Wraps a time of day cut to whole seconds and writes it into a Bundle as seconds since midnight.
 * Equality and hashing both use that truncated time.
 */
package unnamed;

import android.os.Bundle;

import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.Objects;

public final class TimeOfDayValue extends BundleWritable {
    public final LocalTime time;

    public TimeOfDayValue(LocalTime localTime) {
        // Truncation drops fractions of a second, so 10:15:30.999 and 10:15:30 are equal and both
        // store 36930 (10×3600 + 15×60 + 30).
        LocalTime truncatedTo = localTime.truncatedTo(ChronoUnit.SECONDS);
        this.time = truncatedTo;
    }

    @Override
    public void writeTo(Bundle to) {
        // Stored as a long under "value", in the range 0 to 86399.
        to.putLong("value", this.time.toSecondOfDay());
    }

    public boolean equals(Object other) {
        if (!(other instanceof TimeOfDayValue)) {
            return false;
        }
        TimeOfDayValue value = (TimeOfDayValue) other;
        // Identity is checked only after the type test, so null and other types return false
        // first.
        if (this == value) {
            return true;
        }
        return Objects.equals(this.time, value.time);
    }

    public int hashCode() {
        Object[] values = {this.time};
        return Objects.hash(values);
    }

    public String toString() {
        // Produces, for example, TimeOfDayValue{mValue=10:15:30}.
        StringBuilder sb = new StringBuilder(TimeOfDayValue.class.getSimpleName());
        sb.append('{');
        sb.append("mValue");
        sb.append('=');
        sb.append(this.time);
        sb.append('}');
        return sb.toString();
    }
}
