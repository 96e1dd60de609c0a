/*
 * Receives a row's check change when that row has no listener of its own.
 */
package unnamed;

public interface CheckableGroupAdapter {
    void onGroupItemCheckedChanged(CheckableGroupItem<?> item);
}
