/*
 * Callback that reports a click by the clicked item's adapter position.
 */
package app.base;

public interface OnClickListener {
    void onClick(int adapterPosition);
}
