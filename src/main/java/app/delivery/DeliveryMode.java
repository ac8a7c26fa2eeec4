package app.delivery;

public enum DeliveryMode {
    IMMEDIATE,
    DELAYED;

    /**
     * Maps DELAYED to IMMEDIATE; IMMEDIATE stays as it is.
     */
    public DeliveryMode toggle() {
        return this == DELAYED ? IMMEDIATE : this;
    }
}
