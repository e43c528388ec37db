package liveness;

/** Parcels carry the ordinal, so the order stays. */
public enum LivenessActionType {
    BEST_SHOT, SMILE, TURN_HEAD_TO_LEFT, TURN_HEAD_TO_RIGHT, CLOSE_EYES_AND_OPEN, RAISE_HEAD_UP, LOWER_HEAD_DOWN
}
