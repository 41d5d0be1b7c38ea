package bz;

/** Hears how a fetch of the surveys ended (the survey manager, com.instabug.survey.d_2). */
public interface FetchCallback {
}
