package notification;

/**
 * An action of a notification.
 */
public class NotificationAction {
}
