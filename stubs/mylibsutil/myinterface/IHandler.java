/* Stand-in for the mylibsutil utility library (not served): the callback the app's code uses. */
package mylibsutil.myinterface;

public interface IHandler {
    void doWork();
}
