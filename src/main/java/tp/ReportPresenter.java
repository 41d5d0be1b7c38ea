package tp;

/** The suggestion screen's name for {@link presenters.ReportPresenter}. */
public interface ReportPresenter extends presenters.ReportPresenter {
}
