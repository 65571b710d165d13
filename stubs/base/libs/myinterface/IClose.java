/* Stand-in for base.libs' IClose (not served): told when a piece of work has finished. */
package base.libs.myinterface;

public interface IClose {
    void onClose();
}
