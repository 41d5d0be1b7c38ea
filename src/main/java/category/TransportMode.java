package category;

/** How the user says a drive was travelled, as given to the drive-category feedback call. */
public enum TransportMode {
  INVALID,
  CAR,
  CAR_DRIVER,
  CAR_PASSENGER,
  TRAIN,
  BUS,
  BICYCLE,
  FOOT,
  MOTORCYCLE,
  TRANSIT,
  FLIGHT,
  NOT_CAR,
  OTHER
}
