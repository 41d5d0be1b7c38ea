package attachments;

/** Handed to a report when it is built, to look at the files the report attaches. */
public interface AttachmentsInterceptor {
}
