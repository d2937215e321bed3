/*
 * Callback pair reporting a short or a long click on one item position.
 */
package app.base;

public interface SelectionListener {
        void onItemClick(int pos);

        void onItemLongClick(int pos);
        }
