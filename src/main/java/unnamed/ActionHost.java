package unnamed;

// The owner of a delayed action (DelayedEdtTask keeps it but uses none of its members).
public interface ActionHost {
}
