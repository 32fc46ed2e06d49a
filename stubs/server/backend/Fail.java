// Stand-in for the app's backend (tests and the start command): an error answer thrown by a route.
package backend;

public final class Fail extends RuntimeException {
    public final int status;

    public Fail(int status, String message) {
        super(message);
        this.status = status;
    }
}
