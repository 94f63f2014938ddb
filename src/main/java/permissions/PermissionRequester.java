package permissions;

/**
 * Types that a permission request checks its requester against.
 */
public final class PermissionRequester {
    /** A requester that checks its own request codes. */
    public interface RequestCodeValidator {
    }

    /** A requester that takes the results of a request. */
    public interface ResultCallback {
        /**
         * Same shape as the Activity callback. PermissionResultRunnable casts its activity to this
         * interface.
         */
        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
