package app.types;

import java.io.Serializable;

public final class Failure implements Serializable {

    public final Throwable exception;

    public Failure(Throwable exception) {
        Checks.checkNotNullParameter(exception, "exception");
        this.exception = exception;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Failure && Checks.areEqual(this.exception, ((Failure) o).exception);
    }

    @Override
    public int hashCode() {
        // Throwable does not override hashCode, so this is identity based per exception instance.
        return this.exception.hashCode();
    }

    @Override
    public String toString() {
        return "Failure(" + this.exception + ")";
    }

}
