package refreshevent

/**
 * A conversation changed, so the conversation list is refreshed; carries no data.
 */
class ConversationUpdateEvent
