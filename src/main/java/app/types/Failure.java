package app.types;

import android.support.v4.app.d_2;

import java.io.Serializable;

public final class Failure implements Serializable {

    public final Throwable exception;

    public Failure(Throwable exception) {
        d_2.g(exception, "exception");
        this.exception = exception;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Failure && d_2.b(this.exception, ((Failure) o).exception);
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
