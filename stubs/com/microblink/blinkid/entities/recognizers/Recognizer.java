// Stand-in for Microblink BlinkID's Recognizer and Recognizer.Result (the native recognition engine is not served).
// A Result holds the field values it is given (by a caller or a test); its state follows from them.
package com.microblink.blinkid.entities.recognizers;

import java.util.HashMap;
import java.util.Map;

public abstract class Recognizer<T extends Recognizer.Result> {
    private final T result;

    protected Recognizer(T result) {
        this.result = result;
    }

    /** The result this recognizer fills (getResult). */
    public T i() {
        return result;
    }

    public abstract static class Result implements Cloneable {
        public enum State { Empty, Uncertain, Valid }

        private Map<String, Object> fields = new HashMap<>();

        /** Sets one recognized field; a result with any field is Valid. */
        public Result set(String field, Object value) {
            fields.put(field, value);
            return this;
        }

        /** Whether the field was recognized. */
        public boolean has(String field) {
            return fields.containsKey(field);
        }

        /** Forgets what was recognized (the engine's reset of a recognizer's state). */
        public void reset() {
            fields.clear();
        }

        @SuppressWarnings("unchecked")
        protected <V> V get(String field) {
            return (V) fields.get(field);
        }

        public State getResultState() {
            return fields.isEmpty() ? State.Empty : State.Valid;
        }

        /** A copy holding the same field values. */
        @Override
        public Result clone() {
            try {
                Result copy = (Result) super.clone();
                copy.fields = new HashMap<>(fields);
                return copy;
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }

        /** This result as the generic result type (the engine hands out the same object). */
        public Result e() {
            return this;
        }
    }
}
