package app.prompt;

/**
 * This class represents the chats option in the main dialog.
 */
public final class ChatsPromptOption extends PromptOption {
}
