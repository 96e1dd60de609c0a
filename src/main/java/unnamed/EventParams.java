package unnamed;

/** Extra parameters of a logged event. No event carries any yet; callers pass null. */
public final class EventParams {
}
