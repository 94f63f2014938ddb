package accessibility;

import android.view.View;

/**
 * An action performed on a view, as an accessibility service asks for it.
 */
public interface AccessibilityCommand {
    /**
     * Implementations get the view the action targets and the arguments the service passed.
     */
    boolean perform(View view, CommandArguments arguments);

    /** The arguments of the action. */
    class CommandArguments {
    }
}
