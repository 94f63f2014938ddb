package notification;

/**
 * A person that a notification is about.
 */
public class NotificationPerson {
}
