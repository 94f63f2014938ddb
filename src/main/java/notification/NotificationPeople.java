package notification;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The people of a notification as the strings that platforms before API 28 take.
 */
public final class NotificationPeople {

    public static List<String> getPeople(List<NotificationPerson> persons) {
        // A null list gives null, not an empty list.
        if (persons == null) {
            return null;
        }
        List<String> people = new ArrayList<>(persons.size());
        for (NotificationPerson person : persons) {
            // String.valueOf turns a null person into the text "null".
            people.add(String.valueOf(person));
        }
        return people;
    }

    /** Both lists in order, each entry once; a null list adds nothing. */
    public static List<String> merge(List<String> first, List<String> second) {
        if (first == null) {
            // When one list is null, the other list itself is returned, not a copy.
            return second;
        }
        if (second == null) {
            return first;
        }
        // Keeps first-seen order: [a, b] and [b, c] give [a, b, c].
        LinkedHashSet<String> merged = new LinkedHashSet<>(first);
        merged.addAll(second);
        return new ArrayList<>(merged);
    }
}
