package bz;

/** Hears how a fetch of the surveys ended (the survey manager, com.instabug.survey.SurveysManager). */
public interface FetchCallback {
}
