package presenters;

/** The presenter an attachments screen creates for itself (an {@code AttachmentsPresenter}). */
public interface ReportPresenter {
}
